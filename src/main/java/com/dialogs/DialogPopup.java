/*
 * Builds one AlertDialog in the constructor and reuses it. getdata replaces its message, show
 * displays it, and the positive button goes to whichever listener was set last.
 */
package com.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A dialog with a message and one button. The button calls clickGoNoiBai() and closes it.
 */
public class DialogPopup {
    AlertDialog alertDialog;
    OnDialogPopupClick onDialogClick;

    public DialogPopup(Context mContext) {
        alertDialog = new AlertDialog.Builder(mContext).setMessage("")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read at click time, so it may be set after the dialog is
                        // built; with none set, the button only closes the dialog.
                        if (onDialogClick != null) {
                            onDialogClick.clickGoNoiBai();
                        }
                    }
                }).create();
    }

    public void show() {
        alertDialog.show();
    }

    public void getdata(String message) {
        alertDialog.setMessage(message);
    }

    public void setOnDialogClick(OnDialogPopupClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    public interface OnDialogPopupClick {
        void clickGoNoiBai();
    }
}
