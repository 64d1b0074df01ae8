package com.zentafen.matchlocal.entitlements;

/**
 * Answers whether one entitlement is enabled for the member.
 */
public interface EntitlementChecker {

    boolean isEnabled();
}
