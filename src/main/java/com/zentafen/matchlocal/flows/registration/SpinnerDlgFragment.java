/*
 * Shows a single-choice list dialog whose items and preselected entry come from the arguments set
 * in newInstance. The caller sets the click listener through setOnItemClickListener before the
 * dialog is shown. onCreateDialog passes that listener to the AlertDialog builder, and onStart
 * then stretches the dialog window to full width.
 */
package com.zentafen.matchlocal.flows.registration;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.Window;

public class SpinnerDlgFragment extends DialogFragment {
    public static final String TAG = "SpinnerDlgFragment";
    private DialogInterface.OnClickListener listener;

    public static SpinnerDlgFragment newInstance(String title, String[] dlgList) {
        SpinnerDlgFragment fragment = new SpinnerDlgFragment();
        Bundle args = new Bundle();
        // The value passed as title is stored as the selected item. It decides which row starts
        // checked, not a heading.
        args.putString("list.selectedItem", title);
        args.putStringArray("list.items", dlgList);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is kept in a field only, so a dialog the system recreates has none: close it.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = this.getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
        String selectedItem = args.getString("list.selectedItem");

        String[] items = args.getStringArray("list.items");
        // The computed index is the row shown as checked when the dialog opens.
        int selectedIndex = findSelectedIndex(selectedItem, items);
        builder.setSingleChoiceItems(items, selectedIndex, listener);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();

        if (window != null) {
            // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height, so the
            // dialog spans the screen but is only as tall as its list.
            window.setLayout(-1, -2);
        }

    }

    /**
     * Returns the index of the first item equal to selectedItem, and falls back to 0 when items is
     * null or nothing matches. For example, "B" in {"A","B"} gives 1, while "Z" gives 0 and checks
     * the first row.
     */
    private int findSelectedIndex(String selectedItem, String[] items) {
        if (items != null) {
            for(int i = 0; i < items.length; ++i) {
                if (items[i].equals(selectedItem)) {
                    return i;
                }
            }
        }

        return 0;
    }
}
