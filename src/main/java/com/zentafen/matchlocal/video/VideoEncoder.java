/*
 * Turns a playlist of still pictures into a silent H.264 MP4 in the app's cache. encode converts
 * each clip's image to I420 bytes once, queues that same frame again and again for the clip's
 * duration at the fixed frame rate, then signals end of stream. The private Writer owns the
 * hand-off from codec to muxer: every queue also drains, and the muxer track is added and started
 * only when the encoder reports its output format. The output paths are set only once encode has
 * run, and EncodingFinishedEvent is posted only after a run that throws nothing.
 */
package com.zentafen.matchlocal.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.zentafen.matchlocal.events.video.EncodingFinishedEvent;
import com.zentafen.matchlocal.video.playlist.VideoClip;
import com.zentafen.matchlocal.video.playlist.VideoPlaylist;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;

/**
 * Makes the story video: each clip's picture is shown for the clip's duration, encoded as H.264
 * by the device's encoder and written to an MP4 file; EncodingFinishedEvent is posted when the
 * file is complete.
 */
public class VideoEncoder {
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final long TIMEOUT_US = 10000;

    private final Context context;
    private final int width;
    private final int height;
    private final int frameRate;
    private final VideoPlaylist playlist;
    private String outputDirPath;
    private String outputFileName;
    private String audioOutputPath;

    public VideoEncoder(Context context, int width, int height, int frameRate, VideoPlaylist playlist) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.playlist = playlist;
    }

    public void encode() throws EncodingException {
        File dir = new File(context.getCacheDir(), "stories");
        dir.mkdirs();
        outputDirPath = dir.getPath();
        // The millisecond timestamp gives each run its own file name in the shared stories folder,
        // unless two runs start in the same millisecond.
        outputFileName = "story_" + System.currentTimeMillis() + ".mp4";
        MediaCodec codec = null;
        MediaMuxer muxer = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            // Flexible YUV lets the encoder choose its input layout; queue then writes through
            // getInputImage, so fill can follow whatever plane strides the encoder picked.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // Four bits per pixel each second: 720x1280 asks for 3,686,400 bit/s.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // A key frame every second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // getOutputFilePath only works here because outputDirPath and outputFileName were set
            // above.
            muxer = new MediaMuxer(getOutputFilePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Writer writer = new Writer(codec, muxer);
            long frameIndex = 0;
            for (VideoClip clip : playlist.getClips()) {
                byte[] frame = toYuv420(clip);
                // Only whole frames are counted, and the rest is cut off: 2500 ms at 30 fps gives
                // 75 frames, 1010 ms gives 30, and a clip shorter than one frame's time adds none.
                long frames = (long) clip.getDurationMs() * frameRate / 1000;
                for (long i = 0; i < frames; i++, frameIndex++) {
                    // Timestamps follow the running frame count rather than the clip, so clips
                    // follow on without gaps: frame 75 at 30 fps lands at 2,500,000 µs.
                    writer.queue(frame, frameIndex * 1000000L / frameRate, 0);
                }
            }
            // An empty buffer carries only the end-of-stream flag, stamped just after the last
            // frame.
            writer.queue(new byte[0], frameIndex * 1000000L / frameRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            while (!writer.drain()) {
                // drains until the encoder hands back the end of the stream
            }
            codec.stop();
            // A muxer that never got the format change was never started, and stopping it would
            // throw.
            if (writer.started) {
                muxer.stop();
            }
        } catch (IOException | RuntimeException e) {
            // Runtime errors from MediaCodec and MediaMuxer are wrapped too, so callers handle one
            // checked type; the event post below is then skipped.
            throw new EncodingException("Encoding failed: " + e.getMessage(), e);
        } finally {
            // Released on success and on failure alike.
            if (codec != null) {
                codec.release();
            }
            if (muxer != null) {
                muxer.release();
            }
        }
        EventBus.getDefault().post(new EncodingFinishedEvent());
    }

    /** The clip's picture scaled to the video size, as I420 (Y plane, then U, then V). */
    private byte[] toYuv420(VideoClip clip) {
        // A file that cannot be decoded leaves argb all zero, which converts to a black frame (Y
        // 16, U and V 128).
        Bitmap source = BitmapFactory.decodeFile(clip.getMedia().getUri().getPath());
        int[] argb = new int[width * height];
        if (source != null) {
            Bitmap.createScaledBitmap(source, width, height, true).getPixels(argb, 0, width, 0, 0, width, height);
        }
        // The buffer holds width*height luma bytes plus two quarter-size chroma planes: 720x1280
        // gives 1,382,400 bytes, with U starting at 921,600 and V at 1,152,000.
        byte[] yuv = new byte[width * height * 3 / 2];
        int u = width * height;
        int v = u + u / 4;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int c = argb[row * width + col];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                // Limited-range integer luma: white (255,255,255) gives (56100+128)>>8 = 219, plus
                // 16 = 235, and black gives 16.
                yuv[row * width + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma is taken from the top-left pixel of each 2x2 block, not from an average
                // of the block.
                if (row % 2 == 0 && col % 2 == 0) {
                    yuv[u++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[v++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }

    /** Feeds frames to the encoder and moves what it encodes into the muxer. */
    private static final class Writer {
        private final MediaCodec codec;
        private final MediaMuxer muxer;
        private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        private int track = -1;
        boolean started;
        /** Set once the end of the stream has come out; queue's own drain may be the one to see it. */
        private boolean ended;

        Writer(MediaCodec codec, MediaMuxer muxer) {
            this.codec = codec;
            this.muxer = muxer;
        }

        void queue(byte[] frame, long presentationUs, int flags) {
            int index;
            // No input buffer is free yet; draining output lets the encoder free one, so the loop
            // drains between tries.
            while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                drain();
            }
            int size;
            // The end-of-stream marker has no picture, so it always takes the plain buffer path,
            // with size 0.
            Image image = frame.length > 0 ? codec.getInputImage(index) : null;
            if (image != null) {
                fill(image, frame);
                size = frame.length;
            } else {
                ByteBuffer input = codec.getInputBuffer(index);
                input.clear();
                // A frame larger than the buffer is cut to what fits, and size is set to match.
                input.put(frame, 0, Math.min(frame.length, input.remaining()));
                size = Math.min(frame.length, input.capacity());
            }
            codec.queueInputBuffer(index, 0, size, presentationUs, flags);
            // Draining after each frame keeps encoded output from piling up inside the encoder.
            drain();
        }

        /** Copies an I420 frame into the encoder's image, following each plane's own layout. */
        private static void fill(Image image, byte[] frame) {
            int w = image.getWidth();
            int h = image.getHeight();
            int offset = 0;
            Image.Plane[] planes = image.getPlanes();
            for (int p = 0; p < 3; p++) {
                // Planes are read as Y, U, V in that order, with chroma at half width and half
                // height, matching toYuv420's layout.
                int pw = p == 0 ? w : w / 2;
                int ph = p == 0 ? h : h / 2;
                ByteBuffer buffer = planes[p].getBuffer();
                int rowStride = planes[p].getRowStride();
                int pixelStride = planes[p].getPixelStride();
                for (int row = 0; row < ph; row++) {
                    for (int col = 0; col < pw; col++) {
                        // Absolute puts place each byte by the plane's own row and pixel strides,
                        // so a pixel stride of 2 steps over the other chroma plane's interleaved
                        // bytes; the buffer position is left unchanged.
                        buffer.put(row * rowStride + col * pixelStride, frame[offset++]);
                    }
                }
            }
        }

        /** Returns true once the end of the stream has come out of the encoder. */
        boolean drain() {
            int index;
            // The loop stops when the encoder has nothing ready within 10 ms or once the end has
            // come out; after that it no longer touches the codec. Other negative codes are simply
            // dequeued past.
            while (!ended && (index = codec.dequeueOutputBuffer(info, TIMEOUT_US)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The track can only exist once the encoder reports its real format, so the
                    // muxer starts here, before any sample is written.
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                    started = true;
                } else if (index >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(index);
                    // Codec-config data already reaches the muxer inside the output format, so it
                    // is not written as a sample.
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (started && !config && info.size > 0) {
                        muxer.writeSampleData(track, output, info);
                    }
                    // Each output buffer goes back to the codec, whether it was written or not.
                    codec.releaseOutputBuffer(index, false);
                    ended = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            return ended;
        }
    }

    public String getOutputDirPath() {
        return outputDirPath;
    }

    public String getOutputFileName() {
        return outputFileName;
    }

    public String getOutputFilePath() {
        // Null before encode has run.
        return outputDirPath == null ? null : outputDirPath + File.separator + outputFileName;
    }

    /** The voice-over track's file; the clips' voice-overs are not mixed in, so there is none. */
    public String getAudioOutputPath() {
        return audioOutputPath;
    }

    /**
     * Thrown by encode for any I/O or runtime failure, with the original cause kept.
     */
    public static class EncodingException extends Exception {
        EncodingException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
