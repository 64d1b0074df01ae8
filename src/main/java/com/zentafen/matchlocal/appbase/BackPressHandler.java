package com.zentafen.matchlocal.appbase;

/**
 * A page that gets the first say on a back press; true when it took the press (the screen stays).
 */
public interface BackPressHandler {

    boolean onBackPressed();
}
