package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * The latest app version and where to download it.
 */
@Getter
public class VersionEntity {
    private String version;
    private String packageUrl;
}
