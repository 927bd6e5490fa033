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
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmRepository {


    private static RealmRepository instance;
    /**
     * Opened once, on the thread of the first getInstance call, and then shared by every method.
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

    public void replaceBookshelf(ArrayList<BookshelfEntity> bookshelves) {
        realm.e();
        realm.s1(bookshelves);
        realm.w();
    }

    public void saveLatestReadPosition(String bookId, String chapterId, int position) {

        RealmQuery<EntityLatestReadInfo> queryLatestReadInfo = realm.u1(EntityLatestReadInfo.class);
        // Every language value is used as stored except "pt", which is filtered as "br".
        queryLatestReadInfo.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        queryLatestReadInfo.k("bookId", bookId);
        queryLatestReadInfo.k("chapterId", chapterId);

        EntityLatestReadInfo latestReadInfo = queryLatestReadInfo.n();
        if (latestReadInfo != null) {
            realm.e();
            latestReadInfo.setLatestReadPosition(position);
            realm.w();
        } else {
            // A new row takes the highest existing key plus one, e.g. keys 0 to 4 give 5. With no
            // rows it starts at 0.
            int key = 0;
            RealmQuery<EntityLatestReadInfo> queryKey = realm.u1(EntityLatestReadInfo.class);
            queryKey.x("key", Sort.DESCENDING);
            RealmResults<EntityLatestReadInfo> latestInfo = queryKey.m();
            if (latestInfo.size() > 0) {
                EntityLatestReadInfo newInfo = latestInfo.first();
                if (newInfo != null) {
                    key = newInfo.getKey() + 1;
                }
            }
            realm.e();
            EntityLatestReadInfo latestReadInfoNew = new EntityLatestReadInfo();
            latestReadInfoNew.setKey(key);
            latestReadInfoNew.setLang(!"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
            latestReadInfoNew.setBookId(bookId);
            latestReadInfoNew.setChapterId(chapterId);
            latestReadInfoNew.setLatestReadPosition(position);

            realm.f1(latestReadInfoNew);
            realm.w();
        }

    }

    public void saveHistory(HistoryEntity history) {
        realm.e();
        realm.f1(history);
        realm.w();
    }

    public void saveReaded(ReadedRealmEntity readedRealmEntity) {
        realm.e();
        realm.r1(readedRealmEntity);
        realm.w();
    }

    public void saveReadedList(ArrayList<ReadedRealmEntity> readedRealmEntityList) {
        realm.e();
        realm.s1(readedRealmEntityList);
        realm.w();
    }

    public void saveSearchHistory(SearchHistoryEntity searchHistoryEntity) {
        realm.e();
        realm.e1(searchHistoryEntity);
        realm.w();
    }

    public RealmResults<BookshelfEntity> queryBookshelfByName(String name, int currentBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.u1(BookshelfEntity.class);
        query.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.k("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        query.f("info.name", name, Case.INSENSITIVE);
        // No default here, so any type other than 2 or 3 adds no type condition.
        switch (currentBookshelfType) {
            case 2:
                query.j("type", 2);
                break;
            case 3:
                query.j("type", 3);
                break;
        }
        query.y("set_top", Sort.DESCENDING, "check_time", Sort.DESCENDING);
        return query.m();
    }

    public void updateBookshelfType(ArrayList<String> bookIdList, int newType) {
        RealmQuery<BookshelfEntity> query = realm.u1(BookshelfEntity.class);
        query.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.k("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        query.q("book_id", bookIdList.toArray(new String[bookIdList.size()]));
        RealmResults<BookshelfEntity> result = query.m();
        realm.e();
        for (BookshelfEntity entity : result) {
            entity.setType(newType);
        }
        realm.w();
    }

    public void clearHistory() {
        realm.e();
        RealmQuery<HistoryEntity> query = realm.u1(HistoryEntity.class);
        // History rows use the raw language value, without the pt-to-br mapping used for bookshelf
        // rows.
        query.k("lang", SharedPrefs.getInstance().getString2("language"));
        RealmResults<HistoryEntity> entities = query.m();
        entities.e();
        realm.w();
    }

    public void clearSearchHistory() {
        realm.e();
        RealmResults<SearchHistoryEntity> entities = realm.u1(SearchHistoryEntity.class).m();
        entities.e();
        realm.w();
    }

    public void deleteBookshelfByIds(List<String> ids) {
        realm.e();
        RealmQuery<BookshelfEntity> query = realm.u1(BookshelfEntity.class);
        query.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.k("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        query.q("book_id", ids.toArray(new String[ids.size()]));
        RealmResults<BookshelfEntity> deleleResults = query.m();
        deleleResults.e();
        realm.w();
    }

    public void deleteHistory(String historyId) {
        RealmQuery<HistoryEntity> query = realm.u1(HistoryEntity.class);
        query.k("id", historyId);
        query.k("lang", SharedPrefs.getInstance().getString2("language"));
        HistoryEntity historyEntity = query.n();
        if (historyEntity != null) {
            realm.e();
            historyEntity.deleteFromRealm();
            realm.w();
        }
    }

    public void deleteReadedByChapterIds(ArrayList<String> chapterIds) {
        realm.e();
        // Only the first row found for each chapter id is handled. Ids with no row are skipped.
        for (String chapterId : chapterIds) {
            RealmQuery<ReadedRealmEntity> query = realm.u1(ReadedRealmEntity.class);
            query.k("chapterId", chapterId);
            ReadedRealmEntity readedRealmEntity = query.n();
            if (readedRealmEntity != null) {
                readedRealmEntity.deleteFromRealm();
            }
        }
        realm.w();
    }

    public RealmResults<ChapterInfoRealmEntity> queryChapters(String bookId) {
        RealmQuery<ChapterInfoRealmEntity> query = realm.u1(ChapterInfoRealmEntity.class);
        query.k("bookId", bookId);
        query.x("sort", Sort.ASCENDING);
        return query.m();
    }

    public RealmResults<SearchHistoryEntity> querySearchHistory() {
        RealmQuery<SearchHistoryEntity> query = realm.u1(SearchHistoryEntity.class);
        return query.m().i("id", Sort.ASCENDING);
    }

    public RealmResults<BookshelfEntity> queryBookshelfSorted(int currentBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.u1(BookshelfEntity.class);
        query.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.k("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        // Types 2 and 3 each have their own filter. Every other value, including 1, falls into the
        // default branch.
        switch (currentBookshelfType) {
            case 2:
                query.j("type", 2);
                break;
            case 3:
                query.j("type", 3);
                break;
            default:
                query.u("type", 1);
                break;
        }
        query.z(new String[]{"set_top", "check_time"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
        return query.m();
    }

    public RealmResults<BookshelfEntity> queryUnpinnedBookshelf(String name, int currentBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.u1(BookshelfEntity.class);
        query.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.k("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        // set_top is stored as the string "0" or "1", not as a number.
        query.k("set_top", "0");
        query.c("info.name", name);
        switch (currentBookshelfType) {
            case 2:
                query.j("type", 2);
                break;
            case 3:
                query.j("type", 3);
                break;
            default:
                query.u("type", 1);
                break;
        }
        query.x("check_time", Sort.DESCENDING);
        return query.m();
    }

    /**
     * Returns "0" when no bookshelf row exists for this language and user, or when the query
     * throws.
     */
    public String getLatestCheckTime() {
        try {
            RealmQuery<BookshelfEntity> query = realm.u1(BookshelfEntity.class);
            query.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
            query.k("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
            query.x("check_time", Sort.DESCENDING);
            RealmResults<BookshelfEntity> entities = query.m();
            if (entities.size() == 0) {
                return "0";
            } else {
                return ((BookshelfEntity) entities.first()).getCheck_time();
            }
        } catch (Exception e) {
            return "0";
        }
    }

    public RealmResults<BookshelfEntity> queryUnpinned(int currentBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.u1(BookshelfEntity.class);
        query.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.k("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        query.k("set_top", "0");
        switch (currentBookshelfType) {
            case 2:
                query.j("type", 2);
                break;
            case 3:
                query.j("type", 3);
                break;
            default:
                query.u("type", 1);
                break;
        }
        query.x("check_time", Sort.DESCENDING);
        return query.m();
    }

    public RealmResults<BookshelfEntity> queryPinned(int currentBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.u1(BookshelfEntity.class);
        query.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.k("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        query.k("set_top", "1");
        switch (currentBookshelfType) {
            case 2:
                query.j("type", 2);
                break;
            case 3:
                query.j("type", 3);
                break;
            default:
                query.u("type", 1);
                break;
        }
        query.x("check_time", Sort.DESCENDING);
        return query.m();
    }

    public RealmResults<BookshelfEntity> queryPinnedByName(String name, int nowBookshelfType) {
        RealmQuery<BookshelfEntity> query = realm.u1(BookshelfEntity.class);
        query.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        query.k("user_id", SharedPrefs.getInstance().getString2("key_user_id"));
        query.k("set_top", "1");
        query.c("info.name", name);
        switch (nowBookshelfType) {
            case 2:
                query.j("type", 2);
                break;
            case 3:
                query.j("type", 3);
                break;
            default:
                query.u("type", 1);
                break;
        }
        query.x("check_time", Sort.DESCENDING);
        return query.m();
    }

    public BookInfoRealmEntity queryBookInfo(String bookId) {
        RealmQuery<BookInfoRealmEntity> query = realm.u1(BookInfoRealmEntity.class);
        query.k("bookId", bookId);
        query.k("lang", SharedPrefs.getInstance().getString2("language"));
        return query.n();
    }

    public RealmResults<BookInfoRealmEntity> queryAllBookInfo() {
        RealmQuery<BookInfoRealmEntity> query = realm.u1(BookInfoRealmEntity.class);
        query.k("lang", SharedPrefs.getInstance().getString2("language"));
        return query.m();
    }

    public RealmResults<DownloadPicUrlEntity> queryDownloadPics(String bookId, String chapterId) {
        RealmQuery<DownloadPicUrlEntity> query = realm.u1(DownloadPicUrlEntity.class);
        query.k("bookId", bookId);
        query.k("chapterId", chapterId);
        return query.m().h("order");
    }

    public ChapterInfoRealmEntity queryChapterInfo(String bookId, String chapterId) {
        RealmQuery<ChapterInfoRealmEntity> query = realm.u1(ChapterInfoRealmEntity.class);
        query.k("bookId", bookId);
        query.k("chapterId", chapterId);
        return query.n();
    }

    public RealmResults<ChapterInfoRealmEntity> queryDownloadedChapters(String bookId) {
        RealmQuery<ChapterInfoRealmEntity> query = realm.u1(ChapterInfoRealmEntity.class);
        query.k("bookId", bookId);
        // Status 3 appears here and in queryCompletedChapters.
        query.j("status", 3);
        return query.m();
    }

    public int getLatestReadPosition(String bookId, String chapterId) {
        RealmQuery<EntityLatestReadInfo> queryLatestReadInfo = realm.u1(EntityLatestReadInfo.class);
        queryLatestReadInfo.k("lang", !"pt".equals(SharedPrefs.getInstance().getString2("language")) ? SharedPrefs.getInstance().getString2("language") : "br");
        queryLatestReadInfo.k("bookId", bookId);
        queryLatestReadInfo.k("chapterId", chapterId);

        EntityLatestReadInfo latestReadInfo = queryLatestReadInfo.n();
        // No saved position reads as 0.
        if (latestReadInfo == null) {
            return 0;
        } else {
            return latestReadInfo.getLatestReadPosition();
        }
    }

    public RealmResults<ChapterInfoRealmEntity> queryCompletedChapters(String bookId) {
        RealmQuery<ChapterInfoRealmEntity> query = realm.u1(ChapterInfoRealmEntity.class);
        query.k("bookId", bookId);
        query.v("status", 3);
        return query.m();
    }

    public RealmResults<ChapterInfoRealmEntity> queryUnfinishedChapters(String bookId) {
        RealmQuery<ChapterInfoRealmEntity> query = realm.u1(ChapterInfoRealmEntity.class);
        query.k("bookId", bookId);
        query.v("status", 2);
        query.v("status", 3);
        return query.m();
    }

    public RealmResults<HistoryEntity> queryHistory() {
        RealmQuery<HistoryEntity> historyRealmQuery = realm.u1(HistoryEntity.class);
        historyRealmQuery.k("lang", SharedPrefs.getInstance().getString2("language"));
        historyRealmQuery.x("add_time", Sort.DESCENDING);
        return historyRealmQuery.m();
    }

    public RealmResults<ReadedRealmEntity> queryReadedByBook(String bookId) {
        RealmQuery<ReadedRealmEntity> readedRealmEntityRealmQuery = realm.u1(ReadedRealmEntity.class);
        readedRealmEntityRealmQuery.k("bookId", bookId);
        return readedRealmEntityRealmQuery.m().i("timestamp", Sort.DESCENDING);
    }

    /**
     * Returns one more than the number of rows, e.g. 4 rows give 5. No rows give 1.
     */
    public int getSearchHistoryCount() {
        RealmResults<SearchHistoryEntity> queryCount = realm.u1(SearchHistoryEntity.class).m();
        if (queryCount == null) {
            return 1;
        } else {
            int count = queryCount.size() + 1;
            return count;
        }
    }
}
