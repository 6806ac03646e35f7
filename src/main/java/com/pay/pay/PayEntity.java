package com.pay.pay;

/**
 * The outcome of a payment, posted on the EventBus. Without a status it only tells the screens to
 * reload.
 */
public class PayEntity {
    public enum Status {
        PAY_SUCCESS,
        PAY_FAIL,
        PAY_CANCEL
    }

    private Status status;

    public PayEntity() {
    }

    public PayEntity(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
