/*
 * Holds an int totalCount together with a generic payload zcggs of type T, exposed through plain
 * getters and setters.
 */
package com.jalvenix.app.net;

public class ResultGdData<T> {
    private int totalCount;
    private T zcggs;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public T getZcggs() {
        return zcggs;
    }

    public void setZcggs(T zcggs) {
        this.zcggs = zcggs;
    }
}
