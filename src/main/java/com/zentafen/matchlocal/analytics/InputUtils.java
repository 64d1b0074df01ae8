package com.zentafen.matchlocal.analytics;

import android.content.Context;
import android.widget.EditText;

import com.zentafen.android.matchmobile.R;

import java.util.regex.Pattern;

/**
 * Checks on the profile's free-text fields as the member types: the characters a profile text may
 * not hold ({, <, > and }), and the essay's length limit.
 */
public final class InputUtils {

    /** The longest essay the counter counts to. */
    private static final int ESSAY_MAX_LENGTH = 4000;
    private static final Pattern FORBIDDEN = Pattern.compile("[{<>}]");

    private InputUtils() {
    }

    /** Marks the field with an error while it holds a character a profile text may not hold. */
    public static void validateInput(Context context, EditText field) {
        boolean forbidden = FORBIDDEN.matcher(field.getText()).find();
        field.setError(forbidden ? context.getString(R.string.input_forbidden_characters) : null);
    }

    /** Past the essay's limit (where the counter stops) the field says how long an essay may be. */
    public static void controlCounter(Context context, EditText field) {
        boolean tooLong = field.length() > ESSAY_MAX_LENGTH;
        field.setError(tooLong ? context.getString(R.string.input_essay_too_long, ESSAY_MAX_LENGTH) : null);
    }
}
