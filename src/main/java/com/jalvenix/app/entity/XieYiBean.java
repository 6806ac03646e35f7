/*
 * Holds three int values with getters and setters. Each starts at 0, so an unset value cannot be
 * told apart from an explicit 0.
 */
package com.jalvenix.app.entity;

public class XieYiBean {
    private int user;
    private int yinsi;
    private int from;

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getYinsi() {
        return yinsi;
    }

    public void setYinsi(int yinsi) {
        this.yinsi = yinsi;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
