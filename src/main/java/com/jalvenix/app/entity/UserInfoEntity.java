package com.jalvenix.app.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * The user signed in. Posted alone, it tells that the login changed.
 */
@Getter
public class UserInfoEntity {
    private DataBean data;

    @Getter
    public static class DataBean {
        private String token;
        private String idNo;
        @Setter
        private String telephone;
        private String realName;
        private String gender;
        private String head;
        private String createDate;
        private String certificate;
        private String certificateType;
        private String certificateNo;
    }
}
