/*
 * Keeps gatekeepers in memory per app id as name-keyed concurrent maps; putting a list replaces
 * the app's whole map, and a repeated name keeps the last entry.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

//pure memory manager for gatekeepers
class GateKeeperCache {
    // Gatekeepers per app id, keyed by gatekeeper name
    private val gateKeepersByApp: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> =
        ConcurrentHashMap()

    /**
     * Null means the app id was never put; the list is a new copy in map order.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeepers = gateKeepersByApp[appId]
        if (gateKeepers != null) {
            val list = mutableListOf<GateKeeper>()
            gateKeepers.entries.forEach {
                list.add(it.value)
            }
            return list
        }
        return null
    }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { gateKeeper ->
            gateKeeperMap[gateKeeper.name] = gateKeeper
        }
        gateKeepersByApp[appId] = gateKeeperMap
    }

}
