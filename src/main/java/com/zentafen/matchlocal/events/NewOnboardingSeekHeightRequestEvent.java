package com.zentafen.matchlocal.events;

/**
 * Asks for the default seek height range of a member of the given height (cm), for the member's
 * self/seek gender code (NewOnboardingActivity.getGenderCode).
 */
public class NewOnboardingSeekHeightRequestEvent extends BaseRequestEvent<NewOnboardingSeekHeightResponseEvent> {
    private final String userId;
    private final int heightCm;
    private final String genderCode;

    public NewOnboardingSeekHeightRequestEvent(String userId, int heightCm, String genderCode) {
        this.userId = userId;
        this.heightCm = heightCm;
        this.genderCode = genderCode;
    }

    public String getUserId() {
        return userId;
    }

    public int getHeightCm() {
        return heightCm;
    }

    public String getGenderCode() {
        return genderCode;
    }
}
