/*
 * Holds two Strings read and written through plain accessors.
 */
package com.jalvenix.app.entity;

public class NoticeTopEntity {

    /**
     * The capitalised field names give bean properties updateDate and info through the accessors,
     * but UpdateDate and Info by field name.
     */
    private String UpdateDate;
    private String Info;

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }
}
