package com.jalvenix.app.entity;

import lombok.Getter;

import java.io.Serializable;

/**
 * An image of a post.
 */
@Getter
public class ImgShowEntity implements Serializable {
    private String url;
}
