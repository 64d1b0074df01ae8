/*
 * Requests top spot status, tagged with a page string that stays null until setPage is called.
 * dashboardSource and discoverSource are public static strings that are not final.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.log.AppLogger;

public class TopSpotStatusRequestEvent extends BaseRequestEvent<TopSpotStatusResponseEvent> {

    public static String dashboardSource = "dashboard";
    public static String discoverSource = "discover";

    private String page;

    public TopSpotStatusRequestEvent() {
        AppLogger.verbose("need line", "to break on");
    }


    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
