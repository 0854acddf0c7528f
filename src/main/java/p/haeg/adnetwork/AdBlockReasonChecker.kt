package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdBlockReason

object AdBlockReasonChecker {

    /**
     * Checks whether the only reason given is APP_EXPERIENCE_FORCE_CLOSE_AD.
     *
     * @param reasons An array of AdBlockReason values.
     * @return true if there is exactly one reason and it is APP_EXPERIENCE_FORCE_CLOSE_AD, false otherwise.
     */
    fun hasReasons(reasons: Array<AdBlockReason>?): Boolean {
        // A null or empty array, or FORCE_CLOSE together with any other reason, yields false.
        val filteredReasons = reasons?.takeIf {
            it.size == 1 && it[0] == AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD
        }

        return filteredReasons != null
    }
}
