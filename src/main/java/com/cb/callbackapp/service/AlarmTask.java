package com.cb.callbackapp.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cb.callbackapp.model.AddReminderModel;

import java.util.Calendar;

/**
 * Schedules one reminder notification when run, handing the reminder data to NotifyService.
 */
public class AlarmTask implements Runnable {
    // The date selected for the alarm
    private final Calendar date;
    // The android system alarm manager
    private final AlarmManager am;
    // Your context to retrieve the alarm manager from
    private final Context context;
    AddReminderModel model;


    /**
     * The context is held for the life of the task and is used again when run builds its intent.
     */
    public AlarmTask(Context context, Calendar date, AddReminderModel addRemainderModel) {
        this.context = context;
        this.am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.date = date;
        this.model = addRemainderModel;
    }

    @Override
    public void run() {
        // Request to start are service when the alarm date is upon us
        // We don't start an activity as we just want to pop up a notification into the system bar not a full activity
        Intent intent = new Intent(context, NotifyService.class);
        // NotifyService only shows a notification when this flag is true.
        intent.putExtra(NotifyService.INTENT_NOTIFY, true);
        // This key has to match the one NotifyService reads, or it receives a null model.
        intent.putExtra("AddRemainderModel", model);

        // The reminder's row id is the request code, so each reminder keeps its own alarm and extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, Integer.parseInt(model.getContactUserID()), intent, 0);

        // Sets an alarm - note this alarm will be lost if the phone is turned off and on again
        am.set(AlarmManager.RTC, date.getTimeInMillis(), pendingIntent);
    }

}
