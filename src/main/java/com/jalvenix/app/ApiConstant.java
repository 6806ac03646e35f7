package com.jalvenix.app;

public class ApiConstant {
    /**
     * The app's download page, shared as the invitation link. Callers may append a value, which
     * lands in the query.
     */
    public static final String SHARE_URL = "http://www.appserver.example/#/download?t=";
}
