/*
 * Decides when to offer the rating prompt and opens the related dialogs, the store listing and the
 * feedback email. The launch counter and the stored version name live in AppPreferences.
 * resetLaunchCounterOnVersionChange sets the counter to zero and clears the per-version 4054 flag
 * whenever the installed version name changes, so milestones start over for each version.
 * maybeShowRateDialog only reads that counter, and shows the dialog to a verified current user who
 * allows prompts when the count is exactly a milestone. The feedback email builds its recipient,
 * subject and body from the site code, the store toggles and the device build fields.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.util.DeviceUtils;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;

/**
 * Handles launch counter related tasks.
 * <p/>
 * The rating dialog is offered when the app launch count reaches a milestone.
 * <p/>
 */
public final class AppRatingHelper {
    /**
     * Tag attached to every AppLogger message from this helper.
     */
    public static final String TAG = "AppRatingHelper";

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private AppRatingHelper() {}

    /**
     * Returns true only when it shows the dialog. It does not change the counter, and it does not
     * consult the A/B flag or the 4054 counter that isRatingPromptDue checks. For example, a
     * verified user who allows prompts and has a count of 15 gets the dialog and true; at 16 the
     * result is false.
     */
    public static boolean maybeShowRateDialog(MatchActivity activity) {
        int launchCount = AppPreferences.getAppLaunchCounter();
        // Verification is checked first; the eligibility check then also requires a cached user
        // with rating prompts allowed.
        if (CurrentUserCache.isVerified() && isEligibleForRatingPrompt(launchCount)) {
            showRateOurAppDialog(activity);
            return true;
        }
        return false;
    }

    /**
     * Resets the launch counter when the installed version name differs from the stored one.
     */
    public static void resetLaunchCounterOnVersionChange(Context context) {
        // pInfo is assigned only inside the try, so a NameNotFoundException leaves every stored
        // value as it was.
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pInfo.versionName;
            String lastVersionName = AppPreferences.getLastVersionName();
            // A missing stored name, or any name that differs, counts as a version change. For
            // example, stored 1.0 and installed 1.1 reset the counter to 0, so the 5-launch
            // milestone can be reached again.
            if (lastVersionName == null || !lastVersionName.equals(versionName)) {
                AppLogger.debug(TAG, "New version name: " + versionName + " -----> reset app launch counter");
                AppPreferences.setLastVersionName(versionName);
                AppPreferences.setAppLaunchCounter(0);
                // Clearing this flag lets isRatingPromptDue return true again for the new version,
                // as long as the 4054 counter is still below 5.
                AppPreferences.setHasDisplayedRating4054DialogForAppVersion(false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the A/B flag enables rating, the stored 4054 dialog counter is below 5, and
     * the dialog has not been marked as displayed for this app version. That per-version mark is
     * cleared by resetLaunchCounterOnVersionChange.
     */
    public static boolean isRatingPromptDue() {
        return AbTestFlags.isAppRatingEnabled() &&
                AppPreferences.getRatingDialog4054Counter() < 5 &&
                !AppPreferences.hasDisplayedRating4054DialogForAppVersion();
    }

    /**
     * Check if current milestone is eligible for showing rating dialog prompt.
     *
     * @return true if there is a current user who allows the prompt and the current app launch count is a milestone value.
     */
    private static boolean isEligibleForRatingPrompt(int launchCount) {
        // Reads the cached user; a null user means no prompt, whatever launchCount is.
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        // No prompt without a user, or when the user does not allow it.
        final boolean canShow = (currentUser != null) && currentUser.isRatingPromptAllowed();

        return canShow && isLaunchCountMilestone(launchCount);
    }

    /**
     * The dialog is not cancelable, so back or an outside touch does not close it.
     * RateOurAppDialogFragment dismisses itself after a rating is picked.
     */
    public static void showRateOurAppDialog(MatchActivity activity) {
        RateOurAppDialogFragment dialogFragment = new RateOurAppDialogFragment();
        dialogFragment.setCancelable(false);
        dialogFragment.show(activity.getSupportFragmentManager(), RateOurAppDialogFragment.TAG);
    }

    /**
     * Not cancelable; PositiveThankYouDialogFragment dismisses itself from its okay button
     * handler.
     */
    public static void showPositiveThankYouDialog(MatchActivity activity) {
        PositiveThankYouDialogFragment dialogFragment = new PositiveThankYouDialogFragment();
        dialogFragment.setCancelable(false);
        dialogFragment.show(activity.getSupportFragmentManager(), PositiveThankYouDialogFragment.TAG);
    }

    /**
     * The chosen rating is passed through newInstance to the feedback fragment.
     */
    public static void showNegativeFeedbackDialog(MatchActivity activity, int rating) {
        NegativeFeedbackDialogFragment dialogFragment = NegativeFeedbackDialogFragment.newInstance(rating);
        dialogFragment.setCancelable(false);
        dialogFragment.show(activity.getSupportFragmentManager(), NegativeFeedbackDialogFragment.TAG);
    }

    /**
     * Uses the market: URI scheme with a fixed package id instead of one read from the context.
     */
    public static void openPlayStoreListing(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.zentafen.android.matchmobile")); //$NON-NLS-1$
        context.startActivity(intent);
    }

    /**
     * Opens an email chooser for sending feedback.
     */
    public static void sendFeedbackEmail(Context context) {
        String feedbackEmailAddress = getFeedbackEmailAddress();
        String feedbackSubjectText = context.getString(R.string.android_app_feedback);
        String subject;
        // Latam brand builds append the brand suffix to the localized subject; all other builds
        // use the subject text unchanged.
        if (FeatureToggle.isLatamBrand()) {
            subject = feedbackSubjectText + getBrandSuffix();
        } else {
            subject = feedbackSubjectText;
        }

        // The cached current user must be present at this point, because getUserId is called on it
        // directly.
        String userId = CurrentUserCache.getCurrentUser().getUserId();
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{feedbackEmailAddress});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // The base body has the user id followed by fixed literal fields on the first line, then
        // maker, model and Android version, then a divider line.
        String emailBody = userId + ", 6, 18.05.06\n" + Build.MANUFACTURER +
                ", " + Build.MODEL + ", " + DeviceUtils.getAndroidVersion() +
                "\n -----------------------------------\n";
        // With detailed feedback on, the key=value lines (store code, app version, device and
        // Android version) come before the base body, separated by the platform line separator.
        // For example, a DA store produces a Loja=DA line.
        if (FeatureToggle.isDetailedFeedbackEnabled()) {
            String lineSpearator = System.getProperty("line.separator"); //$NON-NLS-1$
            String storeCode = getStoreCode();
            String appVersionText = lineSpearator + "Loja=" + storeCode + lineSpearator + "APPVERSAO=18.05.06";
            String AndoridVersionText = lineSpearator + "APARELHOVERSAO=" + Build.MODEL + Build.MANUFACTURER + lineSpearator + "ANDROIDVERSAO=" + DeviceUtils.getAndroidVersion() + lineSpearator;
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "USERNAME=" + userId + appVersionText + AndoridVersionText + lineSpearator + emailBody);
        } else {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
        }

        // The intent is wrapped in a chooser. Any failure to start it is logged at info level
        // instead of being thrown.
        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_feedback)));
        } catch (Exception e) {
            AppLogger.info(TAG, "Failed to sendEmail: " + e.getMessage());
        }
    }

    /**
     * Maps the site code from SiteUtils to a recipient. Codes 1 to 6 and 8 each have their own
     * case; 7 and any other value fall back to the same address as code 1.
     */
    private static String getFeedbackEmailAddress() {
        String feedbackEmailAddress;
        switch (SiteUtils.getSiteCode()) {
            case 1:
                feedbackEmailAddress = "android@feedback.example";
                break;
            case 2:
                feedbackEmailAddress = "androidsc2@feedback.example";
                break;
            case 3:
                feedbackEmailAddress = "androidsc3@feedback.example";
                break;
            case 4:
                feedbackEmailAddress = "androidsc4@feedback.example";
                break;
            case 5:
                feedbackEmailAddress = "androidsc5@feedback.example";
                break;
            case 6:
                feedbackEmailAddress = "androidsc6@feedback.example";
                break;
            case 8:
                feedbackEmailAddress = "latamsupport@help.example";
                break;
            default:
                feedbackEmailAddress = "android@feedback.example";
                break;
        }
        return feedbackEmailAddress;
    }

    /**
     * The toggles are checked in a fixed order and the first one that is set wins, so a build
     * flagged both DA and SPM reports DA. With none set, the result is PPF; the Latam brand
     * returns the brand suffix instead of a short code.
     */
    public static String getStoreCode() {
        if (FeatureToggle.isDaStore()) {
            return "DA";
        } else if (FeatureToggle.isSpmStore()) {
            return "SPM";
        } else if (FeatureToggle.isLatamBrand()) {
            return getBrandSuffix(); //$NON-NLS-1$
        } else if (FeatureToggle.isOtStore()) {
            return "OT"; //$NON-NLS-1$
        } else if (FeatureToggle.isGeStore()) {
            return "GE"; //$NON-NLS-1$
        } else if (FeatureToggle.isFmeStore()) {
            return "FME"; //$NON-NLS-1$
        }
        return "PPF"; //$NON-NLS-1$
    }

    /**
     * @param launchCount The current number of times the app has been launched.
     * @return true if the launch count matches a milestone where user should be prompted to rate the app.
     */
    private static boolean isLaunchCountMilestone(int launchCount) {
        // Matches are exact: 5, 15, 30 and 100 prompt, while 16 or 101 do not. Counts above 100
        // never match again until the counter is reset.
        return (launchCount == 5 || launchCount == 15 || launchCount == 30 || launchCount == 100);
    }

    /**
     * The same suffix serves as the Latam subject ending and as the Latam store code.
     */
    private static String getBrandSuffix() {
        final String BRAND_SUFFIX = "Example Dating";
        return BRAND_SUFFIX;
    }
}
