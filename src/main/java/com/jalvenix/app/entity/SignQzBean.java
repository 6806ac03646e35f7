package com.jalvenix.app.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * An uploaded signature: its path and the screen it is for.
 */
@Getter
@Setter
public class SignQzBean {
    private String from;
    private String path;
}
