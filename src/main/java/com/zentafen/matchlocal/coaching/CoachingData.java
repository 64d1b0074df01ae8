package com.zentafen.matchlocal.coaching;

/**
 * The coaching offer the Me tab shows: the member's coach.
 */
public class CoachingData {

    public static class Coach {
        private final String name;
        private final boolean male;

        public Coach(String name, boolean male) {
            this.name = name;
            this.male = male;
        }

        public String getName() {
            return name;
        }

        public boolean isMale() {
            return male;
        }
    }
}
