/*
 * Exercises CallBackDatabase's add, list, count, date list, update and delete on a database in the
 * Robolectric application, as one sequence in which each step depends on the rows left by the one
 * before.
 */
package com.cb.callbackapp;

import static org.junit.Assert.assertEquals;

import com.cb.callbackapp.database.CallBackDatabase;
import com.cb.callbackapp.model.AddReminderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CallBackDatabaseTest {

    /**
     * Builds an unsaved reminder with no id; the database assigns ids from 1 in insert order.
     */
    static AddReminderModel reminder(String name, String phone, String date, String note) {
        AddReminderModel model = new AddReminderModel();
        model.setContactUserName(name);
        model.setContactPhoneNumber(phone);
        model.setReminderAddDate(date);
        model.setReminderNote(note);
        return model;
    }

    @Test
    public void remindersAreAddedListedUpdatedAndDeleted() {
        CallBackDatabase db = new CallBackDatabase(RuntimeEnvironment.getApplication());
        db.add_Reminder(reminder("Anna Berg", "+46 70 111 2233", "05-03-2027 ,9:7", "About the trip"));
        db.add_Reminder(reminder("Ben Adams", "+44 7700 900123", "06-03-2027 ,18:30", ""));

        ArrayList<AddReminderModel> all = db.getAllReminder();
        assertEquals(2, db.getContactsCount());
        assertEquals(Arrays.asList("05-03-2027 ,9:7", "06-03-2027 ,18:30"), db.getAllDates());
        assertEquals("1 Anna Berg +46 70 111 2233 05-03-2027 ,9:7 About the trip", text(all.get(0)));
        assertEquals("2", all.get(1).getContactUserID());

        AddReminderModel changed = reminder("Anna B.", "+46 70 999 0000", "07-03-2027 ,10:0", "Moved");
        changed.setContactUserID("1");
        // The row is found by the model's id "1", and the return value counts the rows changed.
        assertEquals(1, db.updateContact(changed));
        assertEquals("1 Anna B. +46 70 999 0000 07-03-2027 ,10:0 Moved", text(db.getAllReminder().get(0)));

        // The row is deleted by id; the remaining row keeps id "2", so ids are not renumbered.
        db.deleteContact(changed);
        assertEquals(1, db.getContactsCount());
        assertEquals("2", db.getAllReminder().get(0).getContactUserID());
    }

    /**
     * Joins id, name, phone, date and note with single spaces; an empty note leaves a trailing
     * space.
     */
    static String text(AddReminderModel m) {
        return m.getContactUserID() + " " + m.getContactUserName() + " " + m.getContactPhoneNumber() + " "
                + m.getReminderAddDate() + " " + m.getReminderNote();
    }
}
