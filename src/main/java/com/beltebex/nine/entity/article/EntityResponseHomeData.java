/*
 * Response holder for home data that groups several lists: activity banners, four BookInfo lists
 * (cate_love, hot_update, og_book and you_like), comments in cmt, and latest articles. Each list
 * has a getter and setter and no constructor logic, so a list that is never set stays null and
 * callers must handle that before iterating.
 */
package com.beltebex.nine.entity.article;

import com.beltebex.nine.entity.banner.EntityTopBanner;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.BookInfo;
import com.beltebex.nine.entity.common.CommentEntity;

import java.util.ArrayList;

public class EntityResponseHomeData extends BaseHttpResponseEntity
{
    /**
     * Getters return the stored ArrayList itself, so a change one caller makes is seen by every
     * other reader of this object.
     */
    private ArrayList<EntityTopBanner> activity;
    private ArrayList<BookInfo> cate_love;
    /**
     * cmt holds CommentEntity items, and latest holds EntityArticleForList items rather than
     * BookInfo.
     */
    private ArrayList<CommentEntity> cmt;
    private ArrayList<BookInfo> hot_update;
    private ArrayList<EntityArticleForList> latest;
    private ArrayList<BookInfo> og_book;
    private ArrayList<BookInfo> you_like;
    
    public ArrayList<EntityTopBanner> getActivity() {
        return this.activity;
    }
    
    public ArrayList<BookInfo> getCate_love() {
        return this.cate_love;
    }
    
    public ArrayList<CommentEntity> getCmt() {
        return this.cmt;
    }
    
    public ArrayList<BookInfo> getHot_update() {
        return this.hot_update;
    }
    
    public ArrayList<EntityArticleForList> getLatest() {
        return this.latest;
    }
    
    public ArrayList<BookInfo> getOg_book() {
        return this.og_book;
    }
    
    public ArrayList<BookInfo> getYou_like() {
        return this.you_like;
    }
    
    public void setActivity(final ArrayList<EntityTopBanner> activity) {
        this.activity = activity;
    }
    
    public void setCate_love(final ArrayList<BookInfo> cate_love) {
        this.cate_love = cate_love;
    }
    
    public void setCmt(final ArrayList<CommentEntity> cmt) {
        this.cmt = cmt;
    }
    
    public void setHot_update(final ArrayList<BookInfo> hot_update) {
        this.hot_update = hot_update;
    }
    
    public void setLatest(final ArrayList<EntityArticleForList> latest) {
        this.latest = latest;
    }
    
    public void setOg_book(final ArrayList<BookInfo> og_book) {
        this.og_book = og_book;
    }
    
    public void setYou_like(final ArrayList<BookInfo> you_like) {
        this.you_like = you_like;
    }
}
