package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.widget.Button;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchFullScreenDialogFragment;
import com.zentafen.matchlocal.util.ColorStateFactory;
import com.zentafen.matchlocal.util.StateDrawables;

/**
 * Base for the onboarding seek dialogs. saveProfile, loadFromProfile and trackViewed are empty
 * hooks for subclasses to fill.
 */
public class NewOnboardingDialogFragment extends MatchFullScreenDialogFragment {

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        e(true);
    }

    /**
     * The same colour is used for both text states.
     */
    protected void styleButton(Button button) {
        StateListDrawable stateListDrawable = StateDrawables.createBlueStateDrawable(o());
        ColorStateList textColors = ColorStateFactory.createTextColors(o(),
                R.color.primary, R.color.primary);

        button.setBackgroundDrawable(stateListDrawable);
        button.setTextColor(textColors);
    }

    @Override
    public void L_() {
        super.L_();
        // Always passes true, so subclasses track on every call of this method.
        trackViewed(true);
    }

    protected void saveProfile() {

    }

    protected void loadFromProfile() {

    }

    protected void trackViewed(boolean firstViewing) {

    }
}
