/*
 * Singleton logger that writes an error about missing player data, but only after playerParams has
 * been set.
 */
package p.haeg.adnetwork

internal object PlayerDataReporter : AppHarbrTestLogger() {

    @JvmField
    var playerParams: PlayerParams? = null

    fun reportMissingPlayerData() {
        playerParams?.let {
            logError("ON_AD_PLAYER_DATA_READY did not happened at all, so couldn't extract even object for player extraction!")
        }
    }
}
