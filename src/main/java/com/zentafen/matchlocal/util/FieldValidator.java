package com.zentafen.matchlocal.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what members type into the sign-up and recovery forms. Null and empty input is never
 * valid.
 */
public class FieldValidator {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern POSTAL_CODE = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9 -]{1,8}[A-Za-z0-9]$");
    private static final Pattern NAME = Pattern.compile("^[\\p{L}][\\p{L} '.-]*$");

    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Three to ten letters, digits, spaces or hyphens, starting and ending with a letter or digit.
     */
    public boolean isValidPostalCode(String postalCode) {
        return !TextUtils.isEmpty(postalCode) && POSTAL_CODE.matcher(postalCode.trim()).matches();
    }

    /**
     * A login is the member's email address.
     */
    public boolean isValidLogin(String login) {
        return isValidEmail(login);
    }

    /**
     * Letters, with spaces, apostrophes, dots or hyphens after the first.
     */
    public boolean isValidName(String name) {
        return !TextUtils.isEmpty(name) && NAME.matcher(name.trim()).matches();
    }
}
