/*
 * Shows a caller-inflated reminder layout as an untitled dialog that spans the screen width. The
 * view is passed in by the caller; this method looks up its four text fields, wraps the view in a
 * new Dialog, sizes the window and shows it.
 */
package com.cb.callbackapp.functions;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.cb.callbackapp.R;

public class AddRemaindarDialog {

    /**
     * The suppression covers the deprecated FILL_PARENT constant used for the width.
     */
    @SuppressWarnings("deprecation")
	public static void addRemaindarDialog(Context context, View remaindarView) {
        Dialog addremaindar = new Dialog(context);
        //Removing the title bar
        addremaindar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature has to be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        addremaindar.setContentView(remaindarView);

        EditText etContactUsername, etContactPhoneNumber, etAddDate, etRemainderNote;

        etContactUsername = (EditText) remaindarView.findViewById(R.id.etContactUsername);
        etContactPhoneNumber = (EditText) remaindarView.findViewById(R.id.etContactPhoneNumber);
        etAddDate = (EditText) remaindarView.findViewById(R.id.etAddDate);
        etRemainderNote = (EditText) remaindarView.findViewById(R.id.etRemainderNote);


        // Width is set to match the parent and height to wrap the content, so the dialog fills the
        // width but is only as tall as the form.
        WindowManager.LayoutParams lp = addremaindar.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        addremaindar.getWindow().setLayout(lp.width, lp.height);
        addremaindar.show();
    }
}
