package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;

/**
 * The arguments of a question page: its page index in the wizard and the index of its question in
 * its survey section.
 */
public final class ProfileArgs {
    public static final String POSITION = "position";
    public static final String QUESTION_INDEX = "questionIndex";

    private ProfileArgs() {
    }

    public static final class ArgsBuilder {
        private ArgsBuilder() {
        }

        public static Bundle build(int position, int questionIndex) {
            Bundle args = new Bundle();
            args.putInt(POSITION, position);
            args.putInt(QUESTION_INDEX, questionIndex);
            return args;
        }
    }
}
