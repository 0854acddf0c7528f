package com.quaralia.express.util.event;

/** Posted when the user has made a choice the startup waits for (the edition). */
public class AppEvent {
}
