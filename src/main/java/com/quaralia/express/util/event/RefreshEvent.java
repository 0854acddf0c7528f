package com.quaralia.express.util.event;

/** Posted to reload the lists. */
public class RefreshEvent {
}
