/*
 * A Realm-persisted set of a user's notification and privacy preferences, filled from JSON by
 * Gson, whose serialized keys match the field names. Every field is a boxed Boolean or Integer, so
 * a key missing from the JSON stays null instead of becoming false or 0. The accessors pass values
 * through unchanged, with no defaults or validation. The class has no primary key, so Realm cannot
 * update an existing row by key; each stored copy is its own row.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class MissedConnectionSettings extends RealmObject {

    /**
     * The three email-alert flags cover winks, favorites and event invitations received. Each can
     * be true, false or null, and null means the server did not send the key.
     */
    @SerializedName("receiveEmailAlertsForWinkReceived")
    private Boolean receiveEmailAlertsForWinkReceived;

    @SerializedName("receiveEmailAlertsForFavoriteReceived")
    private Boolean receiveEmailAlertsForFavoriteReceived;

    @SerializedName("receiveEmailAlertsForEventInvitationReceived")
    private Boolean receiveEmailAlertsForEventInvitationReceived;

    /**
     * The frequency is a raw Integer, and this class defines no meaning for its values; null means
     * the key was absent.
     */
    @SerializedName("receiveMatchesEmailFrequency")
    private Integer receiveMatchesEmailFrequency;

    /**
     * The following flags each switch a separate category of email on or off: daily matches,
     * newsletter, offers, partner offers and events.
     */
    @SerializedName("receiveEmailForDailyMatches")
    private Boolean receiveEmailForDailyMatches;

    @SerializedName("receiveEmailForNewsletter")
    private Boolean receiveEmailForNewsletter;

    @SerializedName("receiveEmailForOffers")
    private Boolean receiveEmailForOffers;

    @SerializedName("receiveEmailForPartnerOffers")
    private Boolean receiveEmailForPartnerOffers;

    @SerializedName("receiveEmailForEvents")
    private Boolean receiveEmailForEvents;

    /**
     * The opt-in flags are independent of one another. Note that the serialized keys differ in
     * case ("optin" versus "optIn"), so the JSON must use exactly these spellings or the fields
     * stay null.
     */
    @SerializedName("optinForSpotlight")
    private Boolean optinForSpotlight;

    @SerializedName("optinForPartnerCrossSell")
    private Boolean optinForPartnerCrossSell;

    @SerializedName("optInForFlyBy")
    private Boolean optInForFlyBy;

    /**
     * enableImVisibility and discloseLocation are privacy switches that are stored as sent, and
     * nothing here combines them with other fields.
     */
    @SerializedName("enableImVisibility")
    private Boolean enableImVisibility;

    @SerializedName("discloseLocation")
    private Boolean discloseLocation;

    /**
     * profileVisibility is an Integer code whose values are not defined here; null means it was
     * not supplied.
     */
    @SerializedName("profileVisibility")
    private Integer profileVisibility;

    /**
     * This getter returns the boxed value as is, so a caller that assigns it to a primitive
     * boolean gets a NullPointerException when the key was absent.
     */
    public Boolean getReceiveEmailAlertsForWinkReceived() {
        return receiveEmailAlertsForWinkReceived;
    }

    public void setReceiveEmailAlertsForWinkReceived(Boolean receiveEmailAlertsForWinkReceived) {
        this.receiveEmailAlertsForWinkReceived = receiveEmailAlertsForWinkReceived;
    }

    public Boolean getReceiveEmailAlertsForFavoriteReceived() {
        return receiveEmailAlertsForFavoriteReceived;
    }

    public void setReceiveEmailAlertsForFavoriteReceived(Boolean receiveEmailAlertsForFavoriteReceived) {
        this.receiveEmailAlertsForFavoriteReceived = receiveEmailAlertsForFavoriteReceived;
    }

    public Boolean getReceiveEmailAlertsForEventInvitationReceived() {
        return receiveEmailAlertsForEventInvitationReceived;
    }

    public void setReceiveEmailAlertsForEventInvitationReceived(Boolean receiveEmailAlertsForEventInvitationReceived) {
        this.receiveEmailAlertsForEventInvitationReceived = receiveEmailAlertsForEventInvitationReceived;
    }

    /**
     * This returns null when no frequency was sent; compare it against a boxed value or check for
     * null before unboxing.
     */
    public Integer getReceiveMatchesEmailFrequency() {
        return receiveMatchesEmailFrequency;
    }

    /**
     * Passing null clears the stored frequency rather than setting it to 0.
     */
    public void setReceiveMatchesEmailFrequency(Integer receiveMatchesEmailFrequency) {
        this.receiveMatchesEmailFrequency = receiveMatchesEmailFrequency;
    }

    public Boolean getReceiveEmailForDailyMatches() {
        return receiveEmailForDailyMatches;
    }

    public void setReceiveEmailForDailyMatches(Boolean receiveEmailForDailyMatches) {
        this.receiveEmailForDailyMatches = receiveEmailForDailyMatches;
    }

    public Boolean getReceiveEmailForNewsletter() {
        return receiveEmailForNewsletter;
    }

    public void setReceiveEmailForNewsletter(Boolean receiveEmailForNewsletter) {
        this.receiveEmailForNewsletter = receiveEmailForNewsletter;
    }

    public Boolean getReceiveEmailForOffers() {
        return receiveEmailForOffers;
    }

    public void setReceiveEmailForOffers(Boolean receiveEmailForOffers) {
        this.receiveEmailForOffers = receiveEmailForOffers;
    }

    public Boolean getReceiveEmailForPartnerOffers() {
        return receiveEmailForPartnerOffers;
    }

    public void setReceiveEmailForPartnerOffers(Boolean receiveEmailForPartnerOffers) {
        this.receiveEmailForPartnerOffers = receiveEmailForPartnerOffers;
    }

    public Boolean getReceiveEmailForEvents() {
        return receiveEmailForEvents;
    }

    public void setReceiveEmailForEvents(Boolean receiveEmailForEvents) {
        this.receiveEmailForEvents = receiveEmailForEvents;
    }

    /**
     * Like every getter here, this can return null, so treat null as "unknown" rather than "opted
     * out".
     */
    public Boolean getOptinForSpotlight() {
        return optinForSpotlight;
    }

    public void setOptinForSpotlight(Boolean optinForSpotlight) {
        this.optinForSpotlight = optinForSpotlight;
    }

    public Boolean getOptinForPartnerCrossSell() {
        return optinForPartnerCrossSell;
    }

    public void setOptinForPartnerCrossSell(Boolean optinForPartnerCrossSell) {
        this.optinForPartnerCrossSell = optinForPartnerCrossSell;
    }

    public Boolean getOptInForFlyBy() {
        return optInForFlyBy;
    }

    public void setOptInForFlyBy(Boolean optInForFlyBy) {
        this.optInForFlyBy = optInForFlyBy;
    }

    public Boolean getEnableImVisibility() {
        return enableImVisibility;
    }

    public void setEnableImVisibility(Boolean enableImVisibility) {
        this.enableImVisibility = enableImVisibility;
    }

    public Boolean getDiscloseLocation() {
        return discloseLocation;
    }

    public void setDiscloseLocation(Boolean discloseLocation) {
        this.discloseLocation = discloseLocation;
    }

    /**
     * This returns null when no visibility code was received, so check it before unboxing to an
     * int.
     */
    public Integer getProfileVisibility() {
        return profileVisibility;
    }

    public void setProfileVisibility(Integer profileVisibility) {
        this.profileVisibility = profileVisibility;
    }
}
