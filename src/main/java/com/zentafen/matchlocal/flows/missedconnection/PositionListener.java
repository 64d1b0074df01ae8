/*
 * Callback that reports a new integer position to its implementer.
 */
package com.zentafen.matchlocal.flows.missedconnection;

public interface PositionListener {

    void onPositionChanged(int pos);
}
