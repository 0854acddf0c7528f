/*
 * Logs a boxed text table of the integrated ad networks for debugging. printDebugTable writes a
 * header with config, block-all and key values, then one row per map entry in the TreeMap's key
 * order. Each cell is centred by appendPadded to a fixed width and closed by a bar, with
 * appendSpaces supplying the padding.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import java.util.TreeMap

object AdNetworksDebugger {
    fun printDebugTable(integratedAdnetworks: TreeMap<AdSdk, AdNetworkAdapter2>) {
        val stringBuilder = StringBuilder()
        val configHolder = SdkConfigHolder
        stringBuilder.append(
            " \n" +
                    "                  \n" +
                    "                         +--------------------------------------------------------------------+\n" +
                    "                         |##########                    APPHARBR                    ##########|\n" +
                    "                         |##########             AD NETWORKS DEBUGGER               ##########|\n" +
                    "                         |##########             SDK Version - 2.22.1               ##########|\n" +
                    "                         |##########             Config - " + configHolder.sdkConfigHolder.getString("config_js", "") + ", " + configHolder.sdkConfigHolder.getValue("config_ts") + "         ##########|\n" +
                    "                         |##########       Is Debug With Block All - " + AdSdkManager.isBlockAll() + "          ##########|\n" +
                    "                         |########## API KEY - " + ApiKeyHolder.getApiKey() + " ##########|\n" +
                    "                         +--------------------------------------------------------------------+\n" +
                    "     +--------------------------------------------------------------------------------------------------------+\n" +
                    "     |         NETWORKS        |   Core SDK Version  |      Supported SDK Versions    |        Status         |\n" +
                    "     ----------------------------------------------------------------------------------------------------------"
        )
        // Each row has four cells of widths 25, 21, 32 and 23.
        for (entry in integratedAdnetworks) {
            stringBuilder.append("\n").append("     |")
            // Four keys get fixed labels; any other key shows its display name in upper case.
            appendPadded(
                when (entry.key) {
                    AdSdk.VUNGLE -> "LiftoffMonetize(Vungle)"
                    AdSdk.FYBER -> "DTExchange (Fyber)"
                    AdSdk.FACEBOOK -> "Meta (Facebook)"
                    AdSdk.MYTARGET -> "VK Ad (MyTarget)"
                    else -> entry.key.displayName.uppercase()
                }, 25, stringBuilder
            )
            appendPadded(entry.value.name, 21, stringBuilder)
            appendPadded(
                entry.value.adVersion,
                32,
                stringBuilder
            )
            appendPadded(entry.value.adapterStatus.toString(), 23, stringBuilder)
        }
        stringBuilder.append("\n").append("     +--------------------------------------------------------------------------------------------------------+").append("\n").append("  ")
        logInfo(stringBuilder.toString())
    }

    /**
     * Centres string in a cell of i characters, then adds the bar. For i = 25 and a 4-character
     * label, i2 is 9: 10 spaces, the label, 9 spaces, one space, and one more because 21 is odd,
     * giving 25. When the label is i - 1 characters or longer, i2 is negative, no padding is added
     * and the cell holds the label plus one or two spaces.
     */
    private fun appendPadded(string: String, i: Int, stringBuilder: StringBuilder) {
        val i2 = ((i - string.length) / 2) - 1
        appendSpaces(stringBuilder, i2)
        stringBuilder.append(string)
        appendSpaces(stringBuilder, i2 - 1)
        stringBuilder.append(" ")
        if ((i - string.length) % 2 != 0) {
            stringBuilder.append(" ")
        }
        stringBuilder.append("|")
    }

    /**
     * Appends i + 1 spaces, because 0..i is inclusive; a negative i appends nothing.
     */
    private fun appendSpaces(stringBuilder: StringBuilder, i: Int) {
        if (i < 0) {
            return
        }
        for (i2 in 0..i) {
            stringBuilder.append(" ")
        }
    }
}
