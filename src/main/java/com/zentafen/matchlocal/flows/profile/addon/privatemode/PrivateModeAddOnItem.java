/*
 * Maps a private mode status to the card's detail text and to the screen a tap on the open card
 * opens. The status is fixed when the card is built; the texts for the three owned states pick a
 * he or she wording from isMale(), and the purchase text is parsed as HTML.
 */
package com.zentafen.matchlocal.flows.profile.addon.privatemode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.flows.profile.addon.ProfileAddOnCard;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity;

/**
 * The private mode card on a member's profile. Its open text says whether the member can see the
 * viewer's profile; a tap on the open card offers private mode, or opens the settings once bought.
 */
public class PrivateModeAddOnItem extends ProfileAddOnCard {
    /**
     * Final, so a changed status needs a new card.
     */
    private final PrivateModeStatus mode;

    public PrivateModeAddOnItem(PrivateModeStatus mode, int iconResId, Context context, Profile profile) {
        super(context, iconResId, profile);
        this.mode = mode;
    }

    @Override
    protected boolean canExpand() {
        return true;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.match_private_mode);
    }

    @Override
    protected CharSequence getDetailText() {
        // A status with no case here reaches the default and throws, and a null mode makes the
        // switch itself throw a NullPointerException.
        switch (mode) {
            case ELIGIBLE_TO_PURCHASE:
                return Html.fromHtml(getString(R.string.match_private_mode_learn_more));
            case SETTING_OFF:
                return getString(isMale() ? R.string.match_private_mode_off_he : R.string.match_private_mode_off_she);
            case SETTING_ON_AND_PROFILE_VISIBLE:
                return getString(isMale() ? R.string.match_private_mode_see_you_he : R.string.match_private_mode_see_you_she);
            case SETTING_ON_AND_PROFILE_NOT_VISIBLE:
                return getString(isMale() ? R.string.match_private_mode_on_he : R.string.match_private_mode_on_she);
            default:
                throw new RuntimeException("Couldn't find expanded card status for MatchPrivateMode:" + mode);
        }
    }

    @Override
    protected void onMiniCardClicked() {
        AnalyticsTracker2.trackUserAction("_baseprofileview_PrivateModeMiniCard_Clicked");
    }

    @Override
    protected void onExpandedCardClicked() {
        // A member who can still buy goes to the purchase screen; all three owned states open the
        // settings for a result.
        switch (mode) {
            case ELIGIBLE_TO_PURCHASE:
                PrivateModePurchaseActivity.launch(getContext());
                break;
            // The cast needs the card's context to be an Activity, or it throws a
            // ClassCastException; 1011 is the request code the hosting activity gets back in its
            // result callback.
            case SETTING_ON_AND_PROFILE_VISIBLE:
            case SETTING_ON_AND_PROFILE_NOT_VISIBLE:
            case SETTING_OFF:
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), SettingsActivity.class), 1011);
                break;
            default:
                break;
        }
        // Tracked after the switch, so the tap is counted for every status, even one that opened
        // nothing.
        AnalyticsTracker2.trackUserAction("_baseprofileview_PrivateModeExpandedCard_Clicked");
    }
}
