/*
 * Shows a profile's private-mode state as a mini card on MiniCard. The PrivateModeStatus given to
 * the constructor picks the expanded text, decides whether the card is hidden, and chooses where a
 * click on the expanded area goes: the purchase screen or settings. No setter exists, so the mode
 * stays fixed for the card's lifetime.
 */
package com.zentafen.matchlocal.flows.profile.addon.privatemode;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile2;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.flows.profile.addon.MiniCard;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity;
import com.zentafen.matchlocal.membership.account.AccountSession;

public class PrivateModeMiniCard extends MiniCard
{
    private PrivateModeStatus mode;

    public PrivateModeMiniCard(PrivateModeStatus mode, int position, Context context, Profile2 profile)
    {
        super(context, position, profile);
        this.mode = mode;
    }

    @Override
    protected void onCardClicked()
    {
        AnalyticsTracker2.trackUserAction("_baseprofileview_PrivateModeMiniCard_Clicked");
    }

    @Override
    protected CharSequence getExpandedStatusText()
    {
        // All four constants have a case, so default is reached only for a constant added without
        // one. The he or she wording comes from AccountSession.isMale(), not from the card.
        switch (mode)
        {
            case ELIGIBLE_TO_PURCHASE:
                // Html.fromHtml turns the markup in this resource into styled text.
                return Html.fromHtml(getString(R.string.match_private_mode_learn_more));
            case SETTING_OFF:
                return getString(AccountSession.isMale() ? R.string.match_private_mode_off_he : R.string.match_private_mode_off_she);
            case SETTING_ON_AND_PROFILE_VISIBLE:
                return getString(AccountSession.isMale() ? R.string.match_private_mode_see_you_he : R.string.match_private_mode_see_you_she);
            case SETTING_ON_AND_PROFILE_NOT_VISIBLE:
                return getString(AccountSession.isMale() ? R.string.match_private_mode_on_he : R.string.match_private_mode_on_she);
            default:
                throw new RuntimeException("Couldn't find expanded card status for MatchPrivateMode:" + mode);
        }
    }

    @Override
    protected CharSequence getTitle()
    {
        return getString(R.string.match_private_mode);
    }

    @Override
    protected void onExpandedClicked()
    {
        // Eligible users go to the purchase screen, and the three setting states open
        // SettingsActivity. A null mode throws NullPointerException here, before any tracking.
        switch (mode)
        {
            case ELIGIBLE_TO_PURCHASE:
                PrivateModePurchaseActivity.start(getContext());
                break;
            case SETTING_ON_AND_PROFILE_VISIBLE:
            case SETTING_ON_AND_PROFILE_NOT_VISIBLE:
            case SETTING_OFF:
                    ((BaseActivity)getContext()).startActivityForResult(new Intent(getContext(), SettingsActivity.class), 1011);
                break;
            default:
                break;
        }

        // Runs after the switch, so every click with a non-null mode is recorded, including the
        // default branch.
        AnalyticsTracker2.trackUserAction("_baseprofileview_PrivateModeExpandedCard_Clicked");
    }

    @Override
    protected boolean isVisible()
    {
        boolean visible = super.isVisible();

        // Only SETTING_ON_AND_PROFILE_NOT_VISIBLE, which fromCode(4) yields, forces the card
        // hidden; every other mode keeps the base result.
        if (mode == PrivateModeStatus.SETTING_ON_AND_PROFILE_NOT_VISIBLE)
        {
            visible = false;
        }

        return visible;
    }
}
