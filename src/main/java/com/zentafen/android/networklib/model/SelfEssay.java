package com.zentafen.android.networklib.model;

/**
 * Body of ProfileApi's essay calls: the essay's text.
 */
public class SelfEssay {
    private final String essay;

    public SelfEssay(String essay) {
        this.essay = essay;
    }
}
