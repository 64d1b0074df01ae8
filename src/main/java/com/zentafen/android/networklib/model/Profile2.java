/*
 * Carries a member's search preferences as Gson reads them from a reply, with one getter per field
 * and no setters or logic. The sought attributes stay as the raw strings the reply holds, so any
 * splitting into ids is left to callers. Numeric fields are primitives, so any key the reply omits
 * reads as 0.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A member's profile with what they seek: the answers sought (each a comma-separated list of
 * answer ids), the age and height ranges (feet and inches), the postal code and the search radius.
 * Written from its callers (the search settings' defaults).
 */
public class Profile2 {
    /**
     * Each seek value is kept exactly as sent; a key missing from the reply leaves it null, not an
     * empty string.
     */
    @SerializedName("seekBodyType")
    private String seekBodyType;
    @SerializedName("seekMarital")
    private String seekMarital;
    @SerializedName("seekEthnic")
    private String seekEthnic;
    @SerializedName("seekReligion")
    private String seekReligion;
    @SerializedName("seekEducation")
    private String seekEducation;
    @SerializedName("seekPoliticalView")
    private String seekPoliticalView;
    @SerializedName("seekSmoke")
    private String seekSmoke;
    @SerializedName("seekDrink")
    private String seekDrink;
    @SerializedName("seekHaveKids")
    private String seekHaveKids;
    @SerializedName("seekWantKids")
    private String seekWantKids;
    @SerializedName("seekIncome")
    private String seekIncome;
    @SerializedName("seekEyeColor")
    private String seekEyeColor;
    @SerializedName("seekHairColor")
    private String seekHairColor;
    /**
     * The postal code is a string, so leading zeros and letters survive as sent.
     */
    @SerializedName("zipCode")
    private String zipCode;
    /**
     * Each bound is split into a feet part and an inches part held separately, so a missing key
     * zeroes only that part of the bound.
     */
    @SerializedName("lowerHeightFeet")
    private int lowerHeightFeet;
    @SerializedName("lowerHeightInches")
    private int lowerHeightInches;
    @SerializedName("upperHeightFeet")
    private int upperHeightFeet;
    @SerializedName("upperHeightInches")
    private int upperHeightInches;
    @SerializedName("lowerAge")
    private int lowerAge;
    @SerializedName("upperAge")
    private int upperAge;
    /**
     * Only the number is stored; the unit it is measured in is not part of this object.
     */
    @SerializedName("distance")
    private int distance;

    /**
     * The getters return the stored strings and ints unchanged, with no parsing, defaults or range
     * checks.
     */
    public String getSeekBodyType() {
        return seekBodyType;
    }

    public String getSeekMarital() {
        return seekMarital;
    }

    public String getSeekEthnic() {
        return seekEthnic;
    }

    public String getSeekReligion() {
        return seekReligion;
    }

    public String getSeekEducation() {
        return seekEducation;
    }

    public String getSeekPoliticalView() {
        return seekPoliticalView;
    }

    public String getSeekSmoke() {
        return seekSmoke;
    }

    public String getSeekDrink() {
        return seekDrink;
    }

    public String getSeekHaveKids() {
        return seekHaveKids;
    }

    public String getSeekWantKids() {
        return seekWantKids;
    }

    public String getSeekIncome() {
        return seekIncome;
    }

    public String getSeekEyeColor() {
        return seekEyeColor;
    }

    public String getSeekHairColor() {
        return seekHairColor;
    }

    public String getZipCode() {
        return zipCode;
    }

    public int getLowerHeightFeet() {
        return lowerHeightFeet;
    }

    public int getLowerHeightInches() {
        return lowerHeightInches;
    }

    public int getUpperHeightFeet() {
        return upperHeightFeet;
    }

    public int getUpperHeightInches() {
        return upperHeightInches;
    }

    public int getLowerAge() {
        return lowerAge;
    }

    public int getUpperAge() {
        return upperAge;
    }

    public int getDistance() {
        return distance;
    }
}
