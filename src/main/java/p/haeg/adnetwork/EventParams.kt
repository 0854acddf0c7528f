/*
 * Pairs an event type with an optional callback and compares instances by both.
 */
package p.haeg.adnetwork

internal class EventParams<T>(
    val event: AdEventType,
    var callback: ((T) -> Unit)?
) {
    fun clearCallback() {
        callback = null
    }

    /**
     * Callbacks are compared with their own equals, so two separately created lambdas are normally
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventParams<*>) return false
        if (event != other.event) return false
        if (callback != other.callback) return false
        return true
    }

    /**
     * The hash depends on the mutable callback, so clearCallback changes both hash and equality.
     */
    override fun hashCode(): Int {
        var result = event.hashCode()
        result = 31 * result + (callback?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventBusParams(event=$event, callback=$callback)"
    }
}
