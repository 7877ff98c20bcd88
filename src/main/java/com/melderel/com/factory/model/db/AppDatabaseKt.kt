/*
 * Adds save and delete extensions to lists of DBFlow models, passing AppDatabase, the reified
 * element class and the list as varargs to DbHelper.
 */
package com.melderel.com.factory.model.db

import com.melderel.com.factory.data.helper.DbHelper
import com.blankj.utilcode.util.CollectionUtils
import com.raizlabs.android.dbflow.structure.BaseModel

inline fun <reified Model : BaseModel> List<Model>.save() {
    return DbHelper.save(AppDatabase::class.java, Model::class.java, *this.toTypedArray())
}

inline fun <reified Model : BaseModel> List<Model>.delete() {
    return DbHelper.delete(AppDatabase::class.java, Model::class.java, *this.toTypedArray())
}
