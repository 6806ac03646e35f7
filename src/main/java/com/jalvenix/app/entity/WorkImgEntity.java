package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A work photo of a provider. Posted alone, it tells the list to refresh.
 */
@Getter
public class WorkImgEntity extends ImgShowEntity {
    private String id;
}
