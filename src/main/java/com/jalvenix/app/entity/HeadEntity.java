/*
 * Pairs a preset avatar's head value with its checked state.
 */
package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A preset avatar.
 */
@Getter
public class HeadEntity {
    private String head;
    private boolean checked;
}
