/*
 * Carries a list of interaction ids to mark as viewed; the constructor replaces the empty default
 * list. The INTERACTION_TYPE constants are public Integer codes for callers and are not read
 * inside this class.
 */
package com.zentafen.matchlocal.events;

import java.util.ArrayList;
import java.util.List;

public class InteractionsMarkAsViewedRequestEvent extends BaseRequestEvent<InteractionsMarkAsViewedResponseEvent> {

    /**
     * Package-private and mutable; a null constructor argument leaves it null.
     */
    List<Integer> interactionIds = new ArrayList<>();
    
    /**
     * The codes are not contiguous: they are 1 to 4, 7, 8, 10, 11 and 12.
     */
    public static final Integer INTERACTION_TYPE_1 = 1;
    public static final Integer INTERACTION_TYPE_2 = 2;
    public static final Integer INTERACTION_TYPE_3 = 3;
    public static final Integer INTERACTION_TYPE_4 = 4;
    public static final Integer INTERACTION_TYPE_8 = 8;
    public static final Integer INTERACTION_TYPE_10 = 10;
    public static final Integer INTERACTION_TYPE_11 = 11;
    public static final Integer INTERACTION_TYPE_7 = 7;
    public static final Integer INTERACTION_TYPE_12 = 12;

    public InteractionsMarkAsViewedRequestEvent(List<Integer> interactionIds) {
        this.interactionIds = interactionIds;
    }

    public List<Integer> getInteractionIds() {
        return interactionIds;
    }

   
}
