package com.jalvenix.app.entity;

/**
 * Posted when the account was cancelled.
 */
public class EventBen {
}
