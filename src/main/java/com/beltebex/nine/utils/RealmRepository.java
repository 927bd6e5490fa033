/*
 * Wraps one shared Realm in read and write operations for the bookshelf, reading history, read
 * markers, last read positions, search history and downloaded books, chapters and page images.
 * getInstance must run first, since it opens the Realm every other method uses. Each write opens
 * and commits its own transaction, and the query methods return live RealmResults bound to that
 * Realm. Bookshelf and last read position queries scope rows by the stored language, with pt
 * stored as br; bookshelf queries also scope by the stored user id. saveDownload and
 * deleteDownloadedChapter recompute a book's counters from its chapter rows.
 */
package com.beltebex.nine.utils;

import com.beltebex.nine.entity.bookshelf.BookshelfEntity;
import com.beltebex.nine.entity.content.EntityLatestReadInfo;
import com.beltebex.nine.entity.content.ReadedRealmEntity;
import com.beltebex.nine.entity.download.BookInfoRealmEntity;
import com.beltebex.nine.entity.download.ChapterInfoRealmEntity;
import com.beltebex.nine.entity.download.DownloadPicUrlEntity;
import com.beltebex.nine.entity.history.HistoryEntity;
import com.beltebex.nine.entity.search.SearchHistoryEntity;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmRepository {


    private static RealmRepository instance;
    /**
     * Shared by every method and opened lazily in getInstance. A Realm instance may only be used
     * on the thread that opened it, so all calls must come from that thread; this class never
     * closes it.
     */
    private static Realm realm;

    public static RealmRepository getInstance() {
        if (instance == null) {
            synchronized (RealmRepository.class) {
                if (instance == null) {
                    instance = new RealmRepository();
                }
            }
        }
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        return instance;
    }

    /**
     * insertOrUpdate writes each entity, replacing a stored row with the same primary key; rows
     * missing from the list stay in the Realm.
     */
    public void replaceBookshelf(ArrayList<BookshelfEntity> bookshelves) {
        realm.beginTransaction();
        realm.insertOrUpdate(bookshelves);
        realm.commitTransaction();
    }

    public void saveLatestReadPosition(String bookId, String chapterId, int position) {

        RealmQuery<EntityLatestReadInfo> queryLatestReadInfo = realm.where(EntityLatestReadInfo.class);
        // The stored language picks the rows, except that pt is matched as br: pt gives br, and en
        // stays en. The same mapping is used by the bookshelf queries and getLatestReadPosition.
        queryLatestReadInfo.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        queryLatestReadInfo.equalTo("bookId", bookId);
        queryLatestReadInfo.equalTo("chapterId", chapterId);

        EntityLatestReadInfo latestReadInfo = queryLatestReadInfo.findFirst();
        // The found object is managed, so changing its position needs an open transaction.
        if (latestReadInfo != null) {
            realm.beginTransaction();
            latestReadInfo.setLatestReadPosition(position);
            realm.commitTransaction();
        } else {
            // A new row takes the highest stored key plus one, or 0 on an empty table: keys 0, 1
            // and 4 give 5.
            int key = 0;
            RealmQuery<EntityLatestReadInfo> queryKey = realm.where(EntityLatestReadInfo.class);
            queryKey.sort("key", Sort.DESCENDING);
            RealmResults<EntityLatestReadInfo> latestInfo = queryKey.findAll();
            if (latestInfo.size() > 0) {
                EntityLatestReadInfo newInfo = latestInfo.first();
                if (newInfo != null) {
                    key = newInfo.getKey() + 1;
                }
            }
            realm.beginTransaction();
            EntityLatestReadInfo latestReadInfoNew = new EntityLatestReadInfo();
            latestReadInfoNew.setKey(key);
            latestReadInfoNew.setLang(!"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
            latestReadInfoNew.setBookId(bookId);
            latestReadInfoNew.setChapterId(chapterId);
            latestReadInfoNew.setLatestReadPosition(position);

            // copyToRealmOrUpdate stores the unmanaged object; if its key is already present, that
            // row is overwritten.
            realm.copyToRealmOrUpdate(latestReadInfoNew);
            realm.commitTransaction();
        }

    }

    /**
     * Replaces a stored history row with the same primary key, or adds it.
     */
    public void saveHistory(HistoryEntity history) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(history);
        realm.commitTransaction();
    }

    /**
     * Runs the changes to a book's download rows in one transaction, stores the new rows, and
     * counts the book's chapters again: all of them as selected, status 3 as downloaded.
     */
    public void saveDownload(BookInfoRealmEntity book, List<? extends RealmObject> newRows, Runnable changes) {
        // changes runs inside the transaction so it may modify managed rows. The counts are taken
        // after newRows are inserted, so they include them. book must be a managed object for the
        // new counts to be saved; for example, 10 chapter rows with 4 at status 3 give 10 and 4.
        realm.beginTransaction();
        changes.run();
        realm.insertOrUpdate(newRows);
        book.setTotalNumberOfSelected(queryChapters(book.getBookId()).size());
        book.setTotalNumberOfDownloaded(queryDownloadedChapters(book.getBookId()).size());
        realm.commitTransaction();
    }

    /**
     * Deletes a chapter's download rows; the book's row goes with its last chapter.
     */
    public void deleteDownloadedChapter(String bookId, String chapterId) {
        realm.beginTransaction();
        // Page rows go first, then the chapter row, so the chapter counts below no longer include
        // it.
        queryDownloadPics(bookId, chapterId).deleteAllFromRealm();
        ChapterInfoRealmEntity chapter = queryChapterInfo(bookId, chapterId);
        if (chapter != null) {
            chapter.deleteFromRealm();
        }
        BookInfoRealmEntity book = queryBookInfo(bookId);
        // Chapter rows are matched by book id alone, while the book row also needs the stored
        // language. With 3 chapters, deleting one leaves selected at 2; deleting the last removes
        // the book row.
        if (book != null && queryChapters(bookId).isEmpty()) {
            book.deleteFromRealm();
        } else if (book != null) {
            book.setTotalNumberOfSelected(queryChapters(bookId).size());
            book.setTotalNumberOfDownloaded(queryDownloadedChapters(bookId).size());
        }
        realm.commitTransaction();
    }

    /**
     * Adds the read marker or replaces the one with the same primary key.
     */
    public void saveReaded(ReadedRealmEntity readedRealmEntity) {
        realm.beginTransaction();
        realm.insertOrUpdate(readedRealmEntity);
        realm.commitTransaction();
    }

    /**
     * One transaction covers the whole list.
     */
    public void saveReadedList(ArrayList<ReadedRealmEntity> readedRealmEntityList) {
        realm.beginTransaction();
        realm.insertOrUpdate(readedRealmEntityList);
        realm.commitTransaction();
    }

    public void saveSearchHistory(SearchHistoryEntity searchHistoryEntity) {
        realm.beginTransaction();
        // copyToRealm only inserts; unlike the OrUpdate calls above, it does not replace a row
        // with an existing primary key.
        realm.copyToRealm(searchHistoryEntity);
        realm.commitTransaction();
    }

    public RealmResults<BookshelfEntity> queryBookshelfByName(String name, int currentBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.where(BookshelfEntity.class);
        query.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.equalTo("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        // Name matching here is a case-insensitive substring, unlike the case-sensitive prefix
        // match of the pinned and unpinned name queries.
        query.contains("info.name", name, Case.INSENSITIVE);
        // As in queryBookshelfSorted, any type other than 2 or 3 keeps the rows of type 1 or below.
        switch (currentBookshelfType) {
            case 2:
                query.equalTo("type", 2);
                break;
            case 3:
                query.equalTo("type", 3);
                break;
            default:
                query.lessThanOrEqualTo("type", 1);
                break;
        }
        // set_top holds the strings 1 and 0, so descending order lists pinned rows first; within
        // each group, rows follow check_time descending.
        query.sort("set_top", Sort.DESCENDING, "check_time", Sort.DESCENDING);
        return query.findAll();
    }

    public void updateBookshelfType(ArrayList<String> bookIdList, int newType) {
        RealmQuery<BookshelfEntity> query = realm.where(BookshelfEntity.class);
        query.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.equalTo("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        query.in("book_id", bookIdList.toArray(new String[bookIdList.size()]));
        // Rows are looked up before the transaction opens; only their type changes, so the live
        // results keep the same rows while they are updated.
        RealmResults<BookshelfEntity> result = query.findAll();
        realm.beginTransaction();
        for (BookshelfEntity entity : result) {
            entity.setType(newType);
        }
        realm.commitTransaction();
    }

    public void clearHistory() {
        realm.beginTransaction();
        RealmQuery<HistoryEntity> query = realm.where(HistoryEntity.class);
        // Matches the raw stored language, without the pt to br mapping the bookshelf queries use;
        // every history and download book query does the same.
        query.equalTo("lang", SharedPrefs.getInstance().getString2("language"));
        query.findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public void clearSearchHistory() {
        realm.beginTransaction();
        // Search history has no language filter, so every entry is removed.
        realm.where(SearchHistoryEntity.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public void deleteBookshelfByIds(List<String> ids) {
        realm.beginTransaction();
        RealmQuery<BookshelfEntity> query = realm.where(BookshelfEntity.class);
        query.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.equalTo("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        // Only the current user's rows in the current language are deleted, even if other rows
        // share these book ids.
        query.in("book_id", ids.toArray(new String[ids.size()]));
        query.findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public void deleteHistory(String historyId) {
        RealmQuery<HistoryEntity> query = realm.where(HistoryEntity.class);
        query.equalTo("id", historyId);
        query.equalTo("lang", SharedPrefs.getInstance().getString2("language"));
        HistoryEntity historyEntity = query.findFirst();
        // A transaction is opened only when the row exists, so a missing id costs no write.
        if (historyEntity != null) {
            realm.beginTransaction();
            historyEntity.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public void deleteReadedByChapterIds(ArrayList<String> chapterIds) {
        realm.beginTransaction();
        for (String chapterId : chapterIds) {
            RealmQuery<ReadedRealmEntity> query = realm.where(ReadedRealmEntity.class);
            // The chapter id is the only filter, so at most one marker per id is removed,
            // whichever book it belongs to.
            query.equalTo("chapterId", chapterId);
            ReadedRealmEntity readedRealmEntity = query.findFirst();
            if (readedRealmEntity != null) {
                readedRealmEntity.deleteFromRealm();
            }
        }
        realm.commitTransaction();
    }

    public RealmResults<ChapterInfoRealmEntity> queryChapters(String bookId) {
        RealmQuery<ChapterInfoRealmEntity> query = realm.where(ChapterInfoRealmEntity.class);
        query.equalTo("bookId", bookId);
        // Chapters come back in their sort order and are not filtered by language.
        query.sort("sort", Sort.ASCENDING);
        return query.findAll();
    }

    public RealmResults<SearchHistoryEntity> querySearchHistory() {
        RealmQuery<SearchHistoryEntity> query = realm.where(SearchHistoryEntity.class);
        // Sorting after findAll returns a new sorted view of the same live rows, lowest id first.
        return query.findAll().sort("id", Sort.ASCENDING);
    }

    public RealmResults<BookshelfEntity> queryBookshelfSorted(int currentBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.where(BookshelfEntity.class);
        query.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.equalTo("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        switch (currentBookshelfType) {
            case 2:
                query.equalTo("type", 2);
                break;
            case 3:
                query.equalTo("type", 3);
                break;
            default:
                query.lessThanOrEqualTo("type", 1);
                break;
        }
        // Same order as queryBookshelfByName, given as arrays: set_top first, then check_time,
        // both descending.
        query.sort(new String[]{"set_top", "check_time"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
        return query.findAll();
    }

    public RealmResults<BookshelfEntity> queryUnpinnedBookshelf(String name, int currentBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.where(BookshelfEntity.class);
        query.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.equalTo("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        // set_top 0 keeps only unpinned rows, and beginsWith matches name as a case-sensitive
        // prefix.
        query.equalTo("set_top", "0");
        query.beginsWith("info.name", name);
        switch (currentBookshelfType) {
            case 2:
                query.equalTo("type", 2);
                break;
            case 3:
                query.equalTo("type", 3);
                break;
            default:
                query.lessThanOrEqualTo("type", 1);
                break;
        }
        query.sort("check_time", Sort.DESCENDING);
        return query.findAll();
    }

    public String getLatestCheckTime() {
        try {
            RealmQuery<BookshelfEntity> query = realm.where(BookshelfEntity.class);
            query.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
            query.equalTo("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
            query.sort("check_time", Sort.DESCENDING);
            RealmResults<BookshelfEntity> entities = query.findAll();
            // With no rows, or if any step throws, the method returns the string 0; otherwise it
            // returns the first check_time under descending order.
            if (entities.size() == 0) {
                return "0";
            } else {
                return entities.first().getCheck_time();
            }
        } catch (Exception e) {
            return "0";
        }
    }

    public RealmResults<BookshelfEntity> queryUnpinned(int currentBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.where(BookshelfEntity.class);
        query.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.equalTo("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        // Same filters as queryBookshelfSorted plus set_top 0; queryPinned below is its
        // counterpart with set_top 1.
        query.equalTo("set_top", "0");
        switch (currentBookshelfType) {
            case 2:
                query.equalTo("type", 2);
                break;
            case 3:
                query.equalTo("type", 3);
                break;
            default:
                query.lessThanOrEqualTo("type", 1);
                break;
        }
        query.sort("check_time", Sort.DESCENDING);
        return query.findAll();
    }

    public RealmResults<BookshelfEntity> queryPinned(int currentBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.where(BookshelfEntity.class);
        query.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.equalTo("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        query.equalTo("set_top", "1");
        switch (currentBookshelfType) {
            case 2:
                query.equalTo("type", 2);
                break;
            case 3:
                query.equalTo("type", 3);
                break;
            default:
                query.lessThanOrEqualTo("type", 1);
                break;
        }
        query.sort("check_time", Sort.DESCENDING);
        return query.findAll();
    }

    public RealmResults<BookshelfEntity> queryPinnedByName(String name, int nowBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.where(BookshelfEntity.class);
        query.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.equalTo("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        query.equalTo("set_top", "1");
        query.beginsWith("info.name", name);
        switch (nowBookshelfType) {
            case 2:
                query.equalTo("type", 2);
                break;
            case 3:
                query.equalTo("type", 3);
                break;
            default:
                query.lessThanOrEqualTo("type", 1);
                break;
        }
        query.sort("check_time", Sort.DESCENDING);
        return query.findAll();
    }

    public BookInfoRealmEntity queryBookInfo(String bookId) {
        RealmQuery<BookInfoRealmEntity> query = realm.where(BookInfoRealmEntity.class);
        query.equalTo("bookId", bookId);
        query.equalTo("lang", SharedPrefs.getInstance().getString2("language"));
        // findFirst returns null when no row matches the book in the stored language.
        return query.findFirst();
    }

    public RealmResults<BookInfoRealmEntity> queryAllBookInfo() {
        RealmQuery<BookInfoRealmEntity> query = realm.where(BookInfoRealmEntity.class);
        query.equalTo("lang", SharedPrefs.getInstance().getString2("language"));
        return query.findAll();
    }

    public RealmResults<DownloadPicUrlEntity> queryDownloadPics(String bookId, String chapterId) {
        RealmQuery<DownloadPicUrlEntity> query = realm.where(DownloadPicUrlEntity.class);
        query.equalTo("bookId", bookId);
        query.equalTo("chapterId", chapterId);
        // Pages come back sorted by their order field, ascending.
        return query.findAll().sort("order");
    }

    public ChapterInfoRealmEntity queryChapterInfo(String bookId, String chapterId) {
        RealmQuery<ChapterInfoRealmEntity> query = realm.where(ChapterInfoRealmEntity.class);
        query.equalTo("bookId", bookId);
        query.equalTo("chapterId", chapterId);
        return query.findFirst();
    }

    public RealmResults<ChapterInfoRealmEntity> queryDownloadedChapters(String bookId) {
        RealmQuery<ChapterInfoRealmEntity> query = realm.where(ChapterInfoRealmEntity.class);
        query.equalTo("bookId", bookId);
        // Status 3 appears here and in queryNotDownloadedChapters.
        query.equalTo("status", 3);
        return query.findAll();
    }

    public int getLatestReadPosition(String bookId, String chapterId) {
        RealmQuery<EntityLatestReadInfo> queryLatestReadInfo = realm.where(EntityLatestReadInfo.class);
        queryLatestReadInfo.equalTo("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        queryLatestReadInfo.equalTo("bookId", bookId);
        queryLatestReadInfo.equalTo("chapterId", chapterId);

        EntityLatestReadInfo latestReadInfo = queryLatestReadInfo.findFirst();
        // A chapter with no stored position starts at 0, the same value as one saved at 0.
        if (latestReadInfo == null) {
            return 0;
        } else {
            return latestReadInfo.getLatestReadPosition();
        }
    }

    public RealmResults<ChapterInfoRealmEntity> queryNotDownloadedChapters(String bookId) {
        RealmQuery<ChapterInfoRealmEntity> query = realm.where(ChapterInfoRealmEntity.class);
        query.equalTo("bookId", bookId);
        // Together with queryDownloadedChapters, this splits a book's chapters into status 3 and
        // every other status.
        query.notEqualTo("status", 3);
        return query.findAll();
    }

    public RealmResults<ChapterInfoRealmEntity> queryUnfinishedChapters(String bookId) {
        RealmQuery<ChapterInfoRealmEntity> query = realm.where(ChapterInfoRealmEntity.class);
        query.equalTo("bookId", bookId);
        // Leaves out both status 2 and status 3 rows; any other status counts as unfinished here.
        query.notEqualTo("status", 2);
        query.notEqualTo("status", 3);
        return query.findAll();
    }

    public RealmResults<HistoryEntity> queryHistory() {
        RealmQuery<HistoryEntity> historyRealmQuery = realm.where(HistoryEntity.class);
        historyRealmQuery.equalTo("lang", SharedPrefs.getInstance().getString2("language"));
        // Ordered by add_time descending, so the largest add_time comes first.
        historyRealmQuery.sort("add_time", Sort.DESCENDING);
        return historyRealmQuery.findAll();
    }

    public RealmResults<ReadedRealmEntity> queryReadedByBook(String bookId) {
        RealmQuery<ReadedRealmEntity> readedRealmEntityRealmQuery = realm.where(ReadedRealmEntity.class);
        readedRealmEntityRealmQuery.equalTo("bookId", bookId);
        // Markers are sorted by timestamp descending after the query runs.
        return readedRealmEntityRealmQuery.findAll().sort("timestamp", Sort.DESCENDING);
    }

    public int getSearchHistoryCount() {
        RealmResults<SearchHistoryEntity> queryCount = realm.where(SearchHistoryEntity.class).findAll();
        // Returns the number of stored entries plus one: 4 entries give 5, and an empty table
        // gives 1.
        if (queryCount == null) {
            return 1;
        } else {
            return queryCount.size() + 1;
        }
    }
}
