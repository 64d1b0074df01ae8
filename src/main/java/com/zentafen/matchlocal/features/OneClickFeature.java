package com.zentafen.matchlocal.features;

/**
 * The one-click purchase features, each switched on by the server's A/B answer under its test name.
 */
public enum OneClickFeature {
    ONE_CLICK_BOOST("android.boost.oneclick");

    private final String testName;

    OneClickFeature(String testName) {
        this.testName = testName;
    }

    public String getTestName() {
        return testName;
    }
}
