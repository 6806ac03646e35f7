package com.jalvenix.app.entity;

/**
 * Posted when a driver post was saved.
 */
public class DriverBaseBean {
}
