package com.zentafen.matchlocal.flows.edit;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A drop-down list of items shown by their toString in the given row layout.
 */
public class SimpleListAdapter<T> extends ArrayAdapter<T> {

    public SimpleListAdapter(Context context, int rowLayout, List<T> items) {
        super(context, rowLayout, items);
    }
}
