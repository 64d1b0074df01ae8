/*
 * Connects EditTellUsMoreAboutYouActivity's view fields to views found by id in a source view, and
 * routes banner clicks to onProfileProClicked through a debouncing listener. The constructor looks
 * up each required view, failing if one is absent or of the wrong type. unbind clears every field
 * and the banner listener, and may run only once.
 */
package com.zentafen.matchlocal.flows.myprofile;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class EditTellUsMoreAboutYouActivity_ViewBinding implements Unbinder {
    private EditTellUsMoreAboutYouActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View profileProBannerView;

    public EditTellUsMoreAboutYouActivity_ViewBinding(EditTellUsMoreAboutYouActivity target, View source) {
        this.target = target;

        target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
        View view;
        // The description string names both the field and the click method, for use in the
        // lookup's error message.
        view = Utils.findRequiredView(source, R.id.tell_us_more_about_you_profile_pro_banner, "field 'mProfileProBanner' and method 'onProfileProClicked'");
        target.mProfileProBanner = view;
        profileProBannerView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so one burst opens the purchase
        // screen once.
        profileProBannerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onProfileProClicked();
            }
        });
        target.mTellUsMoreAboutYouTitle = Utils.findRequiredViewAsType(source, R.id.tell_us_more_about_you_title, "field 'mTellUsMoreAboutYouTitle'", TextView.class);
        target.mTellUsMoreAboutYouEditText = Utils.findRequiredViewAsType(source, R.id.tell_us_more_about_you_edit_text, "field 'mTellUsMoreAboutYouEditText'", EditText.class);
        target.mTellUsMoreAboutYouCount = Utils.findRequiredViewAsType(source, R.id.tell_us_more_about_you_count, "field 'mTellUsMoreAboutYouCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTellUsMoreAboutYouActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMatchToolbar = null;
        target.mProfileProBanner = null;
        target.mTellUsMoreAboutYouTitle = null;
        target.mTellUsMoreAboutYouEditText = null;
        target.mTellUsMoreAboutYouCount = null;

        // Detaches the listener so the view no longer holds a reference that calls back into the
        // activity.
        profileProBannerView.setOnClickListener(null);
        profileProBannerView = null;
    }
}
