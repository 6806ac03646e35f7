package com.jalvenix.app.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * A contact of the phone; choice marks it as picked.
 */
@Getter
public class ContactsEntity {
    private final String name;
    private final String phone;
    @Setter
    private boolean choice;

    public ContactsEntity(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
