/*
 * Defines the seek-preference form keys of the profile editor, each tied to a position number.
 * Aliases share a number, so SEEK_FAITH and SEEK_RELIGION both report 5 from getX.
 */
package com.zentafen.matchlocal.flows.myprofile;

import com.google.common.base.CaseFormat;

public interface EditProfileConstants {
    enum FormKey {
        SEEK_HEIGHT(0), HEIGHT_SEEK(0),
        SEEK_BODY_TYPE(1),
        SEEK_EYE_COLOR(2),
        SEEK_HAIR_COLOR(3),
        SEEK_ETHNICITY(4),
        SEEK_FAITH(5), SEEK_RELIGION(5),
        SEEK_EDUCATION(6),
        SEEK_LANGUAGES(7),
        SEEK_SMOKING(8), SEEK_SMOKE(8),
        SEEK_DRINK(9),
        SEEK_HAS_KIDS(10), SEEK_HAVE_KIDS(10),
        SEEK_WANT_KIDS(11),
        SEEK_MARTIAL_STATUS(12), SEEK_MARITAL(12),
        SEEK_SALARY(13), SEEK_INCOME(13),
        SEEK_OCCUPATION(14), SEEK_JOB(14),
        SEEK_RELIGION_ATTITUDE(15);

        /**
         * Position of the key. It is only set by the constructor and read through getX.
         */
        private int x;

        FormKey(int x) {
            this.x = x;
        }

        int getX() {
            return x;
        }

        String toLowerCamel() {
            // Converts the constant's name, so SEEK_BODY_TYPE becomes seekBodyType.
            return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, this.name());
        }
    }
}
