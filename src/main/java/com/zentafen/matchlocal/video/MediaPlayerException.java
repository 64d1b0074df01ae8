/*
 * Checked exception that carries only a message, with no cause.
 */
package com.zentafen.matchlocal.video;

public class MediaPlayerException extends Exception {
    public MediaPlayerException(String message) {
        super(message);
    }
}
