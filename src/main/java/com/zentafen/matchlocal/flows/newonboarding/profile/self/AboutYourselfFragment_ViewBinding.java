/*
 * Binds AboutYourselfFragment's five view fields to views in its inflated layout and routes clicks
 * on the save button and skip label to the fragment's handlers; unbind undoes this. Each required
 * lookup fails with its description string if the id is absent. The two clickable views are kept
 * in fields so their listeners can be removed later.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class AboutYourselfFragment_ViewBinding implements Unbinder
{
    private AboutYourselfFragment target;

    private View skipView;

    private View saveButtonView;

    public AboutYourselfFragment_ViewBinding(final AboutYourselfFragment target, View source)
    {
        this.target = target;

// Reused for the two views that carry both a field and a click handler.
View view;
        view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveButtonClicked'");
        target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
        saveButtonView = view;
        // DebouncingOnClickListener collapses rapid repeated taps. The listener is handed to
        // InstrumentationCallbacks together with the view it belongs to.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onSaveButtonClicked();
            }
        });
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.charCount, "field 'mTextCount'", TextView.class);
        target.mEssayEditText = Utils.findRequiredViewAsType(source, R.id.essay, "field 'mEssayEditText'", EditText.class);
        target.mScrollViewAboutYourself = Utils.findRequiredViewAsType(source, R.id.scrollAboutYourself, "field 'mScrollViewAboutYourself'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.skip, "field 'mTextSkip' and method 'onSkipButtonClicked'");
        target.mTextSkip = Utils.castView(view, R.id.skip, "field 'mTextSkip'", TextView.class);
        skipView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onSkipButtonClicked();
            }
        });
    }

    /**
     * A second call throws. Fields are nulled and both click listeners removed, so neither the
     * fragment nor the views keep references to each other.
     */
    public void unbind()
    {
        AboutYourselfFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mSaveButton = null;
        target.mTextCount = null;
        target.mEssayEditText = null;
        target.mScrollViewAboutYourself = null;
        target.mTextSkip = null;

        saveButtonView.setOnClickListener(null);
        this.saveButtonView = null;

        skipView.setOnClickListener(null);
        this.skipView = null;
    }
}
