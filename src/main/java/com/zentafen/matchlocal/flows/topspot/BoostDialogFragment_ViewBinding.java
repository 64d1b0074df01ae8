/*
 * Binds a BoostDialogFragment to its inflated view. Each annotated field is looked up by id in
 * source, cast where a type is needed, and written straight into the fragment's package-private
 * fields. Each of the four clickable views gets a debounced listener that forwards to the matching
 * handler method, and those views are also kept here so unbind can detach their listeners. unbind
 * reverses all of this and may run only once, so the fragment's view fields are valid only between
 * this constructor and unbind.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class BoostDialogFragment_ViewBinding implements Unbinder {
    private BoostDialogFragment target;
    private View actionButtonView;
    private View cancelButtonView;
    private View backgroundView;
    private View dialogView;

    public BoostDialogFragment_ViewBinding(final BoostDialogFragment target, View source) {
        this.target = target;
        // findRequiredView throws when the id is absent from source. The description string names
        // both the field and the handler so that error says what the layout lacks.
        View view = Utils.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'onActionButtonClicked'");
        target.mActionButton = Utils.castView(view, R.id.action_button, "field 'mActionButton'", Button.class);
        this.actionButtonView = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // has moved on, so a fast double tap runs onActionButtonClicked, and its dismiss, only
        // once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionButtonClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCancelButtonClicked'");
        target.mCancelButton = Utils.castView(view2, R.id.cancel_button, "field 'mCancelButton'", Button.class);
        this.cancelButtonView = view2;
        InstrumentationCallbacks.setOnClickListenerCalled(view2, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelButtonClicked();
            }
        });
        // Title, divider and description have no click handler, so no reference to them is kept in
        // this object.
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        target.mTitleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'mTitleDivider'");
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.background_view, "field 'mBackground' and method 'onBackgroundClicked'");
        target.mBackground = view3;
        this.backgroundView = view3;
        InstrumentationCallbacks.setOnClickListenerCalled(view3, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackgroundClicked();
            }
        });
        // The panel gets a listener too, which makes it absorb taps that would otherwise fall
        // through to the dismissing background.
        View view4 = Utils.findRequiredView(source, R.id.dialog_view, "field 'mDialogView' and method 'onDialogBackgroundClicked'");
        target.mDialogView = view4;
        this.dialogView = view4;
        InstrumentationCallbacks.setOnClickListenerCalled(view4, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDialogBackgroundClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BoostDialogFragment target = this.target;
        // A second unbind fails loudly instead of silently nulling the fields of a fragment that
        // may have been bound again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target first makes any later unbind hit the guard above.
        this.target = null;
        target.mActionButton = null;
        target.mCancelButton = null;
        target.mTitle = null;
        target.mTitleDivider = null;
        target.mDescription = null;
        target.mBackground = null;
        target.mDialogView = null;
        // Listeners are removed because each anonymous listener captures target, and a view that
        // outlives the binding would otherwise keep the fragment reachable.
        this.actionButtonView.setOnClickListener(null);
        this.actionButtonView = null;
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
        this.backgroundView.setOnClickListener(null);
        this.backgroundView = null;
        this.dialogView.setOnClickListener(null);
        this.dialogView = null;
    }
}
