package com.jalvenix.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a post: its record (basicData), how often it was reported, whether the user
 * collected it, and its rating tags. T is the record of the post's kind.
 */
public class CarInfoEntity<T> implements Serializable {

    private T basicData;
    private int complainCount;
    private boolean isCollection;
    private List<CommentListBean> commentList;

    public T getBasicData() {
        return basicData;
    }

    public void setBasicData(T basicData) {
        this.basicData = basicData;
    }

    public int getComplainCount() {
        return complainCount;
    }

    public void setComplainCount(int complainCount) {
        this.complainCount = complainCount;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * The accessor pair isCollection/setCollection makes the bean property "collection", not
     * "isCollection", even though the field keeps the is prefix.
     */
    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }


}
