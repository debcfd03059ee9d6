package com.cb.callbackapp.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cb.callbackapp.model.AddReminderModel;

import java.util.Calendar;

/**
 * Binds to ScheduleService and hands it the reminders to schedule.
 */
public class ScheduleClient {
    // The hook into our service
    private ScheduleService mBoundService;
    // The context to start the service in
    private Context mContext;

    /**
     * The context that bindService runs on; the binding lasts as long as it does.
     */
    public ScheduleClient(Context context) {
        mContext = context;
    }

    public void doBindService() {
        // The service is created on the first bind; the connection below keeps it once bound.
        mContext.bindService(new Intent(mContext, ScheduleService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Set only once the connection arrives, after doBindService has returned; until then
            // mBoundService is null.
            mBoundService = ((ScheduleService.ServiceBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
            // Cleared when the service goes away; calls to it fail until the service connects
            // again.
            mBoundService = null;
        }
    };

    /**
     * Sets an alarm for the reminder at the given date; the service must be bound by then.
     */
    public void setAlarmForNotification(Calendar c, AddReminderModel model) {
        // Before onServiceConnected has run, mBoundService is still null here.
        mBoundService.setAlarm(c, model);
    }
}
