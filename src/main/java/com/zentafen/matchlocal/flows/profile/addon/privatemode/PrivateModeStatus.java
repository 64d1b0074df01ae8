/*
 * Lists four private-mode states, each paired with a text label. fromLabel converts a label into
 * one of these states, and fromCode converts an integer code into one.
 */
package com.zentafen.matchlocal.flows.profile.addon.privatemode;

import com.zentafen.matchlocal.log.AppLogger;

public enum PrivateModeStatus
{
    ELIGIBLE_TO_PURCHASE("EligibleToPurchase"),
    SETTING_OFF("SettingOff"),
    SETTING_ON_AND_PROFILE_VISIBLE("SettingOnAndMyProfileVisible"),
    SETTING_ON_AND_PROFILE_NOT_VISIBLE("SettingOnAndMyProfileNotVisible");

    private final String label;

    PrivateModeStatus(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    /**
     * Compares case-insensitively against each label, so "settingoff" gives SETTING_OFF. A null or
     * unknown label matches nothing and reaches the throw below.
     */
    public static PrivateModeStatus fromLabel(String privateModeLabel)
    {
        for (PrivateModeStatus privateModeStatus : PrivateModeStatus.values())
        {
            if (privateModeStatus.getLabel().equalsIgnoreCase(privateModeLabel))
            {
                return privateModeStatus;
            }
        }

        // Unlike fromCode, an unmatched label has no default and fails with
        // IllegalArgumentException; for null the message reads 'null'.
        throw new IllegalArgumentException(String.format("There is no value with name '%s' in Enum %s", privateModeLabel, PrivateModeStatus.class.getName()));
    }

    public static PrivateModeStatus fromCode(int privateModeStatus)
    {
        // Codes 1 and 2 both give SETTING_OFF. Any code outside 0 to 4, such as 7 or -1, is logged
        // as a warning and then falls through to ELIGIBLE_TO_PURCHASE.
        switch (privateModeStatus)
        {
            case 0:
                return ELIGIBLE_TO_PURCHASE;
            case 1:
                return SETTING_OFF;
            case 2:
                return SETTING_OFF;
            case 3:
                return SETTING_ON_AND_PROFILE_VISIBLE;
            case 4:
                return SETTING_ON_AND_PROFILE_NOT_VISIBLE;
            default:
                AppLogger.warn(PrivateModeStatus.class.getSimpleName(), "fromPrivateModeStatus: unknown privateModeStatus: " + privateModeStatus);
        }
        // If there is no matching value return the default
        return ELIGIBLE_TO_PURCHASE;
    }
}
