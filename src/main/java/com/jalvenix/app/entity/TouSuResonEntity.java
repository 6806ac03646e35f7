package com.jalvenix.app.entity;

/**
 * A reason offered when reporting or rating a post. Posted alone, it tells the lists to refresh.
 */
public class TouSuResonEntity extends BaseDataEntity {
}
