/*
 * A card view that keeps a checked flag and shows or hides its child with id checkOverlay to
 * match, and toggle and setChecked both go through the same update so the flag and the overlay
 * stay in step.
 */
package com.zentafen.matchlocal.flows.ftue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.cardview.widget.CardView;

import com.zentafen.android.matchmobile.R;

public class CheckableCardView extends CardView implements Checkable {

    private boolean checked;

    public CheckableCardView(Context context) {
        super(context);
    }

    public CheckableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The flag is stored before the lookup, so isChecked returns the new value even when no
        // overlay child exists and nothing visible changes.
        this.checked = checked;
        View checkOverlay = findViewById(R.id.checkOverlay);
        if (checkOverlay != null) {
            checkOverlay.setVisibility(this.checked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
