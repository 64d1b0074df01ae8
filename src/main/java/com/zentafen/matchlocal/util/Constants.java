/*
 * Holds shared app constants: paging and photo-count limits, enums that map like origins and
 * interest ratings to numeric codes, and paired range and shift values keyed by BRA.
 */
package com.zentafen.matchlocal.util;

public final class Constants {

    /**
     * Public static but not final, so any code can reassign these at run time.
     */
    public static int DEFAULT_PAGE_SIZE = 10;

    public static int MIN_PHOTO_COUNT = 3;
    public static int MAX_PHOTO_COUNT = 7;


    /**
     * Origins of a like, each with its numeric code.
     */
    public enum LikesOriginType {
        /**
         * Codes run 0 to 27 in declaration order, matching each constant's ordinal.
         */
        DEFAULT(0),
        PHOTOGALLERY(1),
        MIXER(2),
        PHOTOSTREAM(3),
        PROFILE(4),
        HOMEMODULEYML(5),
        HEARTONPROFILE(6),
        PROFILEVACUUM(7),
        MINIPROFILE(8),
        PROFILEFIRSTLEVEL(9),
        PROFILESECONDLEVEL0(10),
        DMSECONDLEVEL(11),
        DMFIRSTLEVEL(12),
        SEARCHFIRSTLEVEL(13),
        VENUSLIKES(14),
        ONEPUSHMOBILE(15),
        ONEPUSHDESKTOP(16),
        LISTTABALLDESKTOP(17),
        LISTTABWINKSDESKTOP(18),
        LISTTABLIKESDESKTOP(19),
        LISTTABFAVESDESKTOP(20),
        LISTTABD5YESDESKTOP(21),
        LISTTABWVMDESKTOP(22),
        VENUSINTERACTIVE(23),
        CLOSETHELOOP(24),
        MISSEDCONNECTIONS(25),
        WHATIF(26),
        CHOOSEORLOSE(27);

        private final int code;

        LikesOriginType(int code) {
            this.code = code;
        }

        /**
         * getCode and getValue return the same number.
         */
        public int getCode() {
            return this.code;
        }

        public int getValue() {
            return this.code;
        }
    }

    /**
     * Interest ratings, each with its numeric value.
     */
    public enum InterestType {
        UNRATED(0), YES(1), NO(2);

        private final int value;

        InterestType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * The constructor takes maxHeight before minHeight, so BRA's 175 is maxHeight and 165 is
     * minHeight; its weights run 92 to 270.
     */
    public enum HEIGHT_RANGE {
        BRA(92, 270, 175, 165);

        public final int minWeight;
        public final int maxWeight;
        public final int maxHeight;
        public final int minHeight;

        HEIGHT_RANGE(int minWeight, int maxWeight, int maxHeight, int minHeight) {
            this.minWeight = minWeight;
            this.maxWeight = maxWeight;
            this.maxHeight = maxHeight;
            this.minHeight = minHeight;
        }
    }

    public enum HEIGHT_RANGE_SHIFT {

        /**
         * Arguments go min weight, max weight, min height, max height, unlike HEIGHT_RANGE where
         * height comes max then min: BRA shifts min weight by -30, max weight by 5, min height by
         * -5 and max height by 10.
         */
        BRA(-30, 5, -5, 10);

        public final int minWeightShift;
        public final int maxWeightShift;
        public final int minHeightShift;
        public final int maxHeightShift;

        HEIGHT_RANGE_SHIFT(int mwc, int Mwc, int mHc, int MHc) {
            minWeightShift = mwc;
            maxWeightShift = Mwc;
            minHeightShift = mHc;
            maxHeightShift = MHc;
        }
    }
}
