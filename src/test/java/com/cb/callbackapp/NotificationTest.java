/*
 * Follows a reminder from its alarm to the notification and then the details screen. remind runs
 * AlarmTask directly and fires the newest alarm through Host, and open taps the notification and
 * builds the NotificationActivity that MainActivity starts. The tests check the notification text,
 * the fields in the details dialog, the call button's permission check, the cancel button, and
 * that a later notification carries its own reminder.
 */
package com.cb.callbackapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.widget.EditText;

import com.cb.callbackapp.activities.NotificationActivity;
import com.cb.callbackapp.model.AddReminderModel;
import com.cb.callbackapp.service.AlarmTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Before
    public void setUp() {
        // The tap in open starts MainActivity, which queries contacts, so the provider must be
        // registered first.
        Host.setUp();
    }

    /** Schedules the reminder as ScheduleService does and fires its alarm. */
    private static Notification remind(String id, String name, String phone, String note) {
        AddReminderModel model = CallBackDatabaseTest.reminder(name, phone, "05-03-2027 ,9:7", note);
        model.setContactUserID(id);
        // The trigger time is the current time; the tests depend only on the alarm's intent, not
        // on when it fires.
        new AlarmTask(RuntimeEnvironment.getApplication(), Calendar.getInstance(), model).run();
        // Fires the alarm added last, so after two calls to remind this is the second reminder's
        // alarm.
        return Host.fire(Host.alarms().get(Host.alarms().size() - 1));
    }

    /** Taps the notification and opens the NotificationActivity that MainActivity starts. */
    private static Activity open(Notification notification) {
        // MainActivity, started with the notification's intent, forwards it to
        // NotificationActivity; getNextStartedActivity returns that forwarded intent.
        Intent details = shadowOf(Host.tap(notification)).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationActivity.class, details).setup().get();
    }

    private static String field(int id) {
        return ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void theAlarmsNotificationOpensTheReminderWhoseCallButtonAsksForThePermissionThenCalls() {
        Notification notification = remind("1", "Anna Berg", "+46 70 111 2233", "About the trip");
        assertEquals("CallBack App", shadowOf(notification).getContentTitle());
        // The content text joins the name and the date with " - ".
        assertEquals("Anna Berg - 05-03-2027 ,9:7", shadowOf(notification).getContentText());

        Activity details = open(notification);
        assertEquals("Anna Berg|+46 70 111 2233|About the trip", field(R.id.etNotificationUsername) + "|"
                + field(R.id.etNotificationPhoneNumber) + "|" + field(R.id.etNotificationNote));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCallNotification).performClick();
        // Until CALL_PHONE is granted, tapping the button starts no call.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(details).getNextStartedActivity().getAction());
        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCallNotification).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into the tel: URI as it was stored, spaces included.
        assertEquals("tel:+46 70 111 2233", call.getData().toString());
    }

    @Test
    public void cancelClosesTheDetails() {
        Activity details = open(remind("1", "Anna Berg", "+46 70 111 2233", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancelNotification).performClick();
        assertFalse(dialog.isShowing());
        // Cancel both dismisses the dialog and finishes the activity.
        assertTrue(details.isFinishing());
    }

    @Test
    public void aLaterReminderOpensItsOwnDetails() {
        remind("1", "Anna Berg", "+46 70 111 2233", "");
        open(remind("2", "Ben Adams", "+44 7700 900123", "Invoice"));
        // Host.fire reads notification id 11 both times, so the second notification takes that id;
        // the test checks that tapping it shows Ben's reminder, not Anna's.
        assertEquals("Ben Adams|Invoice", field(R.id.etNotificationUsername) + "|" + field(R.id.etNotificationNote));
    }
}
