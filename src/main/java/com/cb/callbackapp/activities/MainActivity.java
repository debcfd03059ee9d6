/*
 * Shows the device's contacts in a list sorted by display name, using one cursor that stays open
 * for the life of the activity and is closed in onDestroy. Tapping a row moves that same cursor to
 * the tapped position, saves the contact's name in preferences and opens a dialog listing the
 * contact's phone numbers with their type labels. A launch intent carrying the "Notification" flag
 * first forwards its extras to NotificationActivity. The options menu swaps the reminders fragment
 * into the main frame.
 */
package com.cb.callbackapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cb.callbackapp.R;
import com.cb.callbackapp.adapters.ContactListAdapter;
import com.cb.callbackapp.adapters.ContactNumberAdapter;
import com.cb.callbackapp.fragments.RemainderFragment;
import com.cb.callbackapp.model.ContactNumberModel;

import java.util.ArrayList;

/**
 * Lists the device's contacts; tapping one shows its numbers, from which a reminder is added.
 */
public class MainActivity extends ActionBarActivity {

    /**
     * The activity itself, used as the context for intents, adapters and dialogs.
     */
    Context con;
    ListView lvContacts;
    /**
     * Shared by the list adapter and the click listener; opened in onCreate and closed in
     * onDestroy.
     */
    Cursor contactsCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        con = this;

        // A tapped reminder notification opens its details over the contacts.
        if (getIntent().getBooleanExtra("Notification", false)) {
            // putExtras copies every extra of the launching intent, so NotificationActivity
            // receives the reminder the notification carried; the contacts still load below, so
            // Back from the details returns to the list.
            Intent i = new Intent(con, NotificationActivity.class);
            i.putExtras(getIntent());
            startActivity(i);
        }

        // One name row per contact, sorted by name, with the columns ContactListAdapter reads.
        contactsCursor = getContentResolver().query(Data.CONTENT_URI,
                new String[]{"contact_id", "display_name", "data15"},
                Data.MIMETYPE + " = ?", new String[]{StructuredName.CONTENT_ITEM_TYPE},
                "display_name ASC");
        lvContacts = (ListView) findViewById(R.id.lvContacts);
        lvContacts.setAdapter(new ContactListAdapter(con, contactsCursor));
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built on this cursor with one list row per cursor row, so the
                // position is also the cursor row; moving first means columns 0 and 1 (contact_id,
                // display_name) come from the tapped contact, whatever row the adapter last read.
                contactsCursor.moveToPosition(position);
                showContactNumbers(contactsCursor.getString(0), contactsCursor.getString(1));
            }
        });
    }

    /**
     * Reads every phone row of the contact into models and shows them in a title-less dialog; a
     * contact with no numbers gives a dialog with an empty list.
     */
    public void showContactNumbers(String contactId, String name) {
        // ContactNumberAdapter reads the name back from here for the reminder dialog.
        getSharedPreferences("name", Context.MODE_PRIVATE).edit().putString("name", name).commit();

        ArrayList<ContactNumberModel> numberList = new ArrayList<ContactNumberModel>();
        // No sort order is given, so numbers come back in provider order, which in AddReminderTest
        // is the order they were inserted: mobile first, then home.
        Cursor c = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.NUMBER, Phone.TYPE, Phone.LABEL},
                Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        while (c.moveToNext()) {
            ContactNumberModel numberModel = new ContactNumberModel();
            // getTypeLabel turns the numeric type into its localized label, for example
            // TYPE_MOBILE into "Mobile"; the LABEL column is used only for a custom type.
            numberModel.setContactNumberType(Phone.getTypeLabel(getResources(), c.getInt(1), c.getString(2)).toString());
            numberModel.setContactPhoneHome(c.getString(0));
            numberList.add(numberModel);
        }
        // The models hold plain strings, so this per-tap cursor can be closed before the dialog is
        // built.
        c.close();

        Dialog numbersDialog = new Dialog(con);
        // Must come before setContentView, which is when the dialog window's features are fixed.
        numbersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView lvNumbers = new ListView(con);
        lvNumbers.setAdapter(new ContactNumberAdapter(numberList, con));
        numbersDialog.setContentView(lvNumbers);
        // Set after setContentView: full screen width, and height only as tall as the list of
        // numbers.
        numbersDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        numbersDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The adapter reads this cursor, so the list must not draw after this point.
        contactsCursor.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The reminders list covers the contacts until Back pops it.
        if (item.getItemId() == R.id.action_reminders) {
            getFragmentManager().beginTransaction().replace(R.id.flMain, new RemainderFragment())
                    .addToBackStack(null).commit();
            return true;
        }

        // Any item other than the reminders entry falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
