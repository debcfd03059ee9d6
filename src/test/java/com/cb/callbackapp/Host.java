package com.cb.callbackapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;
import com.cb.callbackapp.activities.MainActivity;
import com.cb.callbackapp.service.NotifyService;
import com.cb.callbackapp.service.ScheduleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

/**
 * The Android host's part under Robolectric, for the start example and the tests: what the device
 * would do in creating bound services, keeping contacts, firing alarms and delivering taps.
 */
public class Host {

    /** Registers the Contacts stand-in and ScheduleService's binder for bindService. */
    public static void setUp() {
        // Must run before MainActivity starts, because its onCreate queries the contacts.
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // bindService does not start the service by itself here; this maps ScheduleService's
        // component to a binder from a service built here, so ScheduleClient's connection gets a
        // real ServiceBinder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScheduleService.class),
                Robolectric.setupService(ScheduleService.class).onBind(null));
    }

    /** Adds a contact's name row and a row for each number: the first mobile, the others home. */
    public static void addContact(long id, String name, String... numbers) {
        // A null name is stored as null, which sorts ahead of every other name.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Data.CONTACT_ID, id);
        values.put(Data.DISPLAY_NAME, name);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        resolver.insert(Data.CONTENT_URI, values);
        // The values are reused, so each number row keeps the name row's CONTACT_ID and
        // DISPLAY_NAME; only MIMETYPE, NUMBER and TYPE change.
        for (int i = 0; i < numbers.length; i++) {
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, numbers[i]);
            values.put(Phone.TYPE, i == 0 ? Phone.TYPE_MOBILE : Phone.TYPE_HOME);
            resolver.insert(Data.CONTENT_URI, values);
        }
    }

    public static List<ScheduledAlarm> alarms() {
        Context app = RuntimeEnvironment.getApplication();
        // The alarms the AlarmManager holds as set.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Fires an alarm: starts NotifyService with the alarm's intent and returns what it posted. */
    public static Notification fire(ScheduledAlarm alarm) {
        // Flags 0 and start ID 1. The notification is read back by ID 11, which must match the ID
        // NotifyService posts under; with any other ID this returns null.
        Robolectric.buildService(NotifyService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(11);
    }

    /** Taps a notification: starts MainActivity with its content intent. */
    public static Activity tap(Notification notification) {
        // setup runs through create, start and resume, so MainActivity's onCreate sees the
        // "Notification" extra.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
    }

    /** Each contact row as its visible header letter, or "-" where it is hidden, and its name. */
    public static String contactRows(ListView contacts) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < contacts.getCount(); i++) {
            // A null convertView builds every row fresh, off-screen ones too, whereas getChildAt
            // only holds rows that have been laid out.
            View row = contacts.getAdapter().getView(i, null, contacts);
            TextView letter = (TextView) row.findViewById(R.id.tvContactAlphabetOrder);
            rows.append(letter.getVisibility() == View.VISIBLE ? letter.getText() : "-").append(' ')
                    .append(((TextView) row.findViewById(R.id.tvUserContactName)).getText()).append('\n');
        }
        return rows.toString();
    }

    /**
     * Taps the date field, then answers the date picker and the time picker that it opens; a
     * negative year or hour cancels that picker.
     */
    public static void pickDateAndTime(Activity activity, EditText dateField, int year, int month, int day, int hour, int minute) {
        dateField.performClick();
        // The tap only commits the "datePicker" fragment; this makes it exist before it is looked
        // up.
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog date = (DatePickerDialog) picker(activity, "datePicker");
        if (year >= 0) {
            // Set before the button is pressed, so the positive answer reports these values.
            date.updateDate(year, month, day);
        }
        date.getButton(year >= 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the date answer, which opens the "timePicker" fragment; without it the picker
        // lookup below finds nothing.
        idle();
        TimePickerDialog time = (TimePickerDialog) picker(activity, "timePicker");
        if (hour >= 0) {
            time.updateTime(hour, minute);
        }
        time.getButton(hour >= 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private static Dialog picker(Activity activity, String tag) {
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    public static void idle() {
        // Runs the tasks posted to the main thread, such as layout and dialog callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
