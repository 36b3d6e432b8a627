/*
 * Shows ConfirmDialog's type-2 dialog with a custom description, then clicks its rate and exit
 * buttons. Each click must reach the listener in order, as onConfirm and then onCancel. Neither
 * click closes the dialog; only ConfirmDialog.dismiss does.
 */
package com.peldedex.learnenglishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.peldedex.learnenglishgrammar.ui.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void ratingDialogForwardsRateAndExit() {
        // Recording the calls in one builder lets a single assert check both that each callback
        // ran and the order they ran in.
        final StringBuilder calls = new StringBuilder();
        ConfirmDialog confirmDialog = new ConfirmDialog(Robolectric.buildActivity(Activity.class).setup().get());
        confirmDialog.show(2, new ConfirmDialog.DialogListener() {
            @Override
            public void onConfirm() {
                calls.append("confirm ");
            }

            @Override
            public void onCancel() {
                calls.append("cancel");
            }
        }, "Enjoying the app?");

        // getLatestDialog returns the most recently shown Dialog, which here is the one
        // ConfirmDialog.show created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enjoying the app?", ((TextView) dialog.findViewById(R.id.tvDescription)).getText());
        dialog.findViewById(R.id.bt_rate).performClick();
        dialog.findViewById(R.id.bt_exit).performClick();
        assertEquals("confirm cancel", calls.toString());
        // Neither listener path dismisses, so callers that want the dialog gone must call dismiss
        // themselves.
        assertTrue("clicks leave it open", dialog.isShowing());

        // ConfirmDialog.dismiss must act on the same Dialog instance that show displayed.
        confirmDialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
