package com.zentafen.matchlocal.experiments;

/**
 * The server-side A/B tests the app's screens ask about, each by the test name the A/B answer
 * carries.
 */
public enum Experiment {
    BOOST_CHANGES("android.boost.changes"),
    MUTUAL_INBOX("android.mutual.inbox"),
    FREE_TEST_A2("android.free.test.a2"),
    REBEL_WILSON_ONBOARDING("android.rebelwilson.onboarding"),
    COACHING_V1("android.coaching.v1"),
    REWRITE_DELETE_ACCOUNT("android.rewrite.deleteaccount");

    private final String testName;

    Experiment(String testName) {
        this.testName = testName;
    }

    public String getTestName() {
        return testName;
    }
}
