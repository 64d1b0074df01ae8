/*
 * Returns the parent result cast to TopSpotStatus. The constructor and the getter each write a
 * verbose log line.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.matchlocal.log.AppLogger;

public class TopSpotStatusResponseEvent extends BaseResponseEvent {

    public TopSpotStatusResponseEvent() {
        AppLogger.verbose("need line", "to break on");
    }

    public TopSpotStatus getTopSpot() {
        AppLogger.verbose("need line", "to break on");
        return (TopSpotStatus) getResult();
    }
}
