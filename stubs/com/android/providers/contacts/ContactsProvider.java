package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

/**
 * Stand-in for the device's Contacts provider (authority com.android.contacts), which a Robolectric
 * host has not got. It keeps the data rows in one in-memory SQLite table: insert and query on
 * Data.CONTENT_URI, and query on Phone.CONTENT_URI for the phone rows alone. Each row carries its own
 * contact_id and display_name.
 */
public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, "
                + "display_name TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER, data3 TEXT, data15 BLOB)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (Phone.CONTENT_URI.equals(uri)) {
            selection = DatabaseUtils.concatenateWhere(selection, Data.MIMETYPE + " = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{Phone.CONTENT_ITEM_TYPE});
        }
        return db.query("data", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("data", null, values));
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas the real provider reports a MIME type for each URI.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The real provider supports updates.
        throw new UnsupportedOperationException("The stand-in only inserts and queries");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The stand-in only inserts and queries");
    }
}
