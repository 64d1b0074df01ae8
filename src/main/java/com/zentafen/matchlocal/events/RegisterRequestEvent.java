/*
 * Holds the data for creating an account. The final fields come from one of two constructor
 * shapes. One takes age, height and weight and sets the email to an empty string. The other takes
 * an email and sets those three numbers to -1. The other sign-up answers are mutable and filled
 * through setters after construction, and the event is sent without authentication and with its
 * own user agent.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.client.UserAgent;

public class RegisterRequestEvent extends BaseRequestEvent<RegisterResponseEvent> {

    /* string  */
    private final String email;
    /* integer */
    private final int age;
    /* integer */
    private final int height;
    /* integer */
    private final int weight;

    /**
     * Every constructor stores the names, zip code and phone as passed, with no checks or
     * trimming.
     */
    private final String firstName;
    private final String lastName;
    private final String zipCode;
    private final String phone;
    /**
     * The getters near the end turn these opt-in flags into codes of 1 or 2.
     */
    private final boolean smsOptIn;
    private final boolean emailOptIn;
    private final String source;

    /* The sign-up form's other answers, set by the last step from the cached onboarding profile. */
    private String password;
    /**
     * These strings, like password, stay null until their setters are called.
     */
    private String gender;
    private String seeking;
    private String birthday;
    /**
     * The location codes start at -1 until a setter assigns them, so 0 is not the unset value.
     */
    private int country = -1;
    private int stateCode = -1;
    private int cityCode = -1;
    private String handle;
    private String facebookId;

    /**
     * Used when there is no email: email becomes an empty string and source is null.
     */
    public RegisterRequestEvent(int age, int height, int weight, String firstName, String lastName, String zipCode, String phone, boolean smsOptIn, boolean emailOptIn) {
        this.email = "";
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.firstName = firstName;
        this.lastName = lastName;
        this.zipCode = zipCode;
        this.phone = phone;
        this.smsOptIn = smsOptIn;
        this.emailOptIn = emailOptIn;
        // source is final, so this constructor must set it, and it stays null here.
        this.source = null;
    }

    public RegisterRequestEvent(String email, String firstName, String lastName, String zipCode, String phone, boolean smsOptIn, boolean emailOptIn) {
        // Delegates with a null source.
        this(email, firstName, lastName, zipCode, phone, smsOptIn, emailOptIn, null);
    }

    public RegisterRequestEvent(String email, String firstName, String lastName, String zipCode, String phone, boolean smsOptIn, boolean emailOptIn, String source) {

        this.email = email;
        // -1 marks age, height and weight as not given on this path.
        this.age = -1;
        this.height = -1;
        this.weight = -1;
        this.firstName = firstName;
        this.lastName = lastName;
        this.zipCode = zipCode;
        this.phone = phone;
        this.smsOptIn = smsOptIn;
        this.emailOptIn = emailOptIn;
        this.source = source;
    }

    public String getEmail() {
        return email;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSmsOptIn() {
        return smsOptIn;
    }

    public boolean isEmailOptIn() {
        return emailOptIn;
    }

    public String getSource() {
        return source;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * "Male" or "Female".
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSeeking() {
        return seeking;
    }

    public void setSeeking(String seeking) {
        this.seeking = seeking;
    }

    /**
     * month/day/year.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public int getSmsOptInCode() {
        // Maps the flag to a number: true gives 1 and false gives 2, never 0.
        return isSmsOptIn() ? 1 : 2;
    }

    public int getEmailOptInCode() {
        // Uses the same 1/2 mapping for the email opt-in.
        return isEmailOptIn() ? 1 : 2;
    }

    /**
     * Overrides the base user agent for this request only.
     */
    @Override
    public String getUserAgent() {
        // Passes an empty string to UserAgent.appendClientTag instead of a base agent.
        return UserAgent.appendClientTag("");
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }

}
