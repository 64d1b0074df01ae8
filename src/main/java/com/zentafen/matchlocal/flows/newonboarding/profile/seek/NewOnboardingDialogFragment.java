/*
 * Base for the onboarding seek dialogs: it retains the fragment instance across configuration
 * changes, styles buttons with a blue state background and primary text colours, and calls
 * trackViewed(true) on every resume. saveProfile, loadFromProfile and trackViewed do nothing here;
 * the subclasses override them and call super.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.widget.Button;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchFullScreenDialogFragment;
import com.zentafen.matchlocal.util.ColorStateFactory;
import com.zentafen.matchlocal.util.StateDrawables;

public class NewOnboardingDialogFragment extends MatchFullScreenDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields that subclasses set outside arguments, such as the
        // question and listener, across configuration changes.
        setRetainInstance(true);
    }

    protected void styleButton(Button button) {
        StateListDrawable stateListDrawable = StateDrawables.createBlueStateDrawable(getContext());
        ColorStateList textColors = ColorStateFactory.createTextColors(getContext(),
                R.color.primary, R.color.primary);

        button.setBackgroundDrawable(stateListDrawable);
        button.setTextColor(textColors);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackViewed(true);
    }

    protected void saveProfile() {

    }

    protected void loadFromProfile() {

    }

    protected void trackViewed(boolean firstViewing) {

    }
}
