/** Stand-in for a Didomi consent SDK event (not served by the registry). */
package io.didomi.sdk.events;

public class ConsentChangedEvent {
}
