/*
 * Restyles the platform number picker's text field. Each of the three addView overloads first lets
 * the platform add the child and then passes it to styleEditText, so whichever overload is used
 * while the picker builds itself, an EditText child gets 20 sp text in the style-guide near-black
 * colour.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.zentafen.android.matchmobile.R;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    /**
     * Children that are not EditText are left unchanged.
     */
    private void styleEditText(View child) {
        if (child instanceof EditText) {
            final EditText editText = (EditText) child;
            editText.setTextSize(20f);
            editText.setTextColor(getResources().getColor(R.color.style_guide_almost_black));
        }
    }
}
