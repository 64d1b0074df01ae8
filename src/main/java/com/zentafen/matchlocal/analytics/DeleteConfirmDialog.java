/*
 * Builds, without showing, an alert whose positive button calls the listener and whose negative
 * button only closes it.
 */
package com.zentafen.matchlocal.analytics;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.zentafen.android.matchmobile.R;

/** Asks the member to confirm deleting a photo; the listener hears only a confirmation. */
public final class DeleteConfirmDialog {

    public interface DeleteConfirmListener {
        void onConfirm();
    }

    private DeleteConfirmDialog() {
    }

    /**
     * The caller must call show on the result; listener must be non-null, since it is called
     * without a check on the positive tap, and cancelling never reaches it.
     */
    public static AlertDialog create(Context context, DeleteConfirmListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.edit_photo_delete_confirm)
                .setPositiveButton(R.string.edit_photo_delete, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
