package com.zentafen.matchlocal.events.matchstories;

/** The picker shown changed: the editor's header shows this title and, when set, the extra line. */
public class SlideSelectionEvent {
    private final String title;
    private final String extra;

    public SlideSelectionEvent(String title, String extra) {
        this.title = title;
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }
}
