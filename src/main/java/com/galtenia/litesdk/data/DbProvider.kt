package com.galtenia.litesdk.data

import com.galtenia.litesdk.db.WearbudsLDataDb
import com.blankj.utilcode.util.Utils

// Lazy initializer for the WearbudsLDataDb used by W20LiteResponse and W20PResponse
/**
 * Every call creates a database through WearbudsLDataDb.create using the application context.
 */
internal object DbProvider : () -> WearbudsLDataDb {
    /**
     * Each call opens the database through the application context from Utils.getApp().
     */
    override fun invoke() = WearbudsLDataDb.create(Utils.getApp())
}
