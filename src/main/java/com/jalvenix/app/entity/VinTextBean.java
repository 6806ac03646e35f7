package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * Text read from a photo.
 */
@Getter
public class VinTextBean {
    private String words;
}
