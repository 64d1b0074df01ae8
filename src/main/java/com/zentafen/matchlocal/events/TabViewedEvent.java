package com.zentafen.matchlocal.events;

/** The tab hosting a page was viewed again: the page reports its current sub-tab. */
public class TabViewedEvent {
}
