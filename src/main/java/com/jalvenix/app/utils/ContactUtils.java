package com.jalvenix.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.jalvenix.app.entity.ContactsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts; needs READ_CONTACTS.
 */
public class ContactUtils {

    /**
     * One entry per phone number, in the order of the contacts' names, none of them chosen.
     */
    public static List<ContactsEntity> getAllContacts(Context context) {
        List<ContactsEntity> list = new ArrayList<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                columns, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(new ContactsEntity(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }
}
