package com.jalvenix.app.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A value of a notice with the unit shown before (tip) or after (unit) it, or a label (title)
 * with its value (unit).
 */
@Getter
@AllArgsConstructor
public class NoticeUnitEntity {
    private String title;
    private String tip;
    private String unit;

    public NoticeUnitEntity(String title, String unit) {
        this(title, null, unit);
    }
}
