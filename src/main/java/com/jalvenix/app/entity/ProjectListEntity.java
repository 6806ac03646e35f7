package com.jalvenix.app.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * A post of the provider's own. Posted alone, it tells the lists to refresh.
 */
@Getter
@Setter
public class ProjectListEntity {
    private String id;
    private String itemId;
    private String itemName;
    private int showState;
    private String sysOrderState;
}
