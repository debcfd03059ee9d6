/*
 * Tests the reminders list opened from the menu. Setup saves two reminders straight into the
 * database after the activity has started, and showReminders opens the fragment through the menu
 * item. The tests check that the list reloads each time it is shown, that tapping a number asks
 * for CALL_PHONE before calling, that editing validates input before updating, and that deleting
 * asks for confirmation first.
 */
package com.cb.callbackapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cb.callbackapp.activities.MainActivity;
import com.cb.callbackapp.database.CallBackDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemainderFragmentTest {

    MainActivity activity;
    CallBackDatabase db;

    @Before
    public void saveTwoReminders() {
        Host.setUp();
        // The reminders are saved after the activity has started but before the fragment exists;
        // they still appear because the fragment loads the list in onResume.
        activity = Robolectric.setupActivity(MainActivity.class);
        db = new CallBackDatabase(activity);
        db.add_Reminder(CallBackDatabaseTest.reminder("Anna Berg", "+46 70 111 2233", "05-03-2027 ,9:7", "About the trip"));
        db.add_Reminder(CallBackDatabaseTest.reminder("Ben Adams", "+44 7700 900123", "06-03-2027 ,18:30", ""));
    }

    private ListView showReminders() {
        shadowOf(activity).clickMenuItem(R.id.action_reminders);
        // Runs the committed replace at once, so the fragment's list exists before findViewById
        // looks for it.
        activity.getFragmentManager().executePendingTransactions();
        Host.idle();
        return (ListView) activity.findViewById(R.id.lvReminders);
    }

    private static String row(ListView list, int row) {
        return text(list, row, R.id.tvListContactName) + "|" + text(list, row, R.id.tvListContactPhoneNo) + "|"
                + text(list, row, R.id.tvListContactAdddate) + "|" + text(list, row, R.id.tvListnotes);
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theSavedRemindersAreListedAfreshEachTimeTheListIsShown() {
        ListView list = showReminders();
        // One child row for each of the two saved reminders.
        assertEquals(2, list.getChildCount());
        assertEquals("Anna Berg|+46 70 111 2233|05-03-2027 ,9:7|About the trip", row(list, 0));

        // Back pops the fragment. Showing the list again builds a new fragment, whose onResume
        // reads all three rows, including the one added in between.
        activity.onBackPressed();
        db.add_Reminder(CallBackDatabaseTest.reminder("Carla Diaz", "+34 600 111 222", "07-03-2027 ,8:0", ""));
        assertEquals(3, showReminders().getChildCount());
    }

    @Test
    public void tappingAPhoneAsksForThePermissionThenPlacesTheCall() {
        ListView list = showReminders();
        // Row 1 is Ben Adams, the second reminder saved.
        list.getChildAt(1).findViewById(R.id.tvListContactPhoneNo).performClick();
        assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());
        // Without the permission, the tap requests CALL_PHONE instead of calling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        list.getChildAt(1).findViewById(R.id.tvListContactPhoneNo).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tapped row's number goes into the tel: URI unchanged.
        assertEquals("tel:+44 7700 900123", call.getData().toString());
    }

    @Test
    public void editKeepsTheRowOnBadInputAndUpdatesItOnGoodInput() {
        ListView list = showReminders();
        // Edit opens the add dialog's layout, prefilled from the row's reminder.
        list.getChildAt(0).findViewById(R.id.ivEditReminder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.etContactUsername);
        assertEquals("Anna Berg", name.getText().toString());
        name.setText("");
        ((EditText) dialog.findViewById(R.id.etContactPhoneNumber)).setText("call me");
        dialog.findViewById(R.id.btnAddReminder).performClick();
        assertEquals("Required..!!", name.getError());
        assertEquals("Invalide Format..!!", ((EditText) dialog.findViewById(R.id.etContactPhoneNumber)).getError());
        // The database row stays unchanged after a failed validation.
        assertEquals("Anna Berg", db.getAllReminder().get(0).getContactUserName());

        name.setText("Anna B.");
        ((EditText) dialog.findViewById(R.id.etContactPhoneNumber)).setText("+46 70 999 0000");
        // A negative hour cancels the time picker, so the date field still fails as required.
        Host.pickDateAndTime(activity, (EditText) dialog.findViewById(R.id.etAddDate), 2027, 2, 7, -1, 0);
        dialog.findViewById(R.id.btnAddReminder).performClick();
        assertEquals("Required..!!", ((EditText) dialog.findViewById(R.id.etAddDate)).getError());
        assertEquals("Anna Berg", db.getAllReminder().get(0).getContactUserName());
        Host.pickDateAndTime(activity, (EditText) dialog.findViewById(R.id.etAddDate), 2027, 2, 7, 8, 15);
        dialog.findViewById(R.id.btnAddReminder).performClick();
        Host.idle();
        // The updated row keeps id 1 and its unedited note. The new date shows month index 2 as
        // "03".
        assertEquals("1 Anna B. +46 70 999 0000 07-03-2027 ,8:15 About the trip", CallBackDatabaseTest.text(db.getAllReminder().get(0)));
        // The visible row shows the new values without the list being reopened.
        assertEquals("Anna B.|+46 70 999 0000|07-03-2027 ,8:15|About the trip", row(list, 0));
    }

    @Test
    public void deleteAsksThenNoKeepsAndYesRemovesTheRow() {
        ListView list = showReminders();
        list.getChildAt(0).findViewById(R.id.ivDeleteReminder).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this entry?", shadowOf(ask).getMessage());
        // Answering No keeps both rows.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals(2, db.getContactsCount());

        list.getChildAt(0).findViewById(R.id.ivDeleteReminder).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(1, db.getContactsCount());
        // After Yes, the row goes from the shown list as well as from the database, and Ben Adams
        // moves up to row 0.
        assertEquals(1, list.getChildCount());
        assertEquals("Ben Adams", text(list, 0, R.id.tvListContactName));
    }
}
