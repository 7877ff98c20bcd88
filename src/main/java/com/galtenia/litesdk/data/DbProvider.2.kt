package com.galtenia.litesdk.data

import com.galtenia.litesdk.db.WearbudsLDataDb
import com.blankj.utilcode.util.Utils

/**
 * Every call creates a database through WearbudsLDataDb.create using the application context.
 */
object DbProvider: () -> WearbudsLDataDb{
    override fun invoke(): WearbudsLDataDb {
        return WearbudsLDataDb.create(Utils.getApp())
    }

}
