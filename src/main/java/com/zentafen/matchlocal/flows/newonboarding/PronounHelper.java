/*
 * Supplies the gendered "He's" or "She's" phrase as a LocalizedString chosen from the user's
 * gender.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;

public class PronounHelper {
    /**
     * Shared static instances, so every caller receives the same object.
     */
    private static final LocalizedString heIs = new LocalizedString("He's", R.string.gender_seek_he_is);
    private static final LocalizedString sheIs = new LocalizedString("She's", R.string.gender_seek_she_is);

    public static LocalizedString getPronounForUser(CurrentUser user) {
        boolean male = false;

        if (user != null) {
            // Compared without regard to case; a null user, a null gender or any other value
            // yields the "She's" string.
            male = "Male".equalsIgnoreCase(user.getGender());
        }

        return getPronoun(male);
    }

    public static LocalizedString getPronoun(boolean male) {
        return male ? heIs : sheIs;
    }
}
