package com.quaralia.express.util.event;

/** Posted with the number of breaking news shown. */
public class BreakingNewsCountEvent {
    public final int count;

    public BreakingNewsCountEvent(int count) {
        this.count = count;
    }
}
