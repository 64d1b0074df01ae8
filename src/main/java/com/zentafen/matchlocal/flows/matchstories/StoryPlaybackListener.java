/*
 * Lets story screens read playback and mute state and the player, and report page and tab changes.
 */
package com.zentafen.matchlocal.flows.matchstories;

import com.zentafen.matchlocal.video.playlist.VideoPlaylist;

public interface StoryPlaybackListener {

    boolean isPlaying();

    VideoPlaylist getVideoPlayer();

    boolean isMuted();

    void setCurrentPage(int page);

    void setTabIndex(int index);
}
