/*
 * Connects FragmentInteraction to its layout: the received and sent radio buttons are found, cast
 * to RadioButton and given debounced click listeners that call onReceivedClicked and
 * onSentClicked, and the ViewPager is stored in mViewPager. unbind clears the three fields and the
 * target, then removes both listeners; it works once and throws IllegalStateException on a second
 * call.
 */
package com.zentafen.matchlocal.flows.localnotification;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class FragmentInteraction_ViewBinding implements Unbinder {
    private FragmentInteraction target;

    private View receivedView;
    private View sentView;

    public FragmentInteraction_ViewBinding(final FragmentInteraction target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent, and castView then fails if the view is not a
        // RadioButton; each error message names the field.
        view = Utils.findRequiredView(source, R.id.rd_received, "field 'mRadioButtonReceived' and method 'onReceivedClicked'");
        target.mRadioButtonReceived = Utils.castView(view, R.id.rd_received, "field 'mRadioButtonReceived'", RadioButton.class);
        // Kept separately because unbind still needs this view after target.mRadioButtonReceived
        // has been set to null.
        receivedView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReceivedClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_sent, "field 'mRadioButtonSent' and method 'onSentClicked'");
        target.mRadioButtonSent = Utils.castView(view, R.id.rd_sent, "field 'mRadioButtonSent'", RadioButton.class);
        sentView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSentClicked();
            }
        });
        // The pager gets no listener, so unbind only clears its field.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FragmentInteraction target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadioButtonReceived = null;
        target.mRadioButtonSent = null;
        target.mViewPager = null;

        receivedView.setOnClickListener(null);
        receivedView = null;

        sentView.setOnClickListener(null);
        sentView = null;
    }
}
