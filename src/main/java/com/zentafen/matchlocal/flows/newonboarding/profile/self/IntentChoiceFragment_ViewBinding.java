/*
 * Connects IntentChoiceFragment's continue button, three text labels and four intent choice images
 * to views in its layout. Clicks on the continue button, each of the four images and the skip
 * control go to the fragment's handlers. Every handler sits behind a DebouncingOnClickListener
 * handed to InstrumentationCallbacks with its view, and each clickable view is held in a field so
 * unbind can detach it. unbind throws when the bindings are already cleared; otherwise it nulls
 * the eight fragment fields and removes all six click listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class IntentChoiceFragment_ViewBinding implements Unbinder
{
    private IntentChoiceFragment target;

    /**
     * These six views are kept only so unbind can clear their click listeners; each is null after
     * unbind.
     */
    private View continueButtonView;

    private View casualClickView;

    private View seriousClickView;

    /**
     * skip has no matching fragment field; only its click is bound.
     */
    private View skipView;

    private View somewhatSeriousClickView;

    private View verySeriousClickView;

    public IntentChoiceFragment_ViewBinding(final IntentChoiceFragment target, View source)
    {
        this.target = target;

View view;
        // A missing id makes the lookup fail with a description naming both the field and its
        // handler.
        view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
        target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", Button.class);
        continueButtonView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // The continue handler is the only one that receives the clicked view.
                target.onContinueClicked(p0);
            }
        });
        // The three labels are bound as plain fields with no click handling.
        target.intentLabelView = Utils.findRequiredViewAsType(source, R.id.intentLabel, "field 'intentLabelView'", TextView.class);
        target.questionHeader = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'questionHeader'", TextView.class);
        target.rightMostIntentLabelView = Utils.findRequiredViewAsType(source, R.id.rmIntentLabel, "field 'rightMostIntentLabelView'", TextView.class);
        // Each of the four choice images follows the same pattern: look it up, cast it to
        // ImageView, store it on the fragment, keep it for unbind, and attach the handler for that
        // choice.
        view = Utils.findRequiredView(source, R.id.casual, "field 'casualView' and method 'onCasualClicked'");
        target.casualView = Utils.castView(view, R.id.casual, "field 'casualView'", ImageView.class);
        casualClickView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onCasualClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.somewhatSerious, "field 'somewhatSeriousView' and method 'onSomewhatSeriousClicked'");
        target.somewhatSeriousView = Utils.castView(view, R.id.somewhatSerious, "field 'somewhatSeriousView'", ImageView.class);
        somewhatSeriousClickView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onSomewhatSeriousClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.serious, "field 'seriousView' and method 'onSeriousClicked'");
        target.seriousView = Utils.castView(view, R.id.serious, "field 'seriousView'", ImageView.class);
        seriousClickView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onSeriousClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.verySerious, "field 'verySeriousView' and method 'onVerySeriousClicked'");
        target.verySeriousView = Utils.castView(view, R.id.verySerious, "field 'verySeriousView'", ImageView.class);
        verySeriousClickView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onVerySeriousClicked();
            }
        });
        // skip is looked up as a plain View, since nothing casts it or stores it on the fragment.
        skipView = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(skipView, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onSkipClicked();
            }
        });
    }

    public void unbind()
    {
        IntentChoiceFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before anything else, so a second call hits the check above.
        this.target = null;
        target.mContinueButton = null;
        target.intentLabelView = null;
        target.questionHeader = null;
        target.rightMostIntentLabelView = null;
        target.casualView = null;
        target.somewhatSeriousView = null;
        target.seriousView = null;
        target.verySeriousView = null;

        // Listeners are removed in the same order the views were bound.
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;

        casualClickView.setOnClickListener(null);
        casualClickView = null;

        somewhatSeriousClickView.setOnClickListener(null);
        somewhatSeriousClickView = null;

        seriousClickView.setOnClickListener(null);
        seriousClickView = null;

        verySeriousClickView.setOnClickListener(null);
        verySeriousClickView = null;

        skipView.setOnClickListener(null);
        skipView = null;
    }
}
