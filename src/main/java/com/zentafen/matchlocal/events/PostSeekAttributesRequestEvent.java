package com.zentafen.matchlocal.events;

import java.util.List;

/**
 * The answers chosen to one question about the profile sought (a pill-mode dialog): the question id
 * and the complete list of its chosen answer ids. With retries set, a failed send is tried again.
 */
public class PostSeekAttributesRequestEvent extends BaseRequestEvent<BaseResponseEvent> {

    private final int attributeId;
    private final List<Integer> values;
    private int maxRetries;

    public PostSeekAttributesRequestEvent(int attributeId, List<Integer> values) {
        this.attributeId = attributeId;
        this.values = values;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public List<Integer> getValues() {
        return values;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public boolean shouldRetry() {
        return maxRetries > 0;
    }
}
