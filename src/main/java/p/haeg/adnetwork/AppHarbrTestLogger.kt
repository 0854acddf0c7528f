/*
 * Writes test messages to the Android log under one tag. logError adds the ERROR prefix and
 * statusMessage and latches isFailed, which only this class can set.
 */
package p.haeg.adnetwork

import android.util.Log

abstract class AppHarbrTestLogger {

    var isFailed: Boolean = false
        private set
    var statusMessage: String = ""

    fun logInfo(text: String) {
        Log.i("[AppHarbrSDKTest]", text)
    }

    fun logError(text: String) {
        Log.i(
            "[AppHarbrSDKTest]",
            "${LogLevel.ERROR.prefix}$text $statusMessage"
        )
        isFailed = true
    }

    companion object

}
