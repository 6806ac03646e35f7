package com.jalvenix.app.entity;

/**
 * A driver post of the user's own. Posted alone, it tells the list to refresh.
 */
public class ReleaseEntity extends DriverListEntity {
}
