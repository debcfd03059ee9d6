/*
 * Drives adding a reminder from MainActivity. Setup adds one contact with two numbers, taps the
 * contact and finds the numbers list inside the dialog that opens. Each test then opens a number
 * row's add dialog, answers the date and time pickers through Host and presses add. The checks
 * cover the saved database row, the scheduled alarm and the reminder it carries, the toast, the ad
 * log, and the validation errors on bad input.
 */
package com.cb.callbackapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cb.callbackapp.activities.MainActivity;
import com.cb.callbackapp.app.Constants;
import com.cb.callbackapp.database.CallBackDatabase;
import com.cb.callbackapp.model.AddReminderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AddReminderTest {

    MainActivity activity;
    ListView numbers;

    @Before
    public void openAnnasNumbers() {
        // Must run before setupActivity, because onCreate queries the contacts provider that it
        // registers.
        Host.setUp();
        Host.addContact(7, "Anna Berg", "+46 70 111 2233", "+46 8 555 0101");
        activity = Robolectric.setupActivity(MainActivity.class);
        ListView contacts = (ListView) activity.findViewById(R.id.lvContacts);
        Host.idle();
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        // The dialog's content frame holds the ListView passed to setContentView as its only
        // child, so child 0 is the numbers list built by showContactNumbers.
        numbers = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        Host.idle();
    }

    @Test
    public void aNumberRowsReminderIsSavedAndItsAlarmSet() {
        assertEquals("Anna Berg", activity.getSharedPreferences("name", Context.MODE_PRIVATE).getString("name", ""));
        assertEquals(2, numbers.getChildCount());
        // Row 0 is the first number passed to addContact, which Host types as mobile, so its label
        // reads "Mobile".
        assertEquals("Mobile +46 70 111 2233", text(0, R.id.tvContactNumberType) + " " + text(0, R.id.tvContactNumberPhoneNo));
        assertEquals("Home +46 8 555 0101", text(1, R.id.tvContactNumberType) + " " + text(1, R.id.tvContactNumberPhoneNo));

        Dialog dialog = openAddDialog(0);
        assertEquals("Anna Berg", field(dialog, R.id.etContactUsername).getText().toString());
        assertEquals("+46 70 111 2233", field(dialog, R.id.etContactPhoneNumber).getText().toString());
        // Months are zero-based in Calendar and the date picker, so 2027, 2, 5 at 9:07 is 5 March.
        // The field shows it as "05-03-2027 ,9:7", with day and month padded and hour and minute
        // not.
        pickDateAndTime(dialog, 2027, 2, 5, 9, 7);
        assertEquals("05-03-2027 ,9:7", field(dialog, R.id.etAddDate).getText().toString());
        field(dialog, R.id.etRemainderNote).setText("About the trip");
        dialog.findViewById(R.id.btnAddReminder).performClick();

        AddReminderModel saved = new CallBackDatabase(activity).getAllReminder().get(0);
        // The first row saved gets id 1, and the note typed into the dialog is stored with it.
        assertEquals("1 Anna Berg +46 70 111 2233 05-03-2027 ,9:7 About the trip", CallBackDatabaseTest.text(saved));
        ScheduledAlarm alarm = Host.alarms().get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(AlarmManager.RTC, alarm.getType());
        // Reading the trigger time back gives the zero-based month 2, which matches the picked
        // values exactly.
        assertEquals("2027-2-5 9:7", at.get(Calendar.YEAR) + "-" + at.get(Calendar.MONTH) + "-" + at.get(Calendar.DAY_OF_MONTH)
                + " " + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        assertEquals("Anna Berg", reminderOf(alarm).getContactUserName());
        // The toast shows day/month/year unpadded, with the month shifted to one-based: 5/3/2027.
        assertEquals("Notification set for: 5/3/2027", ShadowToast.getTextOfLatestToast());
        // One "Ads" log entry records one ad load for a user without the IS_PAY flag;
        // aPaidUserIsShownNoAd expects none with the flag set.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void badInputShowsEachFieldsErrorAndSavesNothing() {
        Dialog dialog = openAddDialog(1);
        field(dialog, R.id.etContactUsername).setText("");
        field(dialog, R.id.etContactPhoneNumber).setText("");
        dialog.findViewById(R.id.btnAddReminder).performClick();
        // With every field empty, each required field gets its own error in the same press, not
        // only the first.
        assertEquals("Required..!!", field(dialog, R.id.etContactUsername).getError());
        assertEquals("Required..!!", field(dialog, R.id.etContactPhoneNumber).getError());
        assertEquals("Required..!!", field(dialog, R.id.etAddDate).getError());

        field(dialog, R.id.etContactPhoneNumber).setText("call me");
        dialog.findViewById(R.id.btnAddReminder).performClick();
        assertEquals("Invalide Format..!!", field(dialog, R.id.etContactPhoneNumber).getError());

        field(dialog, R.id.etContactUsername).setText("Anna Berg");
        field(dialog, R.id.etContactPhoneNumber).setText("+46 8 555 0101");
        // A negative hour cancels the time picker, so picking a date alone still leaves the date
        // field failing as required.
        pickDateAndTime(dialog, 2027, 2, 5, -1, 0);
        dialog.findViewById(R.id.btnAddReminder).performClick();
        assertEquals("Required..!!", field(dialog, R.id.etAddDate).getError());

        // After three failed presses, no row is saved and no alarm is set.
        assertEquals(0, new CallBackDatabase(activity).getContactsCount());
        assertTrue(Host.alarms().isEmpty());
    }

    @Test
    public void aPaidUserIsShownNoAd() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(Constants.IS_PAY, true).commit();
        addReminder(1, 2027, 2, 5, 9, 7);

        assertEquals(1, new CallBackDatabase(activity).getContactsCount());
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void twoRemindersGetTwoAlarmsEachWithItsOwnReminderAndLastPickedTime() {
        addReminder(0, 2027, 2, 5, 9, 7);
        Dialog dialog = openAddDialog(1);
        pickDateAndTime(dialog, 2027, 3, 6, 10, 0);
        // A negative year cancels the date picker, but the time picker still opens. The earlier
        // date, 6 April, is kept and 18:30 replaces 10:00, giving "06-04-2027 ,18:30".
        pickDateAndTime(dialog, -1, 0, 0, 18, 30);
        dialog.findViewById(R.id.btnAddReminder).performClick();

        // Each reminder gets its own alarm; the second does not replace the first.
        assertEquals(2, Host.alarms().size());
        assertEquals("05-03-2027 ,9:7 +46 70 111 2233|06-04-2027 ,18:30 +46 8 555 0101|",
                describe(Host.alarms().get(0)) + describe(Host.alarms().get(1)));
    }

    private String describe(ScheduledAlarm alarm) {
        return reminderOf(alarm).getReminderAddDate() + " " + reminderOf(alarm).getContactPhoneNumber() + "|";
    }

    private static AddReminderModel reminderOf(ScheduledAlarm alarm) {
        // The alarm's PendingIntent carries the reminder as the Serializable extra
        // "AddRemainderModel".
        return (AddReminderModel) shadowOf(alarm.operation).getSavedIntent()
                .getSerializableExtra("AddRemainderModel");
    }

    private void addReminder(int row, int year, int month, int day, int hour, int minute) {
        Dialog dialog = openAddDialog(row);
        pickDateAndTime(dialog, year, month, day, hour, minute);
        dialog.findViewById(R.id.btnAddReminder).performClick();
    }

    private Dialog openAddDialog(int row) {
        // The add icon on a number row opens the add dialog, prefilled with the contact's name and
        // that row's number.
        numbers.getChildAt(row).findViewById(R.id.ivContactNumberAddReminder).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void pickDateAndTime(Dialog dialog, int year, int month, int day, int hour, int minute) {
        Host.pickDateAndTime(activity, field(dialog, R.id.etAddDate), year, month, day, hour, minute);
    }

    private static EditText field(Dialog dialog, int id) {
        return (EditText) dialog.findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) numbers.getChildAt(row).findViewById(id)).getText().toString();
    }
}
