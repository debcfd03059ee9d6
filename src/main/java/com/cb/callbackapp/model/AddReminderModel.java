/*
 * Serializable holder for one reminder: contact id, name, phone, date and note, all plain strings
 * with no checks. Being Serializable lets it travel as an Intent extra, which NotifyService reads
 * back under the key "AddRemainderModel".
 */
package com.cb.callbackapp.model;

import java.io.Serializable;

public class AddReminderModel implements Serializable {
    /**
     * A fixed id keeps serialized copies held in pending intents readable while the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * AlarmTask passes this to Integer.parseInt for its request code, so it must hold a decimal
     * integer string or scheduling throws NumberFormatException.
     */
    private String ContactUserID;
    private String ContactUserName;
    private String ContactPhoneNumber;
    /**
     * Kept as display text; the notification shows it after the name, joined by " - ".
     */
    private String ReminderAddDate;
    private String ReminderNote;

    public String getContactUserID() {
        return ContactUserID;
    }

    public void setContactUserID(String contactUserID) {
        ContactUserID = contactUserID;
    }

    public String getContactUserName() {
        return ContactUserName;
    }

    public void setContactUserName(String contactUserName) {
        ContactUserName = contactUserName;
    }

    public String getContactPhoneNumber() {
        return ContactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        ContactPhoneNumber = contactPhoneNumber;
    }

    public String getReminderAddDate() {
        return ReminderAddDate;
    }

    public void setReminderAddDate(String reminderAddDate) {
        ReminderAddDate = reminderAddDate;
    }

    public String getReminderNote() {
        return ReminderNote;
    }

    public void setReminderNote(String reminderNote) {
        ReminderNote = reminderNote;
    }
}
