/*
 * Holds four independent String values, each with its own getter and setter and no other
 * behaviour. Every field starts as null, and each setter stores its argument unchecked.
 */
package com.jalvenix.app.entity;

public class FdjListBean {

    private String fdjxh;
    private String fdjqy;
    private String fdjpl;
    private String fdjgl;

    public String getFdjxh() {
        return fdjxh;
    }

    public void setFdjxh(String fdjxh) {
        this.fdjxh = fdjxh;
    }

    public String getFdjqy() {
        return fdjqy;
    }

    public void setFdjqy(String fdjqy) {
        this.fdjqy = fdjqy;
    }

    public String getFdjpl() {
        return fdjpl;
    }

    public void setFdjpl(String fdjpl) {
        this.fdjpl = fdjpl;
    }

    public String getFdjgl() {
        return fdjgl;
    }

    public void setFdjgl(String fdjgl) {
        this.fdjgl = fdjgl;
    }
}
