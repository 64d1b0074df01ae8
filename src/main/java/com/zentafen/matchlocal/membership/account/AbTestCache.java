/*
 * Caches the server's AB test assignments in Realm and answers feature-gating questions from them.
 * saveResult removes names found in EXCLUDED_TESTS from the incoming list, then replaces every
 * stored AbTest and AbTestResult with it inside one transaction, and loadResult reads the single
 * stored result back. Each test query opens the default Realm, looks the test up by exact name
 * through findAbTest, reads the fields it needs and closes the Realm again. Many checks also
 * combine the lookup with the NotificationFlags offline state, RemoteConfig switches or the device
 * locale. Two of the checks return a constant false.
 */
package com.zentafen.matchlocal.membership.account;

import android.content.Context;
import android.text.TextUtils;

import com.zentafen.android.networklib.display.NotificationFlags;
import com.zentafen.android.networklib.display.RemoteConfig;
import com.zentafen.android.networklib.display.SharedPreferenceHelper;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.logging.Logger;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class AbTestCache {
    // AB tests dropped from the server result before it is stored
    private static final ArrayList<String> EXCLUDED_TESTS = new ArrayList<>();
    private static final String TAG = "a";
    /**
     * A public mutable switch that only isOnlineAndForced reads. No method in this class assigns
     * it, so it stays false unless outside code sets it.
     */
    public static boolean forceEnabled = false;

    static {
        EXCLUDED_TESTS.add("android.subwall");
        EXCLUDED_TESTS.add("android.facebook.photoupload");
        EXCLUDED_TESTS.add("android.postprofileratecard.v2");
        EXCLUDED_TESTS.add("android.profilefab");
        EXCLUDED_TESTS.add("android.profiles.morelikethis");
        EXCLUDED_TESTS.add("android.photolikefromsearch");
        EXCLUDED_TESTS.add("android.onboarding");
        EXCLUDED_TESTS.add("android.onboarding.v1");
        EXCLUDED_TESTS.add("android.menu.variants");
        EXCLUDED_TESTS.add("android.user.nudge");
        EXCLUDED_TESTS.add("android.chance.cbsa");
        EXCLUDED_TESTS.add("android.communication.starters");
        EXCLUDED_TESTS.add("android.new.wow");
        EXCLUDED_TESTS.add("android.search.sort.plus.landing.experience");
        EXCLUDED_TESTS.add("android.communication.screen");
        EXCLUDED_TESTS.add("android.onboarding.plus.wow");
        EXCLUDED_TESTS.add("android.sharelove");
        EXCLUDED_TESTS.add("android.wowtutorial");
        EXCLUDED_TESTS.add("android.facebook.photoupload2");
        EXCLUDED_TESTS.add("android.multiphotoupload");
        EXCLUDED_TESTS.add("android.vday");
        EXCLUDED_TESTS.add("android.vday.icons");
        EXCLUDED_TESTS.add("android.add.video");
        EXCLUDED_TESTS.add("android.me.redesign");
        EXCLUDED_TESTS.add("android.multiphotoupload.v2");
        EXCLUDED_TESTS.add("android.nativebackend.dark");
        EXCLUDED_TESTS.add("android.nativebackend.dark.na");
        EXCLUDED_TESTS.add("android.onboarding.redesign.v2");
        EXCLUDED_TESTS.add("android.me.redesign.march");
        EXCLUDED_TESTS.add("android.coaching");
        EXCLUDED_TESTS.add("android.onboarding.redesign.may");
        EXCLUDED_TESTS.add("android.coaching.may");
        EXCLUDED_TESTS.add("android.nativebackend.appeventtrack");
        EXCLUDED_TESTS.add("android.inbox");
        EXCLUDED_TESTS.add("android.home.modules.v2");
        EXCLUDED_TESTS.add("android.boost");
        EXCLUDED_TESTS.add("android.flyby.cbsa");
        EXCLUDED_TESTS.add("android.matchmusic");
        EXCLUDED_TESTS.add("android.coaching.3715");
        EXCLUDED_TESTS.add("android.matchstories.v1");
        EXCLUDED_TESTS.add("android.profile.pro");
        EXCLUDED_TESTS.add("android.rush.hour");
        EXCLUDED_TESTS.add("android.rushhour.local.push");
        EXCLUDED_TESTS.add("android.wom");
        EXCLUDED_TESTS.add("android.topspot.revenue");
        EXCLUDED_TESTS.add("android.facebookupload.v2");
        EXCLUDED_TESTS.add("android.smartinbox");
        EXCLUDED_TESTS.add("android.matchphone");
        EXCLUDED_TESTS.add("android.matchme");
        EXCLUDED_TESTS.add("android.closetheloop");
        EXCLUDED_TESTS.add("android.removecannedessays");
        EXCLUDED_TESTS.add("android.firstname");
        EXCLUDED_TESTS.add("android.globalseek");
        EXCLUDED_TESTS.add("android.profilecapture6191");
        EXCLUDED_TESTS.add("android.sms6509");
        EXCLUDED_TESTS.add("android.profile6065");
        EXCLUDED_TESTS.add("android.manage.account");

    }

    /**
     * Yields 0, 1, 2 or 3, using the mapping in getVariant.
     */
    public static synchronized int getSubscriptionVariant() {
        return getVariant("android.subscription.message");
    }

    public static synchronized int getBoostNudgeVariant() {
        // This name is capitalised, and findAbTest compares names with equals, so the stored test
        // must use exactly this casing.
        return getVariant("Android.Boost.Nudge");
    }

    /**
     * Maps the variant name of a test the user is in to a number: "test1" gives 1, "test2" gives 2
     * and "test3" gives 3. The default 0 stands when the test is missing, the user is not in it,
     * the name is empty or it is "control". Any other name, such as "test4", is logged and also
     * yields 0.
     */
    private static synchronized int getVariant(String abTestName) {
        int abTestVariant = 0;
        Realm realm = Realm.getDefaultInstance();
        AbTest abTest = findAbTest(realm, abTestName);
        if (abTest != null && abTest.getIsInTest() && !TextUtils.isEmpty(abTest.getVariantName())
            && !abTest.getVariantName().equals("control")) {

            if (abTest.getVariantName().equals("test1")) {
                abTestVariant = 1;
            }
            else if (abTest.getVariantName().equals("test2")) {
                abTestVariant = 2;
            }
            else if (abTest.getVariantName().equals("test3")) {
                abTestVariant = 3;
            }
            else {
                Logger.debug(TAG, "getAbTestVariant: unknown variant: " + abTest.getName() + ", " + abTest.getVariantName());
            }
        }
        // The Realm is closed only after every field of abTest has been read, because that object
        // belongs to this Realm instance.
        realm.close();
        return abTestVariant;
    }

    /**
     * Determines if a user is in a particular ab test
     */
    private static boolean isInTest(String abTestName) {
        Realm realm = Realm.getDefaultInstance();
        AbTest abTest = findAbTest(realm, abTestName);
        // True only when a test with this exact name is stored and flagged as in test. A missing
        // result or a missing name gives false.
        boolean isInTest = (abTest != null && abTest.getIsInTest());
        realm.close();
        return isInTest;
    }

    // Always false
    public static synchronized boolean isPlaceholderFalse() {
        return false;
    }
    public static synchronized boolean isManageAccountTest(){
        return isInTest("android.manage.account.8009");
    }
    public static synchronized boolean isNewMatchTutorial(){
        return isInTest("android.newmatchtutorial");
    }
    public static synchronized boolean isMultiPhotoUploadMarch(){
        return isInTest("android.multiphotoupload.march");
    }
    public static synchronized boolean isRemoteOnline() {
        // No AB test is consulted. The method needs the device to be online according to
        // NotificationFlags and RemoteConfig to be enabled.
        return ((!NotificationFlags.isOffline()) && (RemoteConfig.isEnabled()));
    }
    public static synchronized boolean isMcInterstitialTest() {
        // The offline check comes first and short-circuits, so while offline the Realm is never
        // opened.
        return ((!NotificationFlags.isOffline()) && (isInTest("android.mc.interstitial")));
    }
    public static synchronized boolean isFlybyLocalNotificationTest(){
        return isInTest("android.flyby.localnotification");
    }    public static synchronized boolean isPrivateModePurchaseTest(){
        return isInTest("android.private.mode.purchase");
    }
    public static synchronized int getResubwowVariant() {
        return getVariant("Android.resubwow");
    }
    public static synchronized boolean isProfileProLiteTest(){
        return isInTest("android.profileprolite");
    }
    public static synchronized boolean isDiscountDialogTest(){
        return isInTest("android.discount.dialog");
    }
    public static synchronized boolean isUncoveredMessagesTest(){
        return isInTest("android.uncovered.messages");
    }
    public static synchronized boolean isPriceOverrideMemberUpgradeTest(){
        return isInTest("android.priceoverridememberupgrade");
    }
    // Always false
    public static synchronized boolean isPlaceholderDisabled() {
        return false;
    }
    public static synchronized  boolean isAppRating4054Test() {
        return isInTest("android.apprating.4054");
    }
    public static synchronized boolean isAppRating6091Test(){
        return isInTest("android.apprating6091");
    }

    public static synchronized boolean isRemoteFlagOn() {
        return RemoteConfig.isEnabled();
    }

    public static synchronized boolean isOnboardingIntentTest() {
        // AB test storage is read only when RemoteConfig.getMode() returns 1. Any other mode gives
        // false without opening the Realm.
        return ((RemoteConfig.getMode() == 1) && (isInTest("android.onboardingintent4402")));
    }

    public static synchronized boolean isNpsTest() {
        return isInTest("android.nps");
    }

    public static synchronized boolean isUsAndEnabled() {
        // The country comes from the application's current configuration locale, for example "US"
        // for en_US. The comparison is exact, so an empty country counts as not US.
        String country = MatchApplication.getInstance().getResources()
                .getConfiguration().locale.getCountry();
        boolean isUS = ("US".equals(country));
        return ((RemoteConfig.isEnabled()) && (isUS));
    }

    public static synchronized boolean isRemoteFeatureOn() {
        return RemoteConfig.isEnabled();
    }

    public static synchronized boolean isDirectSurveyTest() {
        return (RemoteConfig.isEnabled() && isInTest("android.directsurvey"));
    }

    public static boolean isDmTransitionOverlayTest() {
        return isInTest("android.dmtransitionoverlay");
    }

    public static boolean isFirstNameTest() {
        // This check is gated on RemoteConfig.isConfigured, whereas the other remote checks use
        // isEnabled or getMode.
        return (RemoteConfig.isConfigured() &&
                isInTest("android.firstname.6552"));
    }
    public static boolean isSubpage5433Test() {
        return isInTest("android.subpage5433");
    }

    public static boolean isProfileCaptureTest() {
        return isInTest("android.profilecapture.19.01.01");
    }

    public static boolean isTopicsTest() {
        return isInTest("android.topics.7472");
    }

    public static boolean isOnboardingPillPageTest() {
        return isInTest("android.onboarding.pillpage");
    }
    public static boolean isDiscoverTest(){
        // Same mode-1 gate as isOnboardingIntentTest.
        return RemoteConfig.getMode()==1&& isInTest("android.discover6018");
    }
    public static boolean isLikesTest(){
        return isInTest("android.likes.7252");
    }
    public static boolean isLegalTouTest(){
        return isInTest("Android.legalTOU.product58");
    }
    public static boolean isSwipeDisabledTest(){
        return isInTest("android.swipe.disabled.7176");
    }
    public static boolean isSmsTest(){
        return (RemoteConfig.getMode()==1&&isInTest("android.smstest7214"));
    }

    /**
     * Find an AB Test by name. Protect against AB Test not set from the backend
     */
    private static synchronized AbTest findAbTest(Realm realm, String abTestName) {
        AbTestResult abTestResult = loadResult(realm);
        if (abTestResult != null) {
            // Scans the stored list linearly and returns the first entry whose name matches
            // exactly, case-sensitively. It returns null when no result is stored or no entry
            // matches, and it logs each of those cases.
            for (AbTest abTest : abTestResult.getmABTestList()) {
                if (abTest.getName().equals(abTestName)) {
                    return abTest;
                }
            }
            Logger.warn(TAG, "AB Test not found: " + abTestName);
        } else {
            Logger.debug(TAG, "No AB Tests not found: " + abTestName);
        }
        return null;
    }

    public static synchronized void saveResult(AbTestResult result) {
        // The caller's result object is changed in place: excluded entries are removed from its
        // own list before anything is written.
        RealmList<AbTest> testList = result.getmABTestList();
        // The loop walks from the end so that a removal does not shift indexes still to be
        // visited. For example, with size 3, removing index 2 leaves indexes 0 and 1 unchanged for
        // the next steps.
        for (int i = testList.size() - 1; i >= 0; i--) {
            AbTest test = testList.get(i);
            if (EXCLUDED_TESTS.contains(test.getName())) {
                testList.remove(test);
            }
        }
        // try-with-resources closes the Realm even when the transaction throws. A failure is
        // logged and swallowed, and executeTransaction cancels the write, so the previously stored
        // tests remain.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                replaceAbTests(result, r);
            });
        } catch (Exception e) {
            Logger.error(TAG, "saveResult failed: " + e.getMessage());
        }
    }

    private static void replaceAbTests(AbTestResult result, Realm realm) {
        // Both tables are emptied before the copy so that only the new AbTestResult is stored,
        // which loadResult's findFirst relies on.
        realm.delete(AbTest.class);
        realm.delete(AbTestResult.class);
        realm.copyToRealm(result);
    }

    public static AbTestResult loadResult(Realm realm){
        // Returns null when nothing has been saved yet, and findAbTest checks for that.
        return realm.where(AbTestResult.class).findFirst();
    }
    public static boolean isExperimentEnabled(Context context) {
        try {
            // The value is stored under the preference key "abtest_experiment". Any exception,
            // including one from getInstance, yields false as if the flag were unset.
            return SharedPreferenceHelper.getInstance(context).getBoolean("abtest_experiment", false);
        } catch (Exception e) {
            return false;
        }
    }
    public static void setExperimentEnabled(Context context, boolean enabled) {
        try {
            // Exceptions are ignored, so a failed write gives the caller no signal.
            SharedPreferenceHelper.getInstance(context).putBoolean("abtest_experiment", enabled);
        } catch (Exception e) {
        }
    }
    public static boolean isOnlineAndForced() {
        // Both the online check and the in-memory forceEnabled flag must hold. Nothing is read
        // from Realm.
        return ((!NotificationFlags.isOffline()) && (forceEnabled));
    }
}
