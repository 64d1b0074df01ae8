/*
 * Immutable event holding an id with an array of names and an array of ints, both copied on entry,
 * and ids copied again on each read, so outside changes never reach the stored arrays.
 */
package com.zentafen.matchlocal.events;

public class IdListEvent {
    private final int id;
    private final int[] ids;
    private final String[] names;

    public IdListEvent(int id, String[] names, int[] ids) {
        this.id = id;
        // A null array fails here, so both arrays are required.
        this.names = (String[]) names.clone();
        this.ids = (int[]) ids.clone();
    }

    public int getId() {
        return this.id;
    }

    public int[] getIds() {
        return (int[]) this.ids.clone();
    }

    /** The ids of a permission answer are its grant results. */
    public int[] getGrantResults() {
        return getIds();
    }
}
