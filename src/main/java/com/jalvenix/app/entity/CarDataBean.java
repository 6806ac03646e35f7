package com.jalvenix.app.entity;

import lombok.Getter;

import java.util.List;

/**
 * A rental vehicle with all its details.
 */
@Getter
public class CarDataBean extends CarListEntity {
    private List<ImgShowEntity> imgList;
    private String engineModel;
    private String stir;
}
