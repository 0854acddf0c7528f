package com.quaralia.express.util.event;

/** Posted when a page of the article reader comes to the front. */
public class PageSelectedEvent {
    public final int position;

    public PageSelectedEvent(int position) {
        this.position = position;
    }
}
