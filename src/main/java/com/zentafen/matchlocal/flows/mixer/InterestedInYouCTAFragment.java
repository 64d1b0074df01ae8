/*
 * Holds the on/off state of the interested-in-you call to action: isEnabled returns false, and
 * reset and dismiss have empty bodies.
 */
package com.zentafen.matchlocal.flows.mixer;

import com.zentafen.matchlocal.appbase.MatchFragment;

public class InterestedInYouCTAFragment extends MatchFragment {

    public static class InterestedInYouCtaState {
        public static synchronized void reset() {

        }

        public static boolean isEnabled() {
            return false;
        }

        public static void dismiss() {
        }
    }
}
