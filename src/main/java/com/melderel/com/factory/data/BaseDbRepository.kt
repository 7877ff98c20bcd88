/*
 * Keeps an in-memory list of one model type's database rows in step with the database and hands it
 * to a single success callback. load stores the callback, registers for DbHelper change events on
 * the model class, then asks the subclass to run its query. The query result arrives in
 * onListQueryResult, which replaces the list and notifies. Save and delete events lead to a
 * reload, and on save the cached rows missing from the saved batch may be deleted first. dispose
 * drops the callback and the registration.
 */
package com.melderel.com.factory.data

import com.melderel.com.factory.data.helper.DbHelper
import com.blankj.utilcode.util.CollectionUtils
import com.raizlabs.android.dbflow.structure.BaseModel
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction
import java.lang.reflect.ParameterizedType
import java.util.ArrayList
import java.util.LinkedList

abstract class BaseDbRepository<Data : BaseModel> :
    DbDataSource<Data>,
    DbHelper.ChangedListener<Data>,
    QueryTransaction.QueryResultListCallback<Data> {

    private var callback: DataSource.SuccessCallback<List<Data>>? = null
    private val dataList: MutableList<Data> = LinkedList()
    /**
     * Model class taken from the subclass's generic type argument; it is the key for DbHelper
     * listener registration and the runtime type for the typed array built in onDataSave.
     */
    private val dataClass: Class<Data>

    protected abstract fun loadDBData()

    init {
        // 初始化的时候拿到Class信息
        val `type` = javaClass.genericSuperclass
        // The cast only holds when the concrete class directly extends this class with a concrete
        // argument, e.g. BindDeviceRepository gives BindDeviceInfo; a non-parameterized superclass
        // makes this throw ClassCastException during construction.
        val types = (`type` as ParameterizedType).actualTypeArguments
        @Suppress("UNCHECKED_CAST")
        dataClass = types[0] as Class<Data>
    }

    override fun load(callback: DataSource.SuccessCallback<List<Data>>) {
        this.callback = callback;
        // 加入监听
        registerDbChangedListener();

        // 异步加载数据
        loadDBData();
    }

    override fun dispose() {
        // 释放资源，在释放的时候关闭
        this.callback = null;

        // 移除监听
        DbHelper.removeChangedListener(dataClass, this);
    }

    @Synchronized
    override fun onDataSave(databaseClass: Class<*>, vararg list: Data) {
        // Example: cache [A, B, C], saved batch [A, B] gives removeList [C]. C is deleted and the
        // method returns without reloading. If nothing is removed, it reloads instead. Matching
        // uses the models' equals.
        if (needCheckDelete()) {
            // 解决方案，可以让子类去选择是否需要进行在本地删除被剔除的数据
            // 观察数据变更，过滤出新增的数据，然后找到此集合中丢失的
            val newList: MutableList<Data> = CollectionUtils.newArrayListNotNull(*list)
            val madeList: MutableList<Data> = dataList
            // 集合中找到在 madeList中但是并不在newList中的数据
            // 把不在newList中的但是在madeList中的数据全部删除
            val removeList = ArrayList(madeList)
            removeList.removeAll(newList)
            if (removeList.size > 0) {
                DbHelper.delete(databaseClass, dataClass,
                        *removeList.toArray(java.lang.reflect.Array.newInstance(dataClass, 0) as Array<Data>))
                return
            }
        }
        loadDBData()
    }

    @Synchronized
    override fun onDataDelete(databaseClass: Class<*>, vararg list: Data) {
        for (data in list) {
            // Reloads at most once, on the first deleted item found in the cache; deletes of rows
            // not cached cause no reload.
            if (dataList.remove(data)) {
                loadDBData()
                break
            }
        }
    }

    /**
     * Called with the async query result started by loadDBData; the whole cached list is replaced,
     * never merged.
     */
    override fun onListQueryResult(transaction: QueryTransaction<*>?, tResult: MutableList<Data>) {
        // 数据库数据查询出来，就是新的数据，直接跟新界面
        dataList.clear()
        if (tResult.isNotEmpty()) {
            dataList.addAll(tResult)
        }
        notifyDataChange()
    }

    private fun registerDbChangedListener(){
        DbHelper.addChangedListener(dataClass, this)
    }


    /*
     * 子类可选择是否在本地删除已被剔除的数据
     */
    protected open fun needCheckDelete(): Boolean {
        return true
    }

    /**
     * Does nothing after dispose; the same mutable list instance is passed on every notification.
     */
    private fun notifyDataChange() {
        if (callback != null)
            callback!!.onDataLoaded(dataList);
    }
}
