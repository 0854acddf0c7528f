/*
 * Redirects a config request's results through dispatchResult, then registers the request with
 * EndPointRegistry.
 */
package p.haeg.adnetwork

internal object EndPointBinder {
    @Throws(Exception::class)
    fun <T> bindEndPoint(
        endPoint: AbstractConfigRequest<T>,
        resultListener: EndPointResultListener<T>? = null
    ) {
        // An explicit resultListener wins. Otherwise the endpoint's own listener is captured
        // before setListener replaces it.
        val listenerToUse = resultListener ?: endPoint.listener

        endPoint.setListener { result, s, o ->
            dispatchResult(listenerToUse, result, s, o)
        }

        EndPointRegistry.getInstance().register(endPoint)
    }

    fun <T> dispatchResult(
        listener: EndPointResultListener<T>?,
        result: AbnormalResultCode,
        reason: String?,
        data: T?
    ) {
        // With a null listener, the result is dropped.
        if (listener != null) {
            listener.onComplete(result, reason, data)
        }
    }
}
