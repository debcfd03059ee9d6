/*
 * Stores reminders in one SQLite table of name, phone number, date text and optional note, keyed
 * by an auto-incremented id. add_Reminder inserts rows, while updateContact and deleteContact find
 * rows by that id. Reads return every row in table order, either as full models or as date
 * strings. Each method opens the database itself, and most close it before returning, so callers
 * create a helper per use.
 */
package com.cb.callbackapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.cb.callbackapp.model.AddReminderModel;

import java.util.ArrayList;

public class CallBackDatabase extends SQLiteOpenHelper {
    /**
     * Raising this runs onUpgrade, which drops the table and every stored reminder.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "CallBack_DB";
    public static final String DATABASE_FILE_PATH = Environment.getExternalStorageDirectory().toString()+"/CallBack/";

    private static final String REMINDER_MANAGER_TABLE = "Reminder_Manager";
    private static final String REMIDER_ID = "ReminderId";
    private static final String USER_CONTACT_NAME = "ContactName";
    private static final String USER_CONTACT_PHONE_NO = "ContactPhoneNo";
    private static final String USER_ADD_REM_DATE = "ReminderDate";
    private static final String USER_NOTE = "Note";

    public CallBackDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // AUTOINCREMENT keeps ids of deleted rows from being handed out again; only the note may
        // be null.
        final String sql_reminder_manager = "CREATE TABLE IF NOT EXISTS " + REMINDER_MANAGER_TABLE
                + "(" + REMIDER_ID + " integer primary key autoincrement not null, "
                + USER_CONTACT_NAME + " text not null, "
                + USER_CONTACT_PHONE_NO + " text not null, "
                + USER_ADD_REM_DATE + " text not null, "
                + USER_NOTE + " text );";
        db.execSQL(sql_reminder_manager);
        Log.d("TAG", "dbcreated...");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops before recreating, so an upgrade loses all reminders.
        db.execSQL("DROP TABLE IF EXISTS " + REMINDER_MANAGER_TABLE);
        // Create tables again
        onCreate(db);

    }

    ///////////////////////Add Reminder

    public void add_Reminder(AddReminderModel reminderModel) {
        // Name, phone and date must be non-null because their columns are not null; the note may
        // be null.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues c_insert_reminder = new ContentValues();
        c_insert_reminder.put(USER_CONTACT_NAME, reminderModel.getContactUserName());
        c_insert_reminder.put(USER_CONTACT_PHONE_NO, reminderModel.getContactPhoneNumber());
        c_insert_reminder.put(USER_ADD_REM_DATE, reminderModel.getReminderAddDate());
        c_insert_reminder.put(USER_NOTE, reminderModel.getReminderNote());

        db.insert(REMINDER_MANAGER_TABLE, null, c_insert_reminder);
        Log.d("TAG", "Reminder Added");

        db.close();
    }


    /**
     * Reads every row in table order into models. The id is set as a string through
     * setContactUserID so update and delete can find the row later. An empty table gives an empty
     * list.
     */
    public ArrayList<AddReminderModel> getAllReminder() {
        ArrayList<AddReminderModel> reminderList = new ArrayList<AddReminderModel>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query(REMINDER_MANAGER_TABLE, null, null, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {

                    AddReminderModel reminderModel = new AddReminderModel();
                    reminderModel.setContactUserName(c.getString(c.getColumnIndex(USER_CONTACT_NAME)));
                    reminderModel.setContactPhoneNumber(c.getString(c.getColumnIndex(USER_CONTACT_PHONE_NO)));
                    reminderModel.setReminderAddDate(c.getString(c.getColumnIndex(USER_ADD_REM_DATE)));
                    reminderModel.setReminderNote(c.getString(c.getColumnIndex(USER_NOTE)));
                    reminderModel.setContactUserID(c.getString(c.getColumnIndex(REMIDER_ID)));

                    reminderList.add(reminderModel);

                } while (c.moveToNext());
            }

            c.close();
        }

        db.close();
        return reminderList;
    }


    /**
     * Overwrites all four data columns of the row whose id equals the model's id. It returns how
     * many rows changed, which is 0 when no row matches.
     */
    public int updateContact(AddReminderModel contact) {
        AddReminderModel reminderModel = new AddReminderModel();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USER_CONTACT_NAME, contact.getContactUserName());
        values.put(USER_CONTACT_PHONE_NO, contact.getContactPhoneNumber());
        values.put(USER_ADD_REM_DATE, contact.getReminderAddDate());
        values.put(USER_NOTE, contact.getReminderNote());

// updating row
        return db.update(REMINDER_MANAGER_TABLE, values, REMIDER_ID + " =?",
                new String[]{String.valueOf(contact.getContactUserID())});
    }

    // Deleting single contact
    public void deleteContact(AddReminderModel contact) {
        // Removes at most one row, since the id is the primary key; a missing id simply deletes
        // nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(REMINDER_MANAGER_TABLE, REMIDER_ID + " = ?",
                new String[]{String.valueOf(contact.getContactUserID())});
        db.close();
    }

    /**
     * Runs the same unordered full-table query as getAllReminder, so its list lines up index by
     * index with that one, which setNotification relies on.
     */
    public ArrayList<String> getAllDates() {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query(REMINDER_MANAGER_TABLE, null, null, null, null, null, null);

        ArrayList<String> dateList = new ArrayList<String>();
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    dateList.add(c.getString(c.getColumnIndex(USER_ADD_REM_DATE)));

                } while (c.moveToNext());
            }

            c.close();
        }

        db.close();
        return dateList;
    }

    /**
     * Counts every reminder row by loading a full-table cursor.
     */
    public int getContactsCount() {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor1 = db.query(REMINDER_MANAGER_TABLE, null, null, null, null, null, null, null);
        int count = cursor1.getCount();
        cursor1.close();
        db.close();
        return count;
    }

}
