package com.quaralia.express.util.event;

/** Posted when an ad cell has shown its ad. */
public class AdShownEvent {
}
