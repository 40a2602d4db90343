/*
 * Queries the phone-number rows of the contacts provider, sorted by display name, and turns each
 * row into a ContactBean of number, contact id and name. A contact with several numbers yields one
 * bean per number.
 */
package com.selrora.comm.folkcamjy.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.selrora.comm.folkcamjy.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts with a number; an empty list without the contacts permission.
 */
public class ContactUtils {

    public static List<ContactBean> getContacts(Context context) {
        List<ContactBean> contacts = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            // The resolver can return null, which ends the loop with an empty list.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the number, 1 the contact id, 2
                // the display name.
                String number = cursor.getString(0);
                // Spaces and hyphens are stripped, e.g. "555-01 23" becomes "5550123"; a null
                // number stays null.
                if (number != null) number = number.replaceAll("[\\s-]", "");
                contacts.add(new ContactBean(number, cursor.getString(1), cursor.getString(2)));
            }
        } catch (SecurityException e) {
            LogUtil.log("getContacts: " + e.getMessage());
        } finally {
            // The cursor is closed in finally so it is freed even after a SecurityException.
            if (cursor != null) cursor.close();
        }
        return contacts;
    }
}
