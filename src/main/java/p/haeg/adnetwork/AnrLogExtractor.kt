/*
 * Finds the first ANR among this app's recorded process exits and passes its main-thread stack to
 * a callback. extractAnr gets the ActivityManager, launchAnrJob starts a coroutine on the given
 * dispatcher, and readExitTrace parses the trace. The shared reported flag makes later jobs skip
 * once one ANR has been delivered.
 */
package p.haeg.adnetwork

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors

internal object AnrLogExtractor {

    /**
     * Set only after a parsed trace is delivered, never on the fallback path, so a failed parse
     * lets a later job try again.
     */
    private val reported = AtomicBoolean(false)

    fun extractAnr(
        context: Context,
        taskDispatcher: CoroutineDispatcher,
        anrLogExtractorCallback: ((String, String) -> Unit)
    ) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        launchAnrJob(activityManager, taskDispatcher, anrLogExtractorCallback)
    }

    fun launchAnrJob(
        manager: ActivityManager,
        dispatcher: CoroutineDispatcher,
        function: (String, String) -> Unit
    ) {
        // Skip the job if an ANR has already been reported.
        if (reported.get()) return

        CoroutineScopeProvider.getScope().launch(dispatcher) {
            // Give up after one minute.
            withTimeout(60000L) {
                try {
                    // Null package, pid 0 and max 0 ask for all of this app's exit records; first
                    // throws NoSuchElementException when none is an ANR.
                    val info = manager
                        .getHistoricalProcessExitReasons(null, 0, 0)
                        .first { it.reason == ApplicationExitInfo.REASON_ANR }
                    readExitTrace(info, function)
                } catch (e: NoSuchElementException) {
                    // No ANR exit was recorded.
                }
            }
        }
    }

    private fun readExitTrace(
        info: ApplicationExitInfo,
        function: (String, String) -> Unit
    ) {
        try {
            // Skip if an ANR has already been reported.
            if (reported.get()) return

            // Joins all trace lines with \n so the split and indexOf calls below work on one
            // string.
            info.traceInputStream.bufferedReader().use { reader ->
                val anrTraceTotal = reader.lines().collect(Collectors.joining("\n"))
                try {
                    val anrLines = anrTraceTotal.split("\n")

                    val anrInvolvedApplicationLine = anrLines.first { line -> line.contains("\"main\"") }
                    val fromApplicationAnr = anrTraceTotal.substring(anrTraceTotal.indexOf(anrInvolvedApplicationLine))
                    val fromApplicationAnrList = fromApplicationAnr.split("\n")

                    // Example: lines "\"main\" prio=5", "  at a", "  at b", "" give lastLine "  at
                    // b" and a trace of only the first two lines, so the line before the blank is
                    // dropped.
                    val emptyLineIndex = fromApplicationAnrList.indexOfFirst { it.isEmpty() }
                    // With no blank line the index is -1, so this read is out of range and the
                    // catch takes the fallback path.
                    val lastLine = fromApplicationAnrList[emptyLineIndex - 1]

                    val anrTrace = fromApplicationAnr.substring(0, fromApplicationAnr.indexOf(lastLine))

                    function(anrTrace + "ProcessId = ${info.pid}" + "\n", "ANR")

                    reported.set(true)
                } catch (e: Exception) {
                    // Fallback sends the whole unparsed trace under a different tag.
                    function(anrTraceTotal, "ANR_TRACE_TOTAL")
                    AnrErrorLogger.logException(e)
                }
            }
        } catch (e: IOException) {
            AnrErrorLogger.logException(e)
        }
    }
}
