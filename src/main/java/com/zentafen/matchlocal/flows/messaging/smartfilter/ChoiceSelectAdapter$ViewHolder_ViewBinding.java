/*
 * Wires one ChoiceSelectAdapter row to its ViewHolder. It looks up the checkbox and label and
 * forwards checkbox changes to onCheckboxToggle. Taps on the row view go to onTextClicked. It
 * keeps the views it put listeners on so that unbind can detach them and clear the holder's
 * fields.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zentafen.android.matchmobile.R;

public class ChoiceSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChoiceSelectAdapter.ViewHolder target;
    /**
     * Kept only so unbind can remove the checked-change listener from the same view.
     */
    private View checkBoxView;
    /**
     * Kept only so unbind can remove the click listener from the row view.
     */
    private View itemView;

    public ChoiceSelectAdapter$ViewHolder_ViewBinding(ChoiceSelectAdapter.ViewHolder target, View source) {
        this.target = target;
        View view = source;
        // findRequiredView throws when the id is absent from the row; the quoted text names the
        // field and method in that error.
        View checkBox = butterknife.internal.Utils.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'onCheckboxToggle'");
        target.checkBox = butterknife.internal.Utils.castView(checkBox, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        this.checkBoxView = checkBox;
        ((CompoundButton) checkBox).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onCheckboxToggle(butterknife.internal.Utils.castParam(button, "onCheckedChanged", 0, "onCheckboxToggle", 0,
                        CheckBox.class), checked);
            }
        });
        target.text = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
        // view is reassigned only after the label lookup, so the label is still searched under the
        // whole row.
        view = butterknife.internal.Utils.findRequiredView(view, R.id.item, "method 'onTextClicked'");
        this.itemView = view;
        // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous
        // one has been handled.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTextClicked();
            }
        });
    }

    public void unbind() {
        ChoiceSelectAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of passing silently; target is nulled first so the check
        // holds next time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.checkBox = null;
            target.text = null;
            ((CompoundButton) this.checkBoxView).setOnCheckedChangeListener(null);
            this.checkBoxView = null;
            this.itemView.setOnClickListener(null);
            this.itemView = null;
        }
    }
}
