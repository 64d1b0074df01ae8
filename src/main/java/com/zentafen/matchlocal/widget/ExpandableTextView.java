/*
 * Layout that shows a text collapsed to a set number of lines, with a toggle icon to expand it
 * that stays hidden when the text fits. setText and setMaxLines only mark that a remeasure is
 * needed. The next onMeasure then measures the full text, decides whether the icon is needed and
 * restores the collapsed line limit. Clicks flip between the collapsed and expanded state, and the
 * children must carry the ids expandable_text and expand_collapse.
 */
package com.zentafen.matchlocal.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private int maxLinesSummary;
    MatchIconTextView toggleIcon;
    TextView textView;
    /**
     * Set by setText and setMaxLines and cleared by the next full measure, so the line-count check
     * runs once per change.
     */
    private boolean needsRemeasure = false;
    private boolean collapsed = true;

    public ExpandableTextView(final Context context) {
        super(context);
    }

    public ExpandableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ExpandableTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandableTextView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Reading the resource here replaces any value setMaxLines stored before inflation.
        maxLinesSummary = getResources().getInteger(R.integer.maxlines_summary);

        textView = (TextView) findViewById(R.id.expandable_text);
        toggleIcon = (MatchIconTextView) findViewById(R.id.expand_collapse);

        InstrumentationCallbacks.setOnClickListenerCalled(this, this);
    }

    @Override
    public void onClick(final View view) {
        // Clicks do nothing while the text fits and the icon is hidden.
        if (toggleIcon.getVisibility() != View.VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        if (collapsed) {
            // The icon shows one of two glyphs, one for each state.
            toggleIcon.setText("\ue027");
        } else {
            toggleIcon.setText("\ue028");
        }
        textView.setMaxLines(collapsed ? maxLinesSummary : Integer.MAX_VALUE);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (!needsRemeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsRemeasure = false;
        // measure with the full text first to find out how many lines it needs
        toggleIcon.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text that fits leaves the icon hidden and the lines unlimited, and the first measure
        // stands.
        if (textView.getLineCount() <= maxLinesSummary) {
            return;
        }

        // In the expanded state the unlimited line count stays.
        if (collapsed) { // set the original state we want
            textView.setMaxLines(maxLinesSummary);
        }

        toggleIcon.setVisibility(VISIBLE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // (re)measure now that we've toggled some views
    }

    /**
     * Returns "" before inflation has found the text view.
     */
    public CharSequence getText() {
        if (textView == null) {
            return "";
        }
        return textView.getText();
    }

    /** The number of lines the collapsed text shows. */
    public void setMaxLines(int maxLines) {
        maxLinesSummary = maxLines;
        needsRemeasure = true;
    }

    /**
     * Call after inflation, since textView is used; null text throws from trim. Text that is empty
     * after trimming hides the whole layout, and onMeasure then waits until it is visible to do
     * the line check.
     */
    public void setText(final String text) {
        needsRemeasure = true;
        final String trimmedText = text.trim();
        textView.setText(trimmedText);
        setVisibility(trimmedText.length() == 0 ? GONE : VISIBLE);
    }
}
