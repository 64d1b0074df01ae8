/*
 * String resource reference that can apply a case change after resolving. It also stores a locale
 * and a fallback text.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;

import java.util.Locale;

public class LocalizedString extends ResourceString {
    private Locale locale;
    private String text;
    /**
     * Never assigned here, so it keeps the default 0 and resolve returns the resource text
     * unchanged.
     */
    private int caseMode;

    public LocalizedString() {
        // Id -1 fails the positive-id check in ResourceString, so this instance resolves to "".
        this("", -1);
    }

    public LocalizedString(String text, int resId) {
        // Defaults the locale to Locale.US.
        this(Locale.US, text, resId);
    }

    public LocalizedString(Locale locale, String text, int resId) {
        super(resId);
        this.locale = locale;
        this.text = text;
    }

    @Override
    public String resolve(Context context) {
        String str = super.resolve(context);

        switch (caseMode) {
            case 0:
                break;
            case 1:
                str = str.toUpperCase(Locale.getDefault());
                break;
            case 2:
                str = str.toLowerCase(Locale.getDefault());
                break;
        }

        return str;
    }
}
