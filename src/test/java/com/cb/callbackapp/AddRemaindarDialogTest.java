/*
 * Checks that AddRemaindarDialog.addRemaindarDialog opens a dialog and that the dialog is showing
 * the view it was given.
 */
package com.cb.callbackapp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.cb.callbackapp.functions.AddRemaindarDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddRemaindarDialogTest {

    @Test
    public void theGivenViewIsShownInAShowingDialog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = LayoutInflater.from(activity).inflate(R.layout.row_add_remainder_dialog, null);

        AddRemaindarDialog.addRemaindarDialog(activity, view);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // assertSame on the etAddDate field found through both the view and the dialog proves that
        // the dialog shows that exact inflated view, not a fresh inflation of the layout.
        assertSame(view.findViewById(R.id.etAddDate), dialog.findViewById(R.id.etAddDate));
    }
}
