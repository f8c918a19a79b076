/*
 * Serves as the LoaderManager callbacks for a phone-number query. onCreateLoader builds a
 * CursorLoader over the phone rows, sorted by display name. onLoadFinished turns the rows into
 * Contact objects and passes the list to the listener. Rows without a number are dropped, and when
 * a number repeats only its first row in name order is kept.
 */
package com.welvozo.app.im.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.welvozo.app.Injection;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the phone book's numbers (a Loader of the support LoaderManager) and hands them over as
 * name and number pairs; spaces and dashes are taken out of the numbers, and each number is given
 * once.
 */
public class ContactData implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The column order fixes the indexes read in onLoadFinished: 0 is the name and 1 is the
     * number.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER};

    private final OnContactsLoaded mListener;

    public interface OnContactsLoaded {
        void onLoaded(List<Contact> contacts);
    }

    public static class Contact {
        public String name;
        public String phone;

        public Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    public ContactData(OnContactsLoaded listener) {
        mListener = listener;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(Injection.provideContext(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        List<Contact> contacts = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        // A null or empty cursor leaves the list empty, and the listener still receives it.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (TextUtils.isEmpty(phone)) {
                    // A continue inside a do-while still evaluates moveToNext, so the loop moves
                    // on to the next row.
                    continue;
                }
                // Numbers are compared after this step, so "12 34-56" and "123456" count as one.
                phone = phone.replace(" ", "").replace("-", "");
                if (seen.contains(phone)) {
                    continue;
                }
                seen.add(phone);
                // A contact without a name is listed under its number.
                contacts.add(new Contact(TextUtils.isEmpty(name) ? phone : name, phone));
            } while (cursor.moveToNext());
        }
        if (mListener != null) {
            mListener.onLoaded(contacts);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
