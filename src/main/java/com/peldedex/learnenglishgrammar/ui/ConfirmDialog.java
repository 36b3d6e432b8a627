/*
 * Shows a custom two-button dialog with no title, picks its layout by a type number, and passes
 * the button taps to a caller-supplied DialogListener. The caller invokes show with the type,
 * listener and message, and show stores the listener and type in fields. buildDialog then inflates
 * the matching layout, fills its description text, wires the two shared click listeners and
 * displays the dialog. Taps do not close the dialog by themselves, so closing it is left to
 * dismiss.
 */
package com.peldedex.learnenglishgrammar.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.peldedex.learnenglishgrammar.R;

public class ConfirmDialog {
    private Context context;
    private DialogListener listener;
    private Dialog dialog;
    private int dialogType;

    /**
     * Shared by every dialog built here. It reads the listener field at tap time, so the listener
     * from the latest show call receives the event.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onConfirm();
        }
    };
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onCancel();
        }
    };

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    // Type 1 builds the exit dialog, type 2 the rating dialog
    private void buildDialog(String content) {
        // Both stay null for unknown types, which is why the default case returns before they are
        // used.
        TextView btYes = null;
        TextView btNo = null;
        switch (dialogType) {
            case 1:
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    // getWindow can return null, so the transparent background is applied only
                    // when possible. A failure is logged, and building carries on with the default
                    // window background.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.exit_dialog);
                ((TextView) dialog.findViewById(R.id.tvDescription)).setText(content);
                btYes = (TextView) dialog
                        .findViewById(R.id.bt_yes);
                btNo = (TextView) dialog
                        .findViewById(R.id.bt_no);
                break;
            case 2:
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.rating_dialog);
                ((TextView) dialog.findViewById(R.id.tvDescription)).setText(content);
                btYes = (TextView) dialog
                        .findViewById(R.id.bt_rate);
                btNo = (TextView) dialog
                        .findViewById(R.id.bt_exit);
                break;
            default:
                // Any type other than 1 or 2 shows nothing and leaves the dialog field pointing at
                // the previous dialog, if there is one.
                return;
        }
        btYes.setOnClickListener(confirmClickListener);
        btNo.setOnClickListener(cancelClickListener);
        dialog.show();
    }

    public void dismiss() {
        // Only the dialog built by the most recent show is closed. A null field, as before the
        // first show, is ignored.
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
    }

    /**
     * Must be called before anything appears. Each call builds a new Dialog instead of reusing the
     * old one.
     */
    public void show(int type, DialogListener dialogListener, String content) {
        listener = dialogListener;
        dialogType = type;
        buildDialog(content);
    }

    public interface DialogListener {
        public void onConfirm();

        public void onCancel();
    }
}
