package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;

/**
 * What a list shows when it is empty: a title, a line of text and a call-to-action button, each
 * given by the layout (zeroTitle, zeroSubText, zeroCtaText) or set by the screen. The button is
 * shown only when it has a text.
 */
public class ZeroStateLayout extends LinearLayout {

    /** Told when the call-to-action button is pressed. */
    public interface CtaClickListener {
        void onCtaClicked(View v);
    }

    private final TextView titleView;
    private final TextView subTextView;
    private final Button ctaButton;

    public ZeroStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.zero_state_layout, this);
        titleView = findViewById(R.id.zero_state_title);
        subTextView = findViewById(R.id.zero_state_sub_text);
        ctaButton = findViewById(R.id.zero_state_cta);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZeroStateLayout);
        setTitleText(a.getString(R.styleable.ZeroStateLayout_zeroTitle));
        setSubText(a.getString(R.styleable.ZeroStateLayout_zeroSubText));
        String cta = a.getString(R.styleable.ZeroStateLayout_zeroCtaText);
        a.recycle();
        ctaButton.setText(cta);
        ctaButton.setVisibility(cta == null ? GONE : VISIBLE);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setSubText(CharSequence text) {
        subTextView.setText(text);
    }

    public void setCtaClickListener(CtaClickListener listener) {
        ctaButton.setOnClickListener(listener == null ? null : listener::onCtaClicked);
    }
}
