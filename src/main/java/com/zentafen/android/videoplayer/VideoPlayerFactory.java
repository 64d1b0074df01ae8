/*
 * Builds the players and media sources used by both video screens. createPlayer gives each caller
 * a new player with its own DefaultTrackSelector, built from the shared adaptive selection
 * factory. createMediaSource chooses a source type from the URL and fetches over OkHttp with the
 * given user agent. It then wraps the result so the clip repeats. The bandwidth meter and the
 * track-selection factory are static, so every player and source built here shares them.
 */
package com.zentafen.android.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import okhttp3.OkHttpClient;

class VideoPlayerFactory {
    /**
     * Passed only to the HLS and progressive data sources; smooth streaming and DASH get null.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    private static final ExoTrackSelection.Factory trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();

    static SimpleExoPlayer createPlayer(Context context) {
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(trackSelectionFactory);
        return new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context)).setTrackSelector(trackSelector).build();
    }

    static MediaSource createMediaSource(String videoUrl, String userAgent, Handler handler) {
        MediaSource mediaSource = buildMediaSource(Uri.parse(videoUrl), userAgent, handler);
        // The wrapped source plays the clip 100 times in a row. For example, a 30 second clip
        // gives 100 windows and about 50 minutes of playback before it ends.
        return new com.google.android.exoplayer2.source.LoopingMediaSource(mediaSource, 100);
    }

    private static MediaSource buildMediaSource(Uri uri, String userAgent, Handler handler) {
        HttpDataSource.Factory dataSourceFactory;
        // The type is inferred from the URI. For example, a path ending in .m3u8 takes the HLS
        // case, a .mpd path the DASH case, and a plain .mp4 falls into TYPE_OTHER.
        int type = Util.inferContentType(uri);
        switch (type) {
            // smooth streaming
            case C.TYPE_SS:
                dataSourceFactory = buildDataSourceFactory(userAgent, null);
                // The same data source factory serves both the chunk source and the manifest
                // loading.
                return new com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource.Factory(
                        new com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource.Factory(dataSourceFactory), dataSourceFactory).createMediaSource(uri);
            // DASH
            case C.TYPE_DASH:
                dataSourceFactory = buildDataSourceFactory(userAgent, null);
                return new com.google.android.exoplayer2.source.dash.DashMediaSource.Factory(
                        new com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory).createMediaSource(uri);
            // HLS
            case C.TYPE_HLS:
                dataSourceFactory = buildDataSourceFactory(userAgent, bandwidthMeter);
                return new com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            // progressive (other)
            case C.TYPE_OTHER:
                dataSourceFactory = buildDataSourceFactory(userAgent, bandwidthMeter);
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(uri);
            default:
                // Any other value of Util.inferContentType(uri) (RTSP) makes media source creation throw.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private static HttpDataSource.Factory buildDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        // Each call creates a new OkHttpClient, so sources built here do not share a client.
        return new com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory(new OkHttpClient(), userAgent, bandwidthMeter);
    }
}
