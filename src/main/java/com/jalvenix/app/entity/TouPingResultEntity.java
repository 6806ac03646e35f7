/*
 * Carries a payload of any type, a boolean flag and an error text, each set independently. The
 * flag starts false.
 */
package com.jalvenix.app.entity;

public class TouPingResultEntity {

    /**
     * Typed as Object, so a reader must check the type and cast it; a wrong cast throws
     * ClassCastException.
     */
    private Object baseData;
    private boolean isOperation;
    private String errorMsg;

    public boolean isIsOperation() {
        return isOperation;
    }

    public void setIsOperation(boolean isOperation) {
        this.isOperation = isOperation;
    }

    public Object getBaseData() {
        return baseData;
    }

    public void setBaseData(Object baseData) {
        this.baseData = baseData;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
