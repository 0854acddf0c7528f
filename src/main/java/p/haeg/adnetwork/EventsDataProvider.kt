/*
 * Exposes a list of event parameters next to a fillEventsData call.
 */
package p.haeg.adnetwork

interface EventsDataProvider {
    fun fillEventsData()
    val eventsData: List<EventParams<*>>
}
