/*
 * Shows a dialog that promotes the MatchMe purchase for a given profile. shouldShow decides
 * eligibility and also records the day. show marks the tutorial as shown, packs the profile into
 * the arguments and displays the dialog. onCreate reads the profile back to choose gendered
 * explanation text, which onCreateView puts into the bound description view. Cancel and both
 * buttons each log an analytics event, and the buy path opens MatchMePurchaseActivity with the
 * same profile.
 */
package com.zentafen.matchlocal.flows.tutorials;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.profile.addon.matchme.StatusType;
import com.zentafen.matchlocal.flows.subscription.matchme.MatchMePurchaseActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.CodePointUtils;

import java.util.Calendar;
import java.util.Date;

public class MatchMeTutorialDialogFragment extends DialogFragment {

    /**
     * Chooses the him or her explanation; it stays false when there are no arguments.
     */
    private boolean isMale;

    @BindView(R.id.description)
    TextView mDescriptionView;

    private Profile profile = null;
    public static final String TAG = MatchMeTutorialDialogFragment.class.getSimpleName();

    /**
     * The shown flag is written before the dialog is created, whether or not the user responds.
     */
    public static void show(final FragmentManager fragmentManager, Profile profile) {
        AppPreferences.setMatchMeTutorialShown();
        MatchMeTutorialDialogFragment d = new MatchMeTutorialDialogFragment();
        Bundle args = new Bundle();
        // loadProfileFromArgs reads the profile back under this same key, so the two strings must
        // match.
        args.putSerializable("com.zentafen.intent.extra.user.PROFILE", profile);
        d.setArguments(args);

        d.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SortTheme);
        // Must run before onCreateView, which reads isMale through buildExplanationText.
        loadProfileFromArgs();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before the dialog gets its content view, so this comes
        // before the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.fragment_match_me_tutorial, container);
        ButterKnife.bind(this, rootView);

        mDescriptionView.setText(buildExplanationText());
        AnalyticsTracker2.trackPageView("_MM_baseprofileview_MatchMeNudge_Viewed");

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return rootView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel and the later button log the same dismissed event, so analytics cannot tell them
        // apart.
        dismiss();
        AnalyticsTracker2.trackEvent("_MM_baseprofileview_MatchMeNudge_Dismissed" );
    }

    @OnClick
    public void onCheckItOutLater() {
        dismiss();
        AnalyticsTracker2.trackEvent("_MM_baseprofileview_MatchMeNudge_Dismissed" );
    }

    @OnClick
    public void onBuyNow() {
        dismiss();
        AnalyticsTracker2.trackEvent("_MM_baseprofileview_MatchMeNudge_ClickedBuy" );
        // Passes the profile from the arguments, which stays null if no arguments were supplied.
        MatchMePurchaseActivity.start(getContext(), this.profile);
    }

    private void loadProfileFromArgs() {
        final Bundle args =  getArguments();
        if (args != null) {
            profile = (Profile) args.getSerializable("com.zentafen.intent.extra.user.PROFILE");
            // Any gender other than "Male", in any letter case, selects the her text.
            isMale = profile.getGender().equalsIgnoreCase("Male");
        }
    }

    private String buildExplanationText() {
        // Appends a space and one character built from a fixed code point to the gendered text.
        String baseStrings = getString(isMale ? R.string.match_me_him_explanation : R.string.match_me_her_explanation);
        StringBuilder strBuilder = new StringBuilder(baseStrings);
        strBuilder.append(" " + CodePointUtils.codePointToString(128521));
        return strBuilder.toString();
    }

    /**
     * This check has a side effect. When today's day of year differs from the stored one, it
     * stores today and returns false. The first call each day reports not shown, and later calls
     * that day report shown.
     */
    private static boolean wasShownToday() {
        long timeNow = System.currentTimeMillis();
        Date today = new Date(timeNow);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        int todayDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        int lastPauseDayOfYear = AppPreferences.getMatchMeTutorialLastDay();

        if (todayDayOfYear != lastPauseDayOfYear) {
            //record that the dialog was shown for this day.
            AppPreferences.setMatchMeTutorialLastDay(todayDayOfYear);
            return false;
        }
        else {
            return true;
        }
    }

    public static boolean shouldShow(StatusType statusType) {
        boolean isMatchMeEnabled = AbTestFlags.isMatchMeEnabled() && !AppPreferences.isMatchMeTutorialSuppressed();
        CurrentUser userLoggedIn = CurrentUserCache.getCurrentUser();
        boolean isProfileApproved  = userLoggedIn != null && "Approved".equals(userLoggedIn.getProfileStatus());
        boolean isProfileUnapprovedModifiedPending = userLoggedIn != null && "ModifiedPending".equals(userLoggedIn.getProfileStatus());

        boolean showPerAb = isMatchMeEnabled && (isProfileApproved || isProfileUnapprovedModifiedPending);
        boolean showPerStatusType = (statusType == StatusType.ELIGIBLE);

        // wasShownToday is evaluated last and only when the other checks pass, so an ineligible
        // user never uses up the day. Example: flag on, status ModifiedPending, statusType
        // ELIGIBLE, stored day 40 and today 41 returns true and stores 41; a second call that day
        // returns false.
        return (showPerAb && showPerStatusType && !wasShownToday());
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker2.flush();
        super.onDestroy();
    }

}
