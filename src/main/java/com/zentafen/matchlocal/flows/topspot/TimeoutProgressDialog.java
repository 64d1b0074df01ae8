/*
 * A ProgressDialog that swaps its default content for the timeout_progress_dialog layout once it
 * is created.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.zentafen.android.matchmobile.R;

public class TimeoutProgressDialog extends ProgressDialog {
    private static final String TAG = TimeoutProgressDialog.class.getSimpleName();

    public TimeoutProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // This runs after super.onCreate, so this layout replaces the content the base dialog set
        // up.
        setContentView(R.layout.timeout_progress_dialog);
    }
}
