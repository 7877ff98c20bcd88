@file:JvmName("BandDatabaseKt")

package com.melderel.factory_band.model.db

import com.melderel.com.factory.data.helper.DbHelper
import com.blankj.utilcode.util.CollectionUtils
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * Copies the list into a typed array so it can be passed as varargs; an empty list saves nothing.
 */
inline fun <reified Model : BaseModel> List<Model>.save() {
    DbHelper.save(BandDatabase::class.java, Model::class.java, *this.toTypedArray())
}
