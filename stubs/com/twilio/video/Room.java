// Stand-in for the Twilio Video Android SDK (see VideoSink): a joined call room. With no media
// server here, the other member's camera track is a track object that carries no frames.
package com.twilio.video;

public class Room {
    public enum State { CONNECTING, CONNECTED, DISCONNECTED }

    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        void onDisconnected(Room room, TwilioException twilioException);
    }

    private final String name;
    private final Listener listener;
    private final RemoteVideoTrack remoteVideoTrack = new RemoteVideoTrack(true);
    private State state = State.CONNECTING;

    Room(String name, Listener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public State getState() {
        return state;
    }

    /** The other member's camera track once the room is joined, else null. */
    public RemoteVideoTrack getRemoteVideoTrack() {
        return state == State.CONNECTED ? remoteVideoTrack : null;
    }

    void connected() {
        state = State.CONNECTED;
        listener.onConnected(this);
    }

    public void disconnect() {
        if (state == State.DISCONNECTED) {
            return;
        }
        state = State.DISCONNECTED;
        listener.onDisconnected(this, null);
    }
}
