package com.zentafen.matchlocal.flows.profile.addon.matchphone;

import com.zentafen.matchlocal.log.AppLogger;

public enum MatchPhoneStatus
{
    CONNECTED("Connected"),
    DOESNOTHAVEFEATURE("DoesntHaveFeature"),
    NOTCONNECTED("NotConnected"),
    REQUESTSENT("RequestSent"),
    RESPONSEPENDING("ResponsePending"),
    SENTPENDING("SentPending"),
    NOCONNECTION("NoConnection"),
    RECEIVEDPENDING("ReceivedPending");

    private final String label;

    MatchPhoneStatus(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    /** The label the server sends for this status. */
    public String getValue()
    {
        return label;
    }

    /** The status of a label the server sent (see fromLabel). */
    public static MatchPhoneStatus fromValue(String value)
    {
        return fromLabel(value);
    }

    /**
     * Labels match case-insensitively, so "connected" gives CONNECTED. A null label never matches,
     * because equalsIgnoreCase(null) is false.
     */
    public static MatchPhoneStatus fromLabel(String matchPhoneLabel)
    {
        for (MatchPhoneStatus matchPhoneStatus : MatchPhoneStatus.values())
        {
            if (matchPhoneStatus.getLabel().equalsIgnoreCase(matchPhoneLabel))
            {
                return matchPhoneStatus;
            }
        }

        // If there is no matching value return the default
        return DOESNOTHAVEFEATURE;
    }

    public static MatchPhoneStatus fromCode(int matchTalkStatus)
    {
        // Only codes 0 to 4 are known. REQUESTSENT, RESPONSEPENDING and NOCONNECTION are never
        // produced from a code. An unknown code such as 9 logs a warning and gives
        // DOESNOTHAVEFEATURE.
        switch (matchTalkStatus)
        {
            case 0:
                return DOESNOTHAVEFEATURE;
            case 1:
                return NOTCONNECTED;
            case 2:
                return SENTPENDING;
            case 3:
                return RECEIVEDPENDING;
            case 4:
                return CONNECTED;
            default:
                AppLogger.warn(MatchPhoneStatus.class.getSimpleName(), "fromMatchPhone: unknown matchTalkStatus: " + matchTalkStatus);
        }
        // If there is no matching value return the default
        return DOESNOTHAVEFEATURE;
    }
}
