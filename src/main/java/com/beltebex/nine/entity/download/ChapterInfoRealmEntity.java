/*
 * Persistent per-chapter record stored through Realm, joining what is needed to locate a chapter
 * and its book with the progress of that chapter's download. The first group of fields copies book
 * data such as name, author, cover, ids and url onto each chapter record. The second group tracks
 * the chapter's queue position, state, and byte and picture counts. Every field is read and
 * written only through its own getter and setter, with no validation or derived values.
 */
package com.beltebex.nine.entity.download;

import io.realm.RealmObject;

@SuppressWarnings("WeakerAccess")
public class ChapterInfoRealmEntity extends RealmObject {
    /**
     * The sequence number is a String, so comparing two values as text orders "10" before "9";
     * numeric order needs parsing first.
     */
    private String no; //章节序号
    private String url; // 章节url
    private String chapterId; //章节id
    private String chapterName; // 章节名称
    /**
     * Neighbour links hold chapter ids, not positions; a null id simply means no link was set.
     */
    private String nextId; //下一章节id
    private String preId; //上一章节id
    private String bookName; // 书名
    private String author; // 作者
    private String cover; // 封面
    private String manga_from; //哪一个源
    private String bookUrl; //书籍url
    private String bookId; //书籍id
    private String copy_limit; //限制
    /**
     * An int rather than a boolean; the class attaches no meaning to its values, and it starts at
     * 0.
     */
    private int show_ads; //是否有广告

    /**
     * Read by isDelete() and written by setDelete(); it starts false on a new object.
     */
    private boolean isDelete;

    // 下载 操作需要的 相关信息 ！！
    private int sort; // 该文件在当前任务中所属的队列
    private int status; // 该文件下载的当前状态
    /**
     * Byte and picture counts are int fields, so each is limited to the int range; getSoFarBytes
     * widens the stored value to long, so storing 1048576 returns 1048576L.
     */
    private int soFarBytes; // 该文件已经下载的字节数
    private int totalBytes; // 该文件总共需要下载的字节数
    /**
     * The pair reads as a ratio: totalPicSize 20 with currentPicSize 5 is 5 of 20 pictures, or 25
     * percent; the class itself never bounds or compares them.
     */
    private int totalPicSize; // 该文件 总共需要下载多少图片
    private int currentPicSize;   //当前下载到多少图片

    public String getAuthor() {
        return author;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCopy_limit() {
        return copy_limit;
    }

    public String getCover() {
        return cover;
    }

    public int getCurrentPicSize() {
        return currentPicSize;
    }

    public String getManga_from() {
        return manga_from;
    }

    public String getNextId() {
        return nextId;
    }

    public String getNo() {
        return no;
    }

    public String getPreId() {
        return preId;
    }

    public int getShow_ads() {
        return show_ads;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public int getTotalPicSize() {
        return totalPicSize;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCopy_limit(String copy_limit) {
        this.copy_limit = copy_limit;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCurrentPicSize(int currentPicSize) {
        this.currentPicSize = currentPicSize;
    }

    public void setDelete(boolean delete) {
        this.isDelete = delete;
    }

    public void setManga_from(String manga_from) {
        this.manga_from = manga_from;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public void setShow_ads(int show_ads) {
        this.show_ads = show_ads;
    }

    public void setSoFarBytes(int soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setTotalPicSize(int totalPicSize) {
        this.totalPicSize = totalPicSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
