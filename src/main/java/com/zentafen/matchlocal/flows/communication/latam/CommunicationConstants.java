/*
 * Enum names serve as extra keys identifying the target user of a message.
 */
package com.zentafen.matchlocal.flows.communication.latam;

public enum CommunicationConstants {
    TARGET_USER_ID,
    TARGET_USER_HANDLE,
    TARGET_USER_ENCRYPTED_ID
}
