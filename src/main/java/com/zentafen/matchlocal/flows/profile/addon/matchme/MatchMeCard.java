/*
 * Drives the Match Me add-on card from one StatusType, so the title, detail text and expandability
 * all branch on that value. Matched and rated states show a formatted date above a message, and
 * the rated messages are picked by the profile's gender. ELIGIBLE shows HTML learn-more text and
 * is the only state that expands. So an expanded-card click opens the purchase flow only for
 * ELIGIBLE, though both click handlers always log an analytics event first.
 */
package com.zentafen.matchlocal.flows.profile.addon.matchme;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.flows.messaging.util.ConversationDates;
import com.zentafen.matchlocal.flows.profile.addon.ProfileAddOnCard;
import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;
import com.zentafen.matchlocal.util.AnalyticsTracker;

public class MatchMeCard extends ProfileAddOnCard {
    private StatusType status;

    public MatchMeCard(StatusType status, int iconResId, Context context, Profile profile) {
        super(context, iconResId, profile);
        this.status = status;
    }

    @Override
    protected CharSequence getTitle() {
        int resId;
        // The three states reached after a match share one title, and ELIGIBLE and NOTELIGIBLE
        // fall to the default.
        switch (status) {
            case MATCHED:
            case RATEDNO:
            case RATEDYES:
                resId = R.string.match_me_matched;
                break;
            default:
                resId = R.string.match_me;
                break;
        }
        return getString(resId);
    }

    @Override
    protected CharSequence getDetailText() {
        // NOTELIGIBLE has no case, so asking for its detail text reaches the default and throws.
        switch (status) {
            case MATCHED:
                // MATCHED uses the delivered date, while both rated states use the rated date.
                return combineText(ConversationDates.formatDate(getProfile().getMatchMeDeliveredDate()), getString(R.string.match_me_delivered));
            case RATEDNO:
                return combineText(ConversationDates.formatDate(getProfile().getMatchMeRatedDate()),
                        getString(isMale() ? R.string.he_match_me_rated_no : R.string.she_match_me_rated_no));
            case RATEDYES:
                return combineText(ConversationDates.formatDate(getProfile().getMatchMeRatedDate()),
                        getString(isMale() ? R.string.he_match_me_rated_yes : R.string.she_match_me_rated_yes));
            case ELIGIBLE:
                // Html.fromHtml returns a Spanned, which is why this method returns CharSequence,
                // not String.
                return Html.fromHtml(getString(isMale() ? R.string.match_me_him_learn_more : R.string.match_me_her_learn_more));
            default:
                throw new RuntimeException("Couldn't find expanded card status for MatchMeStatus:" + status);
        }
    }

    /**
     * With date "D" and status "S" this returns "D\nS"; a null or empty date returns "S" alone.
     */
    private String combineText(String date, String status) {
        if (TextUtils.isEmpty(date)) {
            return status;
        }
        return date + "\n" + status;
    }

    @Override
    protected void onMiniCardClicked() {
        AnalyticsTracker.trackViewEvent("_baseprofileview_MatchMeMiniCard_Clicked");
    }

    @Override
    protected void onExpandedCardClicked() {
        AnalyticsTracker.trackViewEvent("_baseprofileview_MatchMeExpandedCard_Clicked");
        // The analytics event above is logged for every status; only ELIGIBLE goes on to the
        // purchase flow.
        if (canExpand()) {
            SubscriptionManager.openMatchMePurchase(getContext(), getProfile());
        }
    }

    @Override
    protected boolean canExpand() {
        switch (status) {
            case ELIGIBLE:
                return true;
            default:
                return false;
        }
    }
}
