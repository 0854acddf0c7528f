package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.storage.AHStorage
import com.appharbr.sdk.storage.db.entities.DataConvertorLevelPlayMissedAd

object LevelPlayMissedAdStorage {

    private val convertorMissedAdLevelPlay = DataConvertorLevelPlayMissedAd()

    /**
     * Stores the missed ad data in local storage, keyed by its ad format
     */
    fun insert(levelPlayMissedAdData: LevelPlayMissedAdData) {
        // The format id, as text, is the value findByFormat matches on.
        val query: StorageQuery<LevelPlayMissedAdData> = StorageQuery(
            "levelplay_table",
            arrayOf("ad_format"),
            arrayOf(levelPlayMissedAdData.adFormatId.toString()),
            convertorMissedAdLevelPlay.convert(levelPlayMissedAdData)
        )

        // Storage errors here are not caught and reach the caller.
        AHStorage.getInstance().insert(query)
    }

    /**
     * Finds the stored missed ad data for the given ad format, or null if the lookup fails
     */
    fun findByFormat(adFormat: AdFormat): LevelPlayMissedAdData? {
        // Any exception is treated the same as no stored row; at most one row is read.
        return try {
            val query: StorageQuery<LevelPlayMissedAdData> = StorageQuery(
                "levelplay_table",
                arrayOf("ad_format"),
                arrayOf(adFormat.id.toString()),
                operator = StorageQuery.Operator.EQUAL,
                orderBy = null,
                ascending = null,
                limit = 1
            )
            AHStorage.getInstance().query(query, convertorMissedAdLevelPlay)
        } catch (e: Exception) {
            null
        }
    }
}
