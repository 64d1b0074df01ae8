/*
 * Parameterless receipt request, answered by ReceiptResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class ReceiptRequestEvent extends BaseRequestEvent<ReceiptResponseEvent> {
}
