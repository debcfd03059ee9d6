/*
 * Started service that turns a scheduled reminder into a status-bar notification. An intent
 * flagged with INTENT_NOTIFY carries an AddReminderModel; onStartCommand unpacks it and
 * showNotification builds a notification whose tap opens MainActivity with the contact's name,
 * phone and note as extras. The notification manager is fetched in onCreate, which Android runs
 * before onStartCommand, and the service stops itself right after posting.
 */
package com.cb.callbackapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.cb.callbackapp.R;
import com.cb.callbackapp.activities.MainActivity;
import com.cb.callbackapp.model.AddReminderModel;

public class NotifyService extends Service {
    /**
     * Holds the most recently built notification; each reminder overwrites it.
     */
    Notification myNotification;
    // Unique id to identify the notification.
    private static final int NOTIFICATION = 123;
    // Name of an intent extra we can use to identify if this service was started to create a notification
    public static final String INTENT_NOTIFY = "com.sample.tut.service.INTENT_NOTIFY";
    // The system notification manager
    private NotificationManager mNM;

    @Override
    public void onCreate() {
        Log.i("NotifyService", "onCreate()");
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        // Intents without the flag post nothing.
        if (intent.getBooleanExtra(INTENT_NOTIFY, false)) {
            // The key must match the one AlarmTask uses when it puts the model.
            AddReminderModel model = (AddReminderModel) intent.getSerializableExtra("AddRemainderModel");
            showNotification(model);
        }

        // The service is not restarted after being killed.
        return START_NOT_STICKY;
    }

    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new ServiceBinder();

    /**
     * Lets a bound client in this package reach the running service instance through getService.
     */
    public class ServiceBinder extends Binder {
        NotifyService getService() {
            return NotifyService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void showNotification(AddReminderModel model) {
        CharSequence title = "CallBack App";
        // String concatenation prints a null name or date as "null".
        CharSequence details = model.getContactUserName() + " - " + model.getReminderAddDate();
        long when = System.currentTimeMillis();

        String name = model.getContactUserName();
        String phn = model.getContactPhoneNumber();
        String note = model.getReminderNote();

        Notification.Builder notification = new Notification.Builder(this);

        // These extras reach the activity when the notification is tapped.
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("Notification", true);
        i.putExtra("Name", name);
        i.putExtra("Phone", phn);
        i.putExtra("Note", note);

        // FLAG_UPDATE_CURRENT puts this reminder's extras into the reused PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setTicker("Callback Remainder");
        notification.setContentTitle(title);
        notification.setContentText(details);
        notification.setSmallIcon(getNotificationIcon());
        notification.setContentIntent(contentIntent);
        notification.setOngoing(true);
        notification.build();

        // getNotification yields the object that is posted and later given its flags.
        myNotification = notification.getNotification();
        // Assigning flags replaces everything set before, including the ongoing flag from
        // setOngoing, leaving only auto-cancel so a tap dismisses it.
        myNotification.flags = Notification.FLAG_AUTO_CANCEL;
        // Every reminder posts under id 11, so a newer reminder replaces one still showing.
        mNM.notify(11, myNotification);
        // The posted notification outlives the service, because the notification manager holds it.
        stopSelf();
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.icon : R.drawable.icon;
    }
}
