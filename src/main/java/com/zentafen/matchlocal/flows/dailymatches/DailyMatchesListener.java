package com.zentafen.matchlocal.flows.dailymatches;

/**
 * Implemented by the home tab and its daily matches: back presses and tab reselection are handed
 * down to them.
 */
public interface DailyMatchesListener {
    boolean onBackPressed();

    default void onTabReselected() {
    }

    default void onDailyMatchesAction() {
    }
}
