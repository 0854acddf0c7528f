/*
 * Callback through which a caller receives a PlayerInfo result.
 */
package p.haeg.adnetwork

interface ResultCallback {
  fun onResult(playerInfo: PlayerInfo)
}
