package com.jalvenix.app.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Asks MainActivity to show the tab at pos.
 */
@Getter
@AllArgsConstructor
public class TabEntity {
    private int pos;
}
