/*
 * Connects InDetailFragment's headline, essay, counter, indicator and save-button fields to views
 * found by id in a source view. It forwards save-button clicks to onSaveClicked through a
 * debouncing listener. Each lookup is required and type-checked, so a missing or wrongly typed
 * view fails at construction. unbind nulls every field and removes the button listener, and a
 * second call throws.
 */
package com.zentafen.matchlocal.flows.myprofile;

import androidx.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class InDetailFragment_ViewBinding implements Unbinder {
    private InDetailFragment target;

    /**
     * Held so that unbind can detach the listener from the exact view it was set on.
     */
    private View saveButtonView;

    public InDetailFragment_ViewBinding(final InDetailFragment target, View source) {
        this.target = target;

        target.mHeadLineTitle = Utils.findRequiredViewAsType(source, R.id.headline_title, "field 'mHeadLineTitle'", TextView.class);
        target.mHeadLine = Utils.findRequiredViewAsType(source, R.id.headline, "field 'mHeadLine'", EditText.class);
        target.mHeadlineTextCount = Utils.findRequiredViewAsType(source, R.id.headline_text_count, "field 'mHeadlineTextCount'", TextView.class);
        target.mHeadlineTextWatcherIndicator = Utils.findRequiredViewAsType(source, R.id.headline_text_watcher_indicator, "field 'mHeadlineTextWatcherIndicator'", ImageView.class);
        target.mEssayTitle = Utils.findRequiredViewAsType(source, R.id.essay_title, "field 'mEssayTitle'", TextView.class);
        target.mEssay = Utils.findRequiredViewAsType(source, R.id.essay, "field 'mEssay'", EditText.class);
        target.mEssayTextCount = Utils.findRequiredViewAsType(source, R.id.essay_text_count, "field 'mEssayTextCount'", TextView.class);
        target.mEssayTextWatcherIndicator = Utils.findRequiredViewAsType(source, R.id.essay_text_watcher_indicator, "field 'mEssayTextWatcherIndicator'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onSaveClicked'");
        // The view is found once, then cast to Button for the field and kept as a plain View for
        // the listener.
        target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", Button.class);
        saveButtonView = view;
        // Repeated quick taps are collapsed, so a burst triggers one validation and save attempt.
        saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InDetailFragment target = this.target;
        // Clearing target first turns a repeated unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadLineTitle = null;
        target.mHeadLine = null;
        target.mHeadlineTextCount = null;
        target.mHeadlineTextWatcherIndicator = null;
        target.mEssayTitle = null;
        target.mEssay = null;
        target.mEssayTextCount = null;
        target.mEssayTextWatcherIndicator = null;
        target.mSaveButton = null;

        // Removing the listener stops the button from keeping a reference that calls back into the
        // fragment after unbinding.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
