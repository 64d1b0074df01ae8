package com.zentafen.android.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.c.f;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.extractor.c_2;
import com.google.android.exoplayer2.source.g;
import com.google.android.exoplayer2.source.j;
import com.google.android.exoplayer2.t;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.h;
import com.google.android.exoplayer2.util.v;

import okhttp3.OkHttpClient;

/**
 * bandwidthMeter and trackSelectionFactory are static, so every player and data source built here
 * shares them.
 */
class VideoPlayerFactory {
    private static final h bandwidthMeter = new h();
    private static final f.a trackSelectionFactory = new com.google.android.exoplayer2.c.a.a_2(bandwidthMeter);

    static t createPlayer(Context context) {
        com.google.android.exoplayer2.c.c trackSelector = new com.google.android.exoplayer2.c.c(trackSelectionFactory);
        return com.google.android.exoplayer2.f.a(new d_2(context), trackSelector);
    }

    static j createMediaSource(String videoUrl, String userAgent, Handler handler) {
        j mediaSource = buildMediaSource(Uri.parse(videoUrl), userAgent, handler);
        // Every media source is wrapped this way, whatever its type.
        return new com.google.android.exoplayer2.source.h(mediaSource, 100);
    }

    private static j buildMediaSource(Uri uri, String userAgent, Handler handler) {
        HttpDataSource.b dataSourceFactory;
        int type = v.a(uri);
        // Smooth streaming and DASH get no bandwidth meter; HLS and progressive sources get the
        // shared one.
        switch (type) {
            // smooth streaming
            case 1:
                dataSourceFactory = buildDataSourceFactory(userAgent, null);
                return new com.google.android.exoplayer2.source.smoothstreaming.d(uri, dataSourceFactory,
                        new com.google.android.exoplayer2.source.smoothstreaming.a.a_2(dataSourceFactory), handler, null);
            // DASH
            case 0:
                dataSourceFactory = buildDataSourceFactory(userAgent, null);
                return new com.google.android.exoplayer2.source.b.c(uri, dataSourceFactory,
                        new com.google.android.exoplayer2.source.b.f.a(dataSourceFactory), handler, null);
            // HLS
            case 2:
                dataSourceFactory = buildDataSourceFactory(userAgent, bandwidthMeter);
                return new com.google.android.exoplayer2.source.hls.h(uri, dataSourceFactory, handler, null);
            // progressive (other)
            case 3:
                dataSourceFactory = buildDataSourceFactory(userAgent, bandwidthMeter);
                return new g(uri, dataSourceFactory, new c_2(), handler, null);
            default:
                // Any value of v.a(uri) besides 0 to 3 makes media source creation throw.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private static HttpDataSource.b buildDataSourceFactory(String userAgent, h bandwidthMeter) {
        // A new OkHttpClient is built for every data source factory.
        return new com.google.android.exoplayer2.b.a.b(new OkHttpClient(), userAgent, bandwidthMeter);
    }
}
