/*
 * Renders a profile's phone-connection status as a mini card on MiniCardV2 for a Profile. The
 * stored MatchPhoneStatus picks the expanded text and hides the card for SENTPENDING and
 * RECEIVEDPENDING. A click on the expanded area launches MatchTalkLauncher with the current user's
 * saved status and this card's status. Status can be replaced through setStatus and expanded
 * through setExpanded, and both are read fresh on each call.
 */
package com.zentafen.matchlocal.flows.profile.addon.matchphone;

import android.content.Context;
import android.text.Html;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.Profile2;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.flows.profile.addon.MiniCardV2;
import com.zentafen.matchlocal.flows.matchtalk.MatchTalkLauncher;
import com.zentafen.matchlocal.store.MatchStore;

public class MatchPhoneMiniCardV2 extends MiniCardV2
{
    private MatchPhoneStatus status;
    /**
     * Only setExpanded changes this flag; its value is forwarded to the launcher when the expanded
     * area is clicked.
     */
    private boolean expanded = false;
    private static final String logTag = "b";

    public MatchPhoneMiniCardV2(MatchPhoneStatus status, int position, Context context, Profile profile)
    {
        super(context, position, profile);
        this.status = status;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    @Override
    protected void onCardClicked()
    {
        AnalyticsTracker2.trackUserAction("_baseprofileview_MatchPhoneMiniCard_Clicked");
    }

    @Override
    protected CharSequence getExpandedStatusText()
    {
        // All eight MatchPhoneStatus constants are covered, so default fires only if a constant is
        // added without a case. A null status throws NullPointerException at the switch itself.
        // REQUESTSENT and SENTPENDING, for example, share the same "sent" text.
        switch (status)
        {
            case CONNECTED:
                return getString(R.string.match_phone_connected);
            case DOESNOTHAVEFEATURE:
                // The resource holds markup that Html.fromHtml turns into styled text, and the
                // card's isMale() chooses between the him and her wording.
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
    protected CharSequence getTitle()
    {
        return getString(R.string.match_phone);
    }

    @Override
    protected void onExpandedClicked()
    {
        // A missing status or profile makes the click do nothing instead of throwing.
        if ((status != null) && (getProfile() != null))
        {
            Profile2 currentUserProfile = MatchStore.getCurrentUserProfile();
            if (currentUserProfile != null)
            {
                // An unknown or null label resolves to DOESNOTHAVEFEATURE through fromLabel's
                // fallback rather than to null.
                MatchPhoneStatus savedStatus = MatchPhoneStatus.fromLabel(currentUserProfile.getMatchPhoneLabel());
                // The target id is the user id of the wrapped Profile2, so
                // getProfile().getProfile2() must be non-null here; only getProfile() is checked
                // above.
                MatchTalkLauncher.launch(getContext(), savedStatus, status, getProfile().getProfile2().getUserId(), true, isExpanded());
            }
        }
    }

    public void setStatus(MatchPhoneStatus status)
    {
        this.status = status;
    }

    @Override
    protected boolean isVisible()
    {
        boolean visible = super.isVisible();

        // The base visibility is kept except for the two pending states. For instance, fromCode(3)
        // yields RECEIVEDPENDING, and that hides the card whatever the base returned.
        switch (status)
        {
            case SENTPENDING:
            case RECEIVEDPENDING:
                visible = false;
                break;
        }

        return visible;
    }
}
