/*
 * Holds one member's search filters as a plain mutable object whose defaults apply until a setter
 * changes them: ages 18 to 99, distance 50, and height bounds kept both in centimetres and in feet
 * plus inches. Each getter returns its field as stored and each setter overwrites it without any
 * check, so values pass unchanged from whoever fills the object to whoever reads it.
 */
package com.zentafen.android.networklib.model;

/**
 * The member's search filters and sort order (kept by SearchSettingsStore). Multi-choice filters
 * hold their answer ids comma-separated; an empty string means any.
 */
public class SearchSettings {
    /**
     * Both gender fields start as empty strings, like the filters below, so neither is null before
     * its setter runs.
     */
    private String gender = "";
    private String seekingGender = "";
    /**
     * Both flags start false and stay so until a setter changes them.
     */
    private boolean photosOnly;
    private boolean onlineNow;
    /**
     * This flag, the postal code and the country, state and city ids are stored side by side;
     * nothing here makes one exclude the others, so the reader decides which to use.
     */
    private boolean useCurrentLocation;
    private String postalCode = "";
    /**
     * The three region ids start at 0 and are independent; setting a country does not clear the
     * state or city.
     */
    private int countryId;
    private int stateId;
    private int cityId;
    /**
     * Neither age setter checks that the minimum stays at or below the maximum, so callers keep
     * that order.
     */
    private int minAge = 18;
    private int maxAge = 99;
    /**
     * Like every int here, the distance takes any value a caller passes, negative ones included.
     */
    private int distance = 50;
    private int minHeightCm = 92;
    private int maxHeightCm = 270;
    /**
     * The feet and inches fields are separate from the centimetre ones: setting one pair does not
     * update the other, so a caller changing the height filter keeps both in step. The defaults
     * total 36 and 107 inches.
     */
    private int minHeightFeet = 3;
    private int minHeightInches = 0;
    private int maxHeightFeet = 8;
    private int maxHeightInches = 11;
    /**
     * The sort order and the filters below start as empty strings rather than null, so string
     * methods work on them before any setter runs; a setter given null removes that guarantee.
     */
    private String sortOrder = "";
    /**
     * Each multi-choice string holds answer ids joined by commas, for example "2,5,7" for three
     * answers; this class neither splits nor validates them.
     */
    private String bodyTypes = "";
    private String eyeColors = "";
    private String hairColors = "";
    private String ethnicities = "";
    private String faiths = "";
    private String educations = "";
    private String smokeHabits = "";
    private String drinkHabits = "";
    private String hasKids = "";
    private String wantsKids = "";
    private String maritalStatuses = "";
    private String salaries = "";
    private String exerciseFrequencies = "";
    private String politicalViews = "";

    /**
     * Getters and setters touch the fields directly, so a change made through one reference is
     * seen through every other reference to the same object.
     */
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getSeekingGender() { return seekingGender; }
    public void setSeekingGender(String seekingGender) { this.seekingGender = seekingGender; }
    public boolean isPhotosOnly() { return photosOnly; }
    public void setPhotosOnly(boolean photosOnly) { this.photosOnly = photosOnly; }
    public boolean isOnlineNow() { return onlineNow; }
    public void setOnlineNow(boolean onlineNow) { this.onlineNow = onlineNow; }
    public boolean isUseCurrentLocation() { return useCurrentLocation; }
    public void setUseCurrentLocation(boolean useCurrentLocation) { this.useCurrentLocation = useCurrentLocation; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    public int getCountryId() { return countryId; }
    public void setCountryId(int countryId) { this.countryId = countryId; }
    public int getStateId() { return stateId; }
    public void setStateId(int stateId) { this.stateId = stateId; }
    public int getCityId() { return cityId; }
    public void setCityId(int cityId) { this.cityId = cityId; }
    public int getMinAge() { return minAge; }
    public void setMinAge(int minAge) { this.minAge = minAge; }
    public int getMaxAge() { return maxAge; }
    public void setMaxAge(int maxAge) { this.maxAge = maxAge; }
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public int getMinHeightCm() { return minHeightCm; }
    public void setMinHeightCm(int minHeightCm) { this.minHeightCm = minHeightCm; }
    public int getMaxHeightCm() { return maxHeightCm; }
    public void setMaxHeightCm(int maxHeightCm) { this.maxHeightCm = maxHeightCm; }
    public int getMinHeightFeet() { return minHeightFeet; }
    public void setMinHeightFeet(int minHeightFeet) { this.minHeightFeet = minHeightFeet; }
    public int getMinHeightInches() { return minHeightInches; }
    public void setMinHeightInches(int minHeightInches) { this.minHeightInches = minHeightInches; }
    public int getMaxHeightFeet() { return maxHeightFeet; }
    public void setMaxHeightFeet(int maxHeightFeet) { this.maxHeightFeet = maxHeightFeet; }
    public int getMaxHeightInches() { return maxHeightInches; }
    public void setMaxHeightInches(int maxHeightInches) { this.maxHeightInches = maxHeightInches; }
    public String getSortOrder() { return sortOrder; }
    public void setSortOrder(String sortOrder) { this.sortOrder = sortOrder; }
    public String getBodyTypes() { return bodyTypes; }
    public void setBodyTypes(String bodyTypes) { this.bodyTypes = bodyTypes; }
    public String getEyeColors() { return eyeColors; }
    public void setEyeColors(String eyeColors) { this.eyeColors = eyeColors; }
    public String getHairColors() { return hairColors; }
    public void setHairColors(String hairColors) { this.hairColors = hairColors; }
    public String getEthnicities() { return ethnicities; }
    public void setEthnicities(String ethnicities) { this.ethnicities = ethnicities; }
    public String getFaiths() { return faiths; }
    public void setFaiths(String faiths) { this.faiths = faiths; }
    public String getEducations() { return educations; }
    public void setEducations(String educations) { this.educations = educations; }
    public String getSmokeHabits() { return smokeHabits; }
    public void setSmokeHabits(String smokeHabits) { this.smokeHabits = smokeHabits; }
    public String getDrinkHabits() { return drinkHabits; }
    public void setDrinkHabits(String drinkHabits) { this.drinkHabits = drinkHabits; }
    public String getHasKids() { return hasKids; }
    public void setHasKids(String hasKids) { this.hasKids = hasKids; }
    public String getWantsKids() { return wantsKids; }
    public void setWantsKids(String wantsKids) { this.wantsKids = wantsKids; }
    public String getMaritalStatuses() { return maritalStatuses; }
    public void setMaritalStatuses(String maritalStatuses) { this.maritalStatuses = maritalStatuses; }
    public String getSalaries() { return salaries; }
    public void setSalaries(String salaries) { this.salaries = salaries; }
    public String getExerciseFrequencies() { return exerciseFrequencies; }
    public void setExerciseFrequencies(String exerciseFrequencies) { this.exerciseFrequencies = exerciseFrequencies; }
    public String getPoliticalViews() { return politicalViews; }
    public void setPoliticalViews(String politicalViews) { this.politicalViews = politicalViews; }
}
