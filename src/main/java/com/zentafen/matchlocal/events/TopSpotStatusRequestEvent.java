package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.log.AppLogger;

public class TopSpotStatusRequestEvent extends BaseRequestEvent<TopSpotStatusResponseEvent> {

    public static String dashboardSource = "dashboard";
    public static String discoverSource = "discover";

    public TopSpotStatusRequestEvent() {
        AppLogger.verbose("need line", "to break on");
    }

}
