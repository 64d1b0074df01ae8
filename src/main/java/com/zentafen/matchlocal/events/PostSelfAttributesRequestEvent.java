/*
 * Posts integer values for one attribute id; the list reference is stored as passed, so the
 * caller's later changes show through getValues.
 */
package com.zentafen.matchlocal.events;

import java.util.List;

public class PostSelfAttributesRequestEvent extends BaseRequestEvent<BaseResponseEvent> {

    private final int attributeId;
    private final List<Integer> values;

    public PostSelfAttributesRequestEvent(int attributeId, List<Integer> values) {
        this.attributeId = attributeId;
        this.values = values;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public List<Integer> getValues() {
        return values;
    }


}
