/*
 * Holds three String values, each read and replaced through its own getter and setter. Nothing is
 * validated or derived, and each field is null until set.
 */
package com.jalvenix.app.entity;

public class FgbsListBean {

    private String fgbsxh;
    private String fgbssb;
    private String fgbsqy;

    public String getFgbssb() {
        return fgbssb;
    }

    public void setFgbssb(String fgbssb) {
        this.fgbssb = fgbssb;
    }

    public String getFgbsxh() {
        return fgbsxh;
    }

    public void setFgbsxh(String fgbsxh) {
        this.fgbsxh = fgbsxh;
    }

    public String getFgbsqy() {
        return fgbsqy;
    }

    public void setFgbsqy(String fgbsqy) {
        this.fgbsqy = fgbsqy;
    }
}
