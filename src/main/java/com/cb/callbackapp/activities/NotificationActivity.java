/*
 * Shows a full-width dialog with no title over the activity, filled with a name, phone number and
 * note from the launching intent's "Name", "Phone" and "Note" extras. Call dials whatever the
 * phone field holds when it is pressed. Cancel closes both the dialog and the activity. The dialog
 * is built and shown in onCreate and dismissed again in onDestroy, so both steps share the one
 * field.
 */
package com.cb.callbackapp.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.cb.callbackapp.R;

public class NotificationActivity extends ActionBarActivity {

    /**
     * Set to the activity itself in onCreate. It is used to build the dialog and, later, for the
     * permission check inside the Call listener.
     */
    Context con;
    Dialog notificationDialog;
    EditText etName, etPhone, etNote;
    Button btnCall, btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        con = this;

        notificationDialog = new Dialog(con);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setContentView(R.layout.row_notification_dialog);

        etName = (EditText) notificationDialog.findViewById(R.id.etNotificationUsername);
        etPhone = (EditText) notificationDialog.findViewById(R.id.etNotificationPhoneNumber);
        etNote = (EditText) notificationDialog.findViewById(R.id.etNotificationNote);
        btnCall = (Button) notificationDialog.findViewById(R.id.btnCallNotification);
        btnCancel = (Button) notificationDialog.findViewById(R.id.btnCancelNotification);
        // Applied after setContentView, so the dialog spans the screen width while its height
        // follows its content.
        notificationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        notificationDialog.show();

        // A missing extra yields null, which the field shows as empty text.
        etName.setText(getIntent().getStringExtra("Name"));
        etPhone.setText(getIntent().getStringExtra("Phone"));
        etNote.setText(getIntent().getStringExtra("Note"));
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_c = new Intent(Intent.ACTION_CALL);
                i_c.setData(Uri.parse("tel:" + etPhone.getText().toString()));
                // Without CALL_PHONE, a press only asks for the permission (request code 1) and
                // returns. This activity does not override the permission result, so the user must
                // press Call again after granting it.
                if (ActivityCompat.checkSelfPermission(con, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(NotificationActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                startActivity(i_c);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so its window is closed before the activity
                // finishes.
                notificationDialog.dismiss();
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity, as happens when the activity ends some other way than through
        // Cancel.
        notificationDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
