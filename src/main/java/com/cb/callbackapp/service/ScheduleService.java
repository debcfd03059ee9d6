package com.cb.callbackapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cb.callbackapp.model.AddReminderModel;

import java.util.Calendar;

/**
 * Bound service that schedules reminder alarms for its clients.
 */
public class ScheduleService extends Service {

    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new ServiceBinder();

    public class ServiceBinder extends Binder {
        /**
         * Package-private, so only classes in this package, such as ScheduleClient, reach the
         * service through the binder.
         */
        ScheduleService getService() {
            return ScheduleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Runs an AlarmTask that sets the alarm for the reminder at the given date.
     */
    public void setAlarm(Calendar c, AddReminderModel model) {
        // Calling run() directly runs the task on the calling thread, at once, and starts no
        // thread.
        new AlarmTask(this, c, model).run();
    }
}
