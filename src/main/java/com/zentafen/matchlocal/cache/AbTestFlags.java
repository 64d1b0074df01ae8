package com.zentafen.matchlocal.cache;

import com.zentafen.android.networklib.display.RemoteConfig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.flows.rushhour.RushHourEvent;
import com.zentafen.matchlocal.log.AppLogger;

import io.realm.Realm;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Simple class to encapsulate the logic for the results for AB test values.
 */
public class AbTestFlags {

    /**
     * Flags are read from the one AbTestResult stored in the default Realm. Most methods are
     * static synchronized, so reads and saveAbTests in this class run one at a time.
     */
    private final static String LOG_TAG = "AbTestFlags";
    private static final ArrayList<String> ignoredTests = new ArrayList<>();

    // Tests dropped from the results before they are saved
    static {
        // Names listed here are removed by saveAbTests before storage. Later isInTest or
        // getVariant calls on them give false or 0. The match uses equals, so the name must be
        // exact and case-sensitive.
        ignoredTests.add("android.subwall");
        ignoredTests.add("android.facebook.photoupload");
        ignoredTests.add("android.postprofileratecard.v2");
        ignoredTests.add("android.profilefab");

        ignoredTests.add("android.profiles.morelikethis");
        ignoredTests.add("android.photolikefromsearch");
        ignoredTests.add("android.onboarding");
        ignoredTests.add("android.onboarding.v1");
        ignoredTests.add("android.menu.variants");
        ignoredTests.add("android.user.nudge");
        ignoredTests.add("android.chance.cbsa");
        ignoredTests.add("android.communication.starters");
        ignoredTests.add("android.new.wow");
        ignoredTests.add("android.search.sort.plus.landing.experience");
        ignoredTests.add("android.communication.screen");
        ignoredTests.add("android.onboarding.plus.wow");
        ignoredTests.add("android.sharelove");
        ignoredTests.add("android.wowtutorial");

        ignoredTests.add("android.facebook.photoupload2");
        ignoredTests.add("android.multiphotoupload");
        ignoredTests.add("android.vday");
        ignoredTests.add("android.vday.icons");

        ignoredTests.add("android.add.video");

        ignoredTests.add("android.me.redesign");
        ignoredTests.add("android.multiphotoupload.v2");
        ignoredTests.add("android.nativebackend.dark");
        ignoredTests.add("android.nativebackend.dark.na");
        ignoredTests.add("android.onboarding.redesign.v2");
        ignoredTests.add("android.me.redesign.march");

        ignoredTests.add("android.coaching");

        ignoredTests.add("android.onboarding.redesign.may");
        ignoredTests.add("android.coaching.may");

        ignoredTests.add("android.nativebackend.appeventtrack");

        ignoredTests.add("android.inbox");

        ignoredTests.add("android.home.modules.v2");

        ignoredTests.add("android.boost");

        ignoredTests.add("android.flyby.cbsa");
    }

    //force use of tests
    public static boolean forceFlag = false;

    /**
     * Determines if AB Test related code should be enabled in the app.
     *
     * @return True if enabled, false otherwise.
     */
    public static boolean isSupported() {
        return true;
    }

    public static boolean isNotSupported() {
        return !isSupported();
    }

    /** The post-like nudge's rhythm for members who do not subscribe (2: every third like). */
    public static synchronized int getBoostNudgeVariant() {
        return getVariant("Android.Boost.Nudge");
    }

    // Always false
    public static synchronized boolean isPlaceholderDisabled() {
        return false;
    }

    /**
     *
     * Is subscription message enabled?
     *
     * 0 == no test, 1 = variant 1, 2 - variant 2, 3 = variant 3
     *
     * @return the variant
     */
    public synchronized static int getSubscriptionVariant() {
        return getVariant("android.subscription.message");
    }

    /**
     * Maps the stored variant name to a number: "test1" gives 1, "test2" gives 2 and "test3" gives
     * 3. "control", an empty name, not being in the test, a missing test or any other name all
     * give 0. For example, in test with "test2" gives 2, but not in test with "test2" gives 0.
     */
    private synchronized static int getVariant(final String test) {
        int variant = 0;
        // The found AbTest belongs to this Realm, so it is read only before the close below.
        Realm realm = Realm.getDefaultInstance();
        AbTest abTest = findAbTest(realm, test);
        if (abTest != null) {
            if (abTest.getIsInTest() && !TextUtils.isEmpty(abTest.getVariantName())) {
                if (!abTest.getVariantName().equals("control")) {
                    if (abTest.getVariantName().equals("test1")) {
                        variant = 1;
                    } else if (abTest.getVariantName().equals("test2")) {
                        variant = 2;
                    } else if (abTest.getVariantName().equals("test3")) {
                        variant = 3;
                    } else {
                        // Unknown variant names are only logged, and the result stays 0.
                        AppLogger.trace(LOG_TAG, "getAbTestVariant: unknown variant: " + abTest.getName() + ", " + abTest.getVariantName());
                    }
                }
            }
        }
        realm.close();
        return variant;
    }

    /**
     * Tells us if the user is in AB test
     */
    public static boolean isInTest(final String test) {
        // This is true whenever the stored test exists and is marked in test, whatever its
        // variant, "control" included.
        boolean result = false;
        Realm realm = Realm.getDefaultInstance();
        AbTest abTest = findAbTest(realm, test);
        if (abTest != null && abTest.getIsInTest()) {
            result = true;
        }
        realm.close();
        return result;
    }

    /**
     * Is facebook upload enabled?
     *
     * @return True if enabled, false otherwise.
     */
    public synchronized static boolean isFacebookUploadEnabled() {
        // Any feature toggle turns this on without the test.
        return FeatureToggle.hasAnyToggle() || isInTest("android.facebookupload.v2");
    }

    /**
     * Is multi photo upload enabled?
     *
     * @return True if enabled, false otherwise.
     */
    public synchronized static boolean isMultiPhotoUploadEnabled() {
        return isInTest("android.multiphotoupload.march");
    }

    /**
     * Is coaching enabled?
     */
    public synchronized static boolean isCoachingEnabled() {
        return isInTest("android.coaching.3715");
    }

    /**
     * Is top spot revenue enabled?
     */
    public synchronized static boolean isTopSpotRevenueEnabled() {
        // Site code 1 is checked first, so on other sites the short-circuit skips the Realm
        // lookup.
        return (SiteUtils.getSiteCode() == 1) && isInTest("android.topspot.revenue");
    }

    /**
     * Is spotlight feature enabled?
     */
    public synchronized static boolean isSpotlightEnabled() {
        // isAlwaysOff overrides everything. Otherwise any toggle or the main site enables it, with
        // no test lookup.
        return !FeatureToggle.isAlwaysOff() && (FeatureToggle.hasAnyToggle() || SiteUtils.isMainSite());
    }

    /**
     * Is MC Interstitial enabled?
     */
    public static synchronized boolean isMcInterstitialEnabled() {
        // isAlwaysOff overrides everything. Otherwise any toggle, or being in the test, enables
        // it.
        return !FeatureToggle.isAlwaysOff() && (FeatureToggle.hasAnyToggle() || isInTest("android.mc.interstitial"));
    }

    /**
     * Are we in flyby local push notification test?
     */
    public synchronized static boolean isFlybyLocalNotificationEnabled() {
        return isInTest("android.flyby.localnotification");
    }

    /**
     * Are we in the private mode purchase test?
     */
    public synchronized static boolean isPrivateModePurchaseEnabled() {
        return isInTest("android.private.mode.purchase");
    }

    /**
     *
     * Is resub wow variant?
     *
     * 0 == no test, otherwise the variant number
     *
     * @return the variant
     */
    public synchronized static int getResubWowVariant() {
        // This name starts with an uppercase "Android". Names match case-sensitively, so a stored
        // name cased differently gives 0.
        return getVariant("Android.resubwow"
        );
    }

    /**
     *
     * Is profile capture variant?
     *
     * 0 == no test, otherwise the variant number
     *
     * @return the variant
     */
    public synchronized static int getProfileCaptureVariant() {
        return getVariant("android.flow.profilecapture");
    }

    /**
     * Are we in the close the loop test?
     *
     * @return True if enabled, false otherwise.
     */
    public synchronized static boolean isCloseTheLoopEnabled() {
        return isInTest("android.closetheloop");
    }

    /**
     * Are they in profile pro?
     */
    public synchronized static boolean isProfileProEnabled() {
        return isInTest("android.profile.pro");
    }

    /**
     * Is profile pro kept off the member's dashboard?
     */
    public synchronized static boolean isProfileProHidden() {
        return isInTest("android.profile.pro.hidden");
    }

    /**
     * Is RushHour notifications enabled?
     */
    public synchronized static boolean isRushHourLocalPushEnabled() {
        return isInTest("android.rushhour.local.push");
    }

    /**
     * Is the Discount Dialog AB test enabled?
     */
    public synchronized static boolean isDiscountDialogEnabled() {
        return isInTest("android.discount.dialog");
    }

    /**
     * Is the uncovered messages AB Test enabled?
     */
    public synchronized static boolean isUncoveredMessagesEnabled() {
        return isInTest("android.uncovered.messages");
    }

    /**
     * Test flag for CTA button in the TopSpot module
     */
    public synchronized static boolean isTopSpotCtaEnabled() {
        return isInTest("android.topspot.cta");
    }

    /**
     * Is the PriceOverrideMemberUpgrade AB Test enabled?
     *
     * @return True if enabled, false otherwise.
     */
    public synchronized static boolean isPriceOverrideMemberUpgradeEnabled() {
        return isInTest("android.priceoverridememberupgrade");
    }

    /**
     * Is the bucketlist enabled?
     */
    public synchronized static boolean isBucketListEnabled() {
        return SiteUtils.isMainSite() && isInTest("android.bucketlist");
    }

    /**
     * Is app indexing enabled? Always false.
     */
    public synchronized static boolean isAppIndexingEnabled() {
        return false;
    }

    /**
     * Is match music enabled?
     */
    public synchronized static boolean isMatchMusicEnabled() {
        return isInTest("android.matchmusic");
    }

    public synchronized static boolean isMatchMeEnabled() {
        return isInTest("android.matchme");
    }

    public synchronized static boolean isAppRatingEnabled() {
        return  isInTest("android.apprating.4054");
    }

    /**
     * Paid member check, based on the main site only.
     *
     * @return True if on the main site, false otherwise.
     */
    public synchronized static boolean isPaidMember() {
        return SiteUtils.isMainSite();
    }

    /**
     * Are we in the onboarding intent test?
     *
     * @return True if enabled, false otherwise.
     */
    public synchronized static boolean isOnboardingIntentEnabled() {
        return SiteUtils.getSiteCode() == 1 && isInTest("android.onboardingintent4402");
    }

    /**
     * Are we in WOM test?
     *
     * @return True if enabled, false otherwise.
     */
    public synchronized static boolean isWomEnabled() {
        return isInTest("android.wom");
    }

    /**
     * Are we in NPS AB test?
     *
     * @return True if enabled, false otherwise.
     */
    public synchronized static boolean isNpsEnabled() {
        return isInTest("android.nps");
    }

    /**
     * Are we in MatchStories?
     *
     * @return True if enabled, false otherwise.
     */
    public synchronized static boolean isMatchStoriesEnabled() {
        // Needs Lollipop or newer in addition to being in the test.
        return isInTest("android.matchstories.v1") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Are we in the matchphone AB test?
     *
     * @return True if enabled, false otherwise.
     */
    public synchronized static boolean isMatchPhoneEnabled() {
        return SiteUtils.isMainSite() && isInTest("android.matchphone");
    }

    /**
     * Subscriber check, based on the main site only.
     *
     * @return True if on the main site, false otherwise.
     */
    public synchronized static boolean isSubscriber() {
        return SiteUtils.isMainSite();
    }

    public synchronized static boolean isDirectSurveyEnabled() {
        return SiteUtils.isMainSite() && isInTest("android.directsurvey");
    }

    /**
     * Find the specific AB Test by name from the AB Test Results.
     */
    private synchronized static AbTest findAbTest(final Realm realm, final String name) {
        // Only the first stored AbTestResult is searched. The first test with an exactly equal
        // name wins. The result is null when nothing is stored or nothing matches, and it is only
        // valid while the passed Realm is open.
        AbTestResult abTestResult = realm.where(AbTestResult.class).findFirst();

        if (abTestResult != null) {
            for (AbTest abTest : abTestResult.getmABTestList()) {
                if (abTest.getName().equals(name)) {
                    return abTest;
                }
            }
            AppLogger.debug(LOG_TAG, "AB Test not found: " + name);
            return null;
        } else {
            AppLogger.trace(LOG_TAG, "No AB Tests not found: " + name);
            return null;
        }
    }

    /**
     * Saves the AB test results, leaving out the ignored tests.
     */
    public synchronized static void saveAbTests(AbTestResult abTestData) {
        // This changes the caller's object: ignored tests are removed from its list before it is
        // stored.
        RealmList<AbTest> aList = abTestData.getmABTestList();

        // Walking from the end keeps the indices not yet visited unchanged when an element is
        // removed.
        for (int i = aList.size() - 1; i >= 0; --i) {
            AbTest aTest = aList.get(i);
            if (ignoredTests.contains(aTest.getName())) {
                aList.remove(aTest);
            }
        }

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Old tests and results are deleted before the copy, in the same transaction, so exactly
        // one AbTestResult remains for findAbTest.
        realm.delete(AbTest.class);
        realm.delete(AbTestResult.class);
        realm.copyToRealm(abTestData);
        realm.commitTransaction();
        realm.close();
        // This comes after the commit and close, so the new results are already stored at this
        // point.
        EventBus.getDefault().post(new RushHourEvent());
    }

    public static AbTestResult loadAbTestResult(final Realm realm) {
        return realm.where(AbTestResult.class).findFirst();
    }

    /**
     * Read the experiment flag.
     */
    public static boolean readExperimentFlag(final Context context) {
        // Any failure while reading the preference reads as false.
        try {
            return SharedPrefsManager.getInstance(context).getBoolean("abtest_experiment", false);
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Write a new experiment flag.
     */
    public static void writeExperimentFlag(final Context context, final boolean experiment) {
        // Write failures are swallowed. readExperimentFlag then still returns the previous value,
        // or false.
        try {
            SharedPrefsManager.getInstance(context).putBoolean("abtest_experiment", experiment);
        } catch (final Exception e) {
            //ignore
        }
    }

    /**
     * Tests enabled?
     *
     * @return True if enabled, false otherwise.
     */
    public static boolean isTestFlagEnabled() {
        // forceFlag has no effect while FeatureToggle.isAlwaysOff is true.
        return !FeatureToggle.isAlwaysOff() && forceFlag;
    }

    /** The discover test: the Likes You zero state sends the member to the matches tab instead of search. */
    public static boolean isDiscoverTest() {
        return RemoteConfig.getMode() == 1 && isInTest("android.discover6018");
    }

    /** The likes test: the member profile shows the communication bar instead of the celebration. */
    public static boolean isLikesTest() {
        return isInTest("android.likes.7252");
    }
}
