/*
 * Carries the smart inbox filter between the app and the server as Gson JSON, with the age bounds
 * under the short keys lAge and uAge; the constructor builds one for sending, and the getters read
 * a parsed one.
 */
package com.zentafen.android.networklib.model.email;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's smart inbox filter: age range, postal code and distance, and the answer ids that a
 * sender's profile must have.
 */
public class MessageFilterSettings {
    @SerializedName("lAge")
    private int minAge;
    @SerializedName("uAge")
    private int maxAge;
    @SerializedName("postalCode")
    private String postalCode;
    @SerializedName("distance")
    private int distance;
    @SerializedName("answerIds")
    private List<Integer> answerIds = new ArrayList<>();

    public MessageFilterSettings(int minAge, int maxAge, String postalCode, int distance, List<Integer> answerIds) {
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.postalCode = postalCode;
        this.distance = distance;
        this.answerIds = answerIds;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public int getDistance() {
        return distance;
    }

    public List<Integer> getAnswerIds() {
        // A null list reads as a new empty list on each call, so callers can loop without a null
        // check, but items added to that list are not kept.
        return answerIds == null ? new ArrayList<>() : answerIds;
    }
}
