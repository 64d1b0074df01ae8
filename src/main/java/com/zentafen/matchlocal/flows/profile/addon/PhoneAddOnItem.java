package com.zentafen.matchlocal.flows.profile.addon;

import android.content.Context;
import android.text.Html;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.matchtalk.PhoneUtils;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneStatus;

/**
 * The phone add-on card on a member's profile. Its open text follows the phone status between the
 * viewer and the member; a tap on the open card goes where PhoneUtils sends the viewer (the add-on's
 * purchase, an invite, the phone hub).
 */
public class PhoneAddOnItem extends ProfileAddOnCard {
    private MatchPhoneStatus status;
    private boolean fromMtalk;

    public PhoneAddOnItem(MatchPhoneStatus status, int iconResId, Context context, Profile profile) {
        super(context, iconResId, profile);
        this.status = status;
    }

    public void updateStatus(MatchPhoneStatus status) {
        this.status = status;
    }

    /** Whether the profile was opened from the phone hub (the hub is then brought back, not stacked). */
    public void updateNavigation(boolean fromMtalk) {
        this.fromMtalk = fromMtalk;
    }

    @Override
    protected boolean canExpand() {
        return true;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.match_phone);
    }

    @Override
    protected CharSequence getDetailText() {
        switch (status) {
            case CONNECTED:
                return getString(R.string.match_phone_connected);
            case DOESNOTHAVEFEATURE:
                return Html.fromHtml(getString(isMale() ? R.string.match_phone_him_learn_more : R.string.match_phone_her_learn_more));
            case NOTCONNECTED:
            case NOCONNECTION:
                return getString(R.string.match_phone_send_request);
            case REQUESTSENT:
            case SENTPENDING:
                return getString(R.string.match_phone_sent_request);
            case RESPONSEPENDING:
                return getString(R.string.match_phone_request_received);
            case RECEIVEDPENDING:
                return getString(R.string.match_phone_request_pending);
            default:
                throw new RuntimeException("Couldn't find expanded card status for MatchPhoneStatus:" + status);
        }
    }

    @Override
    protected void onMiniCardClicked() {
        AnalyticsTracker2.trackUserAction("_baseprofileview_MatchPhoneMiniCard_Clicked");
    }

    @Override
    protected void onExpandedCardClicked() {
        // Nothing opens while no member is signed in.
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        if (status != null && currentUser != null) {
            MatchPhoneStatus savedStatus = MatchPhoneStatus.fromLabel(currentUser.getMatchPhoneStatus());
            PhoneUtils.onMatchPhoneClicked2(getContext(), savedStatus, status, getProfile().getUserId(), true, fromMtalk);
        }
    }
}
