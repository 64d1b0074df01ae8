package com.zentafen.matchlocal.events;

public class ReceiptResponseEvent extends BaseResponseEvent {
}
