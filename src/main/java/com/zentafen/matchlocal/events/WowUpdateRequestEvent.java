/*
 * Carries two lists of string ids for a wow update, one to add and one to remove, and returns them
 * as given.
 */
package com.zentafen.matchlocal.events;

import java.util.ArrayList;

public class WowUpdateRequestEvent extends BaseRequestEvent<WowUpdateResponseEvent> {

    private ArrayList<String> added = new ArrayList<>();
    private ArrayList<String> removed = new ArrayList<>();

    /**
     * Replaces the empty default lists, so a null argument leaves that field null.
     */
    public WowUpdateRequestEvent(ArrayList<String> added, ArrayList<String> removed){
        this.added = added;
        this.removed = removed;
    }

    public ArrayList<String> getAdded(){
        return added;
    }

    public ArrayList<String> getRemoved(){
        return removed;
    }
}
