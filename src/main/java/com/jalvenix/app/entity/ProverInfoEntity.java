package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A provider's certificate; otherImgs are comma-separated urls.
 */
@Getter
public class ProverInfoEntity {
    private String certificateType;
    private String certificateNo;
    private String otherImgs;
}
