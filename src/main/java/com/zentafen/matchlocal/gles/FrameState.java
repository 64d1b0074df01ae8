/*
 * Steps through the frames of a generated video and maps each output frame to a clip of the
 * playlist. The constructor turns seconds and milliseconds into frame counts. Callers then loop on
 * hasNextFrame and nextFrame. nextFrame advances the global and per-clip counters, and
 * updateBitmapIndex moves to the next clip once the current clip has been shown for its own length
 * in frames. currentFrame, bitmapIndex and slideFrame are shared by these methods, so calls must
 * come in that order.
 */
package com.zentafen.matchlocal.gles;

import android.util.Log;

import com.zentafen.matchlocal.video.playlist.VideoClip;
import com.zentafen.matchlocal.video.playlist.VideoPlaylist;

/**
 * Represents the State of the animated media content.
 */
public class FrameState {

  private static final String logTag = FrameState.class.getSimpleName();

  /**
   * Snapshot of one output frame: its 1-based position in the whole video, its 1-based position
   * within the current clip, and that clip.
   */
  public static class Frame {
    private int index;
    private int slideFrame;
    private VideoClip bitmap;

    public Frame(int index, int slideFrame, VideoClip bitmap) {
      this.index = index;
      this.slideFrame = slideFrame;
      this.bitmap = bitmap;
    }

    public int getIndex() {
      return index;
    }

    public int getSlideFrame() {
      return slideFrame;
    }

    public void setSlideFrame(int slideFrame) {
      this.slideFrame = slideFrame;
    }

    public VideoClip getBitmap() {
      return bitmap;
    }
  }

  private enum FadeState {
    FADE_DISABLED, FADE_IN, FADE_OFF, FADE_OUT
  }

  private VideoPlaylist frameSource;

  private int frameIndex = 0;
  private int slideFrame = 0; // index for bitmap switches.

  private Frame currentFrame;

  private boolean enabled = true;

  private boolean fadeIn = false;
  private int fadeInFrames;
  private int fadeOutFrames;
  private int holdFrames;

  private int frameRate;
  private int videoDuration;
  private int slideDuration;
  private int leadFrames = 0;
  private int trailFrames = 0;
  private int loopCount = 0;
  private float fadeAlpha = 0.0f;
  private float fadeInStep;
  private float fadeOutStep;
  private int frameCount; // number of frames in final video
  private int bitmapIndex = -1;
  private FadeState fadeState = FadeState.FADE_DISABLED;

  public FrameState(VideoPlaylist frameSource, int frameRate, int videoDuration, int slideDuration, int fadeInDuration, int fadeOutDuration, boolean fadeIn) {

    this.frameSource = frameSource;
    this.frameRate = frameRate;
    this.videoDuration = videoDuration;
    // slideDuration arrives in seconds and is stored in frames; for example, 3 s at 30 fps gives
    // 90.
    this.slideDuration = slideDuration * frameRate;
    this.fadeInFrames = fadeInDuration * frameRate;
    this.fadeOutFrames = fadeOutDuration * frameRate;
    holdFrames = this.slideDuration - (this.fadeInFrames + this.fadeOutFrames) - 3;
    // videoDuration is in milliseconds; for example, 30 fps and 10000 ms give round(30 * 10.0) =
    // 300 frames, the limit hasNextFrame uses.
    this.frameCount = Math.round(this.frameRate * (this.videoDuration / 1000f));
    this.fadeState = FadeState.FADE_OFF;

    this.fadeIn = false; // Fade-in/out is turned off.

    Log.d(logTag, "videoDuration: " + videoDuration + " mNumFrames: " + this.frameCount + " mFrameRate: " + this.frameRate);

    // fadeIn was set to false just above, so this branch does not run: fadeState stays FADE_OFF
    // and both step fields stay 0.
    if (this.fadeIn) {
      this.fadeState = FadeState.FADE_IN;

      this.fadeInStep = 1.0f / (float) fadeInFrames;
      this.fadeOutStep = 1.0f / (float) fadeOutFrames;
    }

    this.frameIndex = 0;
  }

  /**
   * Same as the full constructor with zero fade durations and fading off.
   */
  public FrameState(VideoPlaylist frameSource, int frameRate, int videoDuration, int slideDuration) {
    this(frameSource, frameRate, videoDuration, slideDuration, 0, 0, false);
  }

  public boolean hasNextFrame() {
    boolean hasNextFrame = false;

    // frameIndex counts the frames already handed out, so with 300 frames nextFrame may be called
    // while frameIndex is 0 to 299.
    hasNextFrame = frameIndex + 1 <= frameCount;

    return hasNextFrame;
  }

  public Frame nextFrame() {
    // Both counters advance before the clip lookup, so the first call yields frame 1 with
    // slideFrame 1. updateBitmapIndex may then reset slideFrame to 1 when it switches clips.
    frameIndex++;
    slideFrame++;
    bitmapIndex = updateBitmapIndex();

    VideoClip currentBitmap = frameSource.getClip(bitmapIndex);
    // If the playlist yields no clip for the index, null is returned and currentFrame keeps the
    // previous frame.
    if (currentBitmap == null) {
      return null;
    }

    currentFrame = new Frame(frameIndex, slideFrame, currentBitmap);

    return currentFrame;
  }

  public Frame getCurrentFrame() {

    // Before any nextFrame call, this builds a frame with index 0 and slideFrame 0 for the first
    // clip, because updateBitmapIndex lifts bitmapIndex from -1 to 0 while currentFrame is null.
    if (currentFrame == null) {
      currentFrame = new Frame(frameIndex, slideFrame, frameSource.getClip(updateBitmapIndex()));
    }

    return currentFrame;
  }

  public int updateBitmapIndex() {
    // With no frame yet, only the starting -1 is moved to 0; no clip switch can happen.
    if (currentFrame == null) {
      if (bitmapIndex < 0) {
        bitmapIndex = bitmapIndex + 1;
      }

      return bitmapIndex;
    }

    // Compares the previous frame's per-clip count with the clip's length in frames. At 30 fps a
    // 2000 ms clip gives 60, so after the frame with slideFrame 60 the next call moves to the next
    // clip and restarts counting at 1.
    int durationFrames = Math.round(frameRate * (getCurrentFrame().getBitmap().getDurationMs() / 1000f));
    if (getCurrentFrame().getSlideFrame() == durationFrames) { // current bitmap frames are exhausted.
      bitmapIndex += 1;
      slideFrame = 1;
      // Also rewrites the previous frame's slideFrame to 1, so a repeated call against the same
      // frame does not advance again for clips longer than one frame.
      getCurrentFrame().setSlideFrame(slideFrame);

      Log.d(logTag, "!!!!! Switching to next bitmap frame# : " + this.getCurrentFrame().getIndex() +
              " mFrameRate * SLIDE_DURATION: " + frameRate * this.getCurrentFrame().getBitmap().getDurationMs() +
              " frame_rate: " + frameRate + " total_duration: " + videoDuration);
    }

    return bitmapIndex;
  }

  public int getBitmapIndex() {
    return bitmapIndex;
  }
}
