/*
 * Answers build-flavour questions by comparing a URLCode constant against 0, so a brand check is
 * true only when its enum code is 0. The aggregate checks OR those brand checks together. The
 * feature methods further down simply forward to one brand check or aggregate, so changing a code
 * changes every method that leads back to it. getConfiguredId, getAppLocale and
 * isStandardLocaleMode also consult Site and SiteUtils.
 */
package com.zentafen.android.networklib.util;

import java.util.Locale;

public class FeatureToggle {

    /**
     * Each brand carries an integer code. MATCH_LATINO uses the negative of MATCH_LATAM's code,
     * which keeps the two values distinct.
     */
    public enum URLCode {
        PAR_PERFEITO(124),
        DIVINO_AMOR(126),
        SINGLE_PARENT_MEET(173),
        OURTIME_BRAZIL(174),
        MATCH_LATAM(135),
        MATCH_LATINO(-135),
        MATCH_AR(128),
        G_ENCONTROS(125),
        FEMME(176);

        private int code;
        URLCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static boolean hasAnyToggle() {
        // Differs from hasAnyPartnerToggle only in also counting the Latam and Latino checks.
        return isParPerfeito() || isDivinoAmor() || isSingleParentMeet() || isOurtimeBrazil() || isLatamOrLatino() || isGEncontros() || isFemme();
    }

    public static boolean isLatamOrLatino() {
        return isMatchLatino() || isMatchLatam();
    }

    public static boolean isMatchLatino() {
        return URLCode.MATCH_LATINO.getCode() == 0;
    }

    public static boolean isMatchLatam() {
        return URLCode.MATCH_LATAM.getCode() == 0;
    }

    public static boolean isGEncontros() {
        return URLCode.G_ENCONTROS.getCode() == 0;
    }

    public static boolean isFemme() {
        return URLCode.FEMME.getCode() == 0;
    }

    public static boolean isGEncontrosOrFemme() {
        return isGEncontros() || isFemme();
    }

    public static boolean isDivinoAmor() {
        return URLCode.DIVINO_AMOR.getCode() == 0;
    }

    public static boolean isParPerfeito() {
        return URLCode.PAR_PERFEITO.getCode() == 0;
    }

    public static boolean isSingleParentMeet() {
        return URLCode.SINGLE_PARENT_MEET.getCode() == 0;
    }

    public static boolean isOurtimeBrazil() {
        return URLCode.OURTIME_BRAZIL.getCode() == 0;
    }

    /**
     * Covers every brand check except the Latam and Latino ones.
     */
    public static boolean hasAnyPartnerToggle() {
        return (isParPerfeito() || isDivinoAmor() || isSingleParentMeet() || isOurtimeBrazil() || isGEncontros() || isFemme());
    }

    public static boolean isPartnerFeatureOn() {
        return FeatureToggle.hasAnyPartnerToggle();
    }

    public static boolean isAnyToggleOn() {
        return hasAnyToggle();
    }
    
    /**
     * Returns the current Site's id as an int only for Latam or Latino builds, and 0 otherwise.
     * parseInt throws NumberFormatException if the site id is not a plain integer.
     */
    public static int getConfiguredId() {
        if (FeatureToggle.isLatamOrLatino()) {
            return Integer.parseInt(Site.getCurrent().getSiteId());
        }
        return 0;
    }

    public static String getConfiguredIdString() {
        return String.valueOf(getConfiguredId());
    }

    /**
     * True only when no toggle is set and the site code from SiteUtils is not 1. For example, no
     * toggle with site code 2 gives true.
     */
    public static boolean isStandardLocaleMode() {
        return !hasAnyToggle() && SiteUtils.getSiteCode() != 1;
    }

    /**
     * Site code 1 wins over any toggle and yields English. Otherwise toggled builds use the
     * default Site's locale, and all other builds fall back to English.
     */
    public static Locale getAppLocale() {
        if (SiteUtils.getSiteCode() == 1) {
            return Locale.ENGLISH;
        } else if (hasAnyToggle()) {
            return Site.defaultSite.getLocale();
        } else {
            return Locale.ENGLISH;
        }

    }

    // Brand stores: each partner brand's own app store build.
    public static boolean isDaStore() {
        return isDivinoAmor();
    }

    public static boolean isFmeStore() {
        return isFemme();
    }

    public static boolean isGeStore() {
        return isGEncontros();
    }

    public static boolean isOtStore() {
        return isOurtimeBrazil();
    }

    public static boolean isSpmStore() {
        return isSingleParentMeet();
    }

    public static boolean isLatamBrand() {
        return isLatamOrLatino();
    }

    /**
     * Partner brands show their own branding.
     */
    public static boolean isBrandingEnabled() {
        return hasAnyPartnerToggle();
    }

    /**
     * Latam builds serve several sites and take the member's site from the account.
     */
    public static boolean isSiteOverrideEnabled() {
        return isLatamOrLatino();
    }

    public static boolean isAlternateBrand() {
        return isGEncontrosOrFemme();
    }

    public static boolean isCommunityBrand() {
        return isSingleParentMeet() || isDivinoAmor();
    }

    /**
     * The religion-attitude question belongs to the faith-based brand.
     */
    public static boolean isReligionAttitudeEnabled() {
        return isDivinoAmor();
    }

    // Features of the toggled (partner and Latam) builds.
    public static boolean isRedesignEnabled() {
        return hasAnyToggle();
    }

    public static boolean isUpsellEnabled() {
        return hasAnyToggle();
    }

    public static boolean isMessageOptionsEnabled() {
        return hasAnyToggle();
    }

    public static boolean isDetailedFeedbackEnabled() {
        return hasAnyToggle();
    }

    /**
     * Constant false, independent of every toggle.
     */
    public static boolean isAlwaysOff() {
        return false;
    }
}
