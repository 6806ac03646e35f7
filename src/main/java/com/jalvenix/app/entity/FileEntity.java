package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * The answer to an upload.
 */
@Getter
public class FileEntity {
    private String filePath;
}
