/*
 * Connects CloseTheLoopMatchDialogFragment to its inflated layout. The constructor looks up five
 * views by id and stores them in the fragment's fields. It also attaches debounced click handlers
 * to the message and not-now buttons, which call the fragment's two click methods. unbind clears
 * those references so the fragment no longer holds onto the views, and it can run once per
 * binding.
 */
package com.zentafen.matchlocal.flows.tutorials;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class CloseTheLoopMatchDialogFragment_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and unbind, and doubles as the "already unbound" flag.
     */
    private CloseTheLoopMatchDialogFragment target;

    /**
     * Holds the clickable message view so the binding keeps a reference to it until unbind.
     */
    private View messageView;

    private View notNowView;

    public CloseTheLoopMatchDialogFragment_ViewBinding(final CloseTheLoopMatchDialogFragment target, View source) {

        this.target = target;

        // A required lookup fails at bind time if the layout lacks the id or the view has another
        // type. The quoted description is what appears in that error.
        target.mCloseTheLoopMatchLayout = Utils.findRequiredViewAsType(source, R.id.close_the_loop_match_layout, "field 'mCloseTheLoopMatchLayout'", ViewGroup.class);
        target.mCloseTheLoopMatchText2 = Utils.findRequiredViewAsType(source, R.id.close_the_loop_match_text_2, "field 'mCloseTheLoopMatchText2'", TextView.class);
        View view;
        // Looked up untyped first because this one view serves both as a field and as a click
        // target. It is then cast separately for the field.
        view = Utils.findRequiredView(source, R.id.close_the_loop_match_message, "field 'mCloseTheLoopMatchMessage' and method 'onCloseTheLoopMatchMessageClicked'");
        target.mCloseTheLoopMatchMessage = Utils.castView(view, R.id.close_the_loop_match_message, "field 'mCloseTheLoopMatchMessage'", Button.class);
        messageView = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so the fragment's handler doesn't run twice for a double tap.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onCloseTheLoopMatchMessageClicked();
            }
        });
        target.mCloseTheLoopMatchMe = Utils.findRequiredViewAsType(source, R.id.close_the_loop_match_me, "field 'mCloseTheLoopMatchMe'", CircleImageView.class);
        target.mCloseTheLoopMatchHer = Utils.findRequiredViewAsType(source, R.id.close_the_loop_match_her, "field 'mCloseTheLoopMatchHer'", CircleImageView.class);
        View view2;

        // The not-now button has no field in the fragment, so only the method name appears in its
        // description. It is kept just in notNowView.
        view2 = Utils.findRequiredView(source, R.id.close_the_loop_match_not_now, "method 'onCloseTheLoopMatchNotNowClicked'");
        notNowView = view2;
        InstrumentationCallbacks.setOnClickListenerCalled(view2, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onCloseTheLoopMatchNotNowClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CloseTheLoopMatchDialogFragment target = this.target;
        // A second unbind throws instead of silently nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields so code running after unbind sees null rather than
        // detached views.
        target.mCloseTheLoopMatchLayout = null;
        target.mCloseTheLoopMatchText2 = null;
        target.mCloseTheLoopMatchMessage = null;
        target.mCloseTheLoopMatchMe = null;
        target.mCloseTheLoopMatchHer = null;
        messageView = null;
        notNowView = null;
    }
}
