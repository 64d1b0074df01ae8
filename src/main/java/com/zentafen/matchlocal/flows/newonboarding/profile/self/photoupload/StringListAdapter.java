/*
 * Shows each string of a list in the text1 TextView of a row inflated from the layout given at
 * construction, and reuses recycled rows when the list passes one back.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;

import java.util.List;

public class StringListAdapter extends ArrayAdapter<String> {
    private int layoutResId;

    public StringListAdapter(Context context, int layoutResId, List<String> objects) {
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is kept as it is; only new rows are inflated, with no parent, so the
        // layout root's own layout params are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        }

        // A null item, or a row without text1, leaves the row's text untouched.
        String value = getItem(position);
        if (value != null) {
            TextView textView = (TextView) convertView.findViewById(R.id.text1);

            if (textView != null) {
                textView.setText(value);
            }
        }

        return convertView;
    }
}
