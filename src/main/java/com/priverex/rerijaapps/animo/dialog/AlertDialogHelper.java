/*
 * Shows a modal alert with a fixed title and a single accept button, optionally closing the
 * calling activity after the button is tapped.
 */
package com.priverex.rerijaapps.animo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.priverex.rerijaapps.animo.R;

public class AlertDialogHelper
{

    /**
     * When endActivity is true, context must be an Activity, because the click handler casts it to
     * one.
     */
    public static void showGeneralAlert(final Context context, int messageResId, final boolean endActivity)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(messageResId);
        builder.setPositiveButton(R.string.alert_accept, new DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                if (endActivity)
                {
                    ((Activity) context).finish();
                }
            }
        });

        // Without the cancelable flag, back or an outside tap would skip the button and its finish
        // step.
        builder.setCancelable(false);
        builder.show();

    }

}
