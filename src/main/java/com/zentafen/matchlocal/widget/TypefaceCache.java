package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font from assets/fonts/NAME.ttf once and keeps it for the process. A font missing from
 * the assets gives the default typeface.
 */
public final class TypefaceCache {

    private static final Map<String, Typeface> cache = new HashMap<>();

    private TypefaceCache() {
    }

    public static synchronized Typeface get(Context context, String name) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            } catch (RuntimeException missingFont) {
                typeface = Typeface.DEFAULT;
            }
            cache.put(name, typeface);
        }
        return typeface;
    }
}
