package com.zentafen.matchlocal.entitlements;

/**
 * The paid features a member can own, each under the key the store records it with.
 */
public enum Entitlement {
    RECEIVE_SUPER_LIKES("receive_super_likes"),
    COACHING_PRICE("coaching_price"),
    COACHING_PHONE_NUMBER("coaching_phone_number");

    private final String key;

    Entitlement(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
