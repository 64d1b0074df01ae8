/*
 * Fills the nine @BindView fields of SmartFilterSettingsFragment from its inflated layout and
 * empties them again on unbind. Each lookup checks that the id exists and that the view has the
 * expected class. A layout missing one of these ids therefore fails when it is bound, not on first
 * use. No listeners are attached here; the fragment wires the seek bar, range bar and menu itself.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.rangebar.RangeBarView;

public class SmartFilterSettingsFragment_ViewBinding implements Unbinder {
    private SmartFilterSettingsFragment target;

    public SmartFilterSettingsFragment_ViewBinding(SmartFilterSettingsFragment target, View view) {
        this.target = target;
        // findRequiredViewAsType throws when the view is absent or of another class; the quoted
        // field name goes into that error message.
        target.recyclerViewLifeStyle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recyclerViewLifeStyle, "field \'recyclerViewLifeStyle\'", RecyclerView.class);
        target.age = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.age, "field \'age\'", TextView.class);
        target.ageRangeBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ageRangeBar, "field \'ageRangeBar\'", RangeBarView.class);
        target.distance = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.distance, "field \'distance\'", TextView.class);
        target.distanceSeekBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.distanceSeekBar, "field \'distanceSeekBar\'", AppCompatSeekBar.class);
        target.zipCode = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.zipCode, "field \'zipCode\'", AppCompatEditText.class);
        target.zipLabel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.zipLabel, "field \'zipLabel\'", TextView.class);
        target.distanceLabel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.distanceLabel, "field \'distanceLabel\'", TextView.class);
        target.smartSettingsDescription = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.smart_settings_desc, "field \'smartSettingsDescription\'", TextView.class);
    }

    public void unbind() {
        SmartFilterSettingsFragment target = this.target;
        // A second call throws instead of passing silently; target is nulled first so the check
        // holds next time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling each field drops the fragment's references to the views of the released
            // layout.
            target.recyclerViewLifeStyle = null;
            target.age = null;
            target.ageRangeBar = null;
            target.distance = null;
            target.distanceSeekBar = null;
            target.zipCode = null;
            target.zipLabel = null;
            target.distanceLabel = null;
            target.smartSettingsDescription = null;
        }
    }
}
