/*
 * Stand-in for the AdMarvel ads SDK's account settings (com.admarvel.android.ads.AdMarvelDisplayContext),
 * which is not served. It keeps the partner and site ids the app sets.
 */
package com.admarvel.android.ads;

public class AdMarvelDisplayContext {

    private static String sPartnerId;
    private static String sSiteId;

    public static void setPartnerAndSiteId(String partnerId, String siteId) {
        sPartnerId = partnerId;
        sSiteId = siteId;
    }

    public static String getPartnerId() {
        return sPartnerId;
    }

    public static String getSiteId() {
        return sSiteId;
    }
}
