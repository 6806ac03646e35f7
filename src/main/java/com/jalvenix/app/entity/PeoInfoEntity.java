package com.jalvenix.app.entity;

import lombok.Getter;

import java.util.List;

/**
 * The detail of a service provider's post.
 */
public class PeoInfoEntity extends CarInfoEntity<PeoInfoEntity.BasicDataBean> {

    @Getter
    public static class BasicDataBean extends PeopleListEntity {
        private List<ImgShowEntity> imgList;
        private String sysOrderState;
    }
}
