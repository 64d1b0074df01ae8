// Stand-in for the Twilio Video Android SDK (see VideoSink): joining a room. A room is joined (on
// the main thread, as the SDK reports) when the options carry an access token and a room name.
package com.twilio.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Video {
    private Video() {
    }

    public static Room connect(Context context, ConnectOptions options, Room.Listener listener) {
        Room room = new Room(options.roomName, listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (options.accessToken == null || options.accessToken.isEmpty() || options.roomName == null) {
                listener.onConnectFailure(room, new TwilioException(53000, "Unable to connect to the room"));
            } else {
                room.connected();
            }
        });
        return room;
    }
}
