package com.zentafen.matchlocal.events.matchstories;

/** The gallery's camera tile was tapped: the editor takes a photo. */
public class CameraLaunchEvent {
    public CameraLaunchEvent() {
    }
}
