package com.melderel.com.factory.data.helper

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.structure.BaseModel
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap

/**
 * 处理关于数据库数据 监听器 的辅助工具类
 *
 */

object DbHelper {

    // 数据表改变的监听器
    private val changedListeners: MutableMap<Class<*>, MutableSet<ChangedListener<*>>> = ConcurrentHashMap()

    // 获取一个 Entity 对应的监听器集合
    private fun <Model : BaseModel> getListeners(modelClass: Class<Model>): MutableSet<ChangedListener<*>>? {
        return changedListeners[modelClass]
    }

    /**
     * 添加监听器
     *
     * @param tClass   监听的表的 class
     * @param listener 监听器
     * @param <Model>  任意一个继承自 BaseModel 的类型
     */
    fun <Model : BaseModel> addChangedListener(tClass: Class<Model>, listener: ChangedListener<Model>) {
        // 添加到集合
        var listeners = getListeners(tClass)
        // Check-then-put is not atomic, so two concurrent first registrations for one table can
        // each create a set and one replaces the other. The inner LinkedHashSet is not
        // thread-safe.
        if (listeners == null) {
            listeners = LinkedHashSet()
            changedListeners[tClass] = listeners
        }
        listeners.add(listener)
    }


    /**
     * 删除监听器
     *
     * @param tClass   监听的表的 class
     * @param listener 监听器
     * @param <Model>  任意一个继承自 BaseModel 的类型
     */
    fun <Model : BaseModel> removeChangedListener(tClass: Class<Model>, listener: ChangedListener<Model>) {
        val listeners = getListeners(tClass)
        listeners ?: return
        // An emptied set stays in the map; only the listener is removed.
        listeners.remove(listener)
    }
    //-----------添加 -----------------------
    /**
     * 异步保存数据，成功后通知对应表的监听器
     *
     * @param databaseClass  代表是那个数据库的监听
     * @param tClass    代表是那个表的监听
     * @param models    需要通知的 Model 数据
     * @param <Model>   一个 BaseModel 的泛型
    </Model> */
    @Synchronized
    fun <Model : BaseModel> save(databaseClass: Class<*>, tClass: Class<Model>, vararg models: Model) {
        // With no models no transaction is started and no listener is notified.
        if (models.isEmpty()) {
            return
        }
        val database = FlowManager.getDatabase(databaseClass)
        // 提交一个事务，当事务完成的时候会触发成功的回调
        database.beginTransactionAsync(
                // 这里有多个部分组成：
                // 第一部分是传入你需要处理操作的 Model 数据
                // 第二部分是具体的操作为：保存
                ProcessModelTransaction.Builder<Model>(
                        { model, wrapper -> model.save(wrapper) }
                )
                        // 添加要保存数据
                        .addAll(*models)
                        .build()
        )
                // 设置操作的回调方法：当成功时触发
                .success { transaction ->
                    notifySave(databaseClass, tClass, *models)
                    // 取消当前事务
                    transaction.cancel()

                }

                // 当错误时触发
                .error { transaction, error ->
                    // 取消当前事务
                    transaction.cancel()
                    // On failure listeners are not notified, so they only ever see rows that were
                    // written.
                    LogUtils.e("数据库存储出错", error.toString())
                }.build()
                .execute() // 提交异步保存任务
    }

    /**
     * 异步删除数据，成功后通知对应表的监听器
     *
     * @param databaseClass  代表是那个数据库的监听
     * @param tClass    代表是那个表的监听
     * @param models    需要通知的 Model 数据
     * @param <Model>   一个 BaseModel 的泛型
    </Model> */
    @Synchronized
    fun <Model : BaseModel> delete(databaseClass: Class<*>, tClass: Class<Model>, vararg models: Model) {
        if (models.isEmpty()) {
            return
        }
        val database = FlowManager.getDatabase(databaseClass)
        database.beginTransactionAsync(
                ProcessModelTransaction.Builder<Model>(
                        { model, wrapper -> model.delete(wrapper) }
                ).addAll(*models).build()
        )
                .success { transaction ->
                    notifyDelete(databaseClass, tClass, *models)

                    // Listeners are notified before the transaction is cancelled, so they run
                    // inside the success callback.
                    transaction.cancel()

                }
                .error { transaction, error ->
                    transaction.cancel()
                    LogUtils.e("数据库删除出错", error.toString())
                }.build()
                .execute()
    }

    /**
     * 数据库成功添加的调用
     *
     * @param databaseClass 数据库
     * @param tClass    表
     * @param models   child
     * @param <Model>  child 的范型类型，一定是 BaseModel 的子类
    </Model> */
    @Synchronized
    private fun <Model : BaseModel> notifySave(databaseClass: Class<*>, tClass: Class<Model>, vararg models: Model) {
        // 找到当前 table 注册的监听器
        val listeners = getListeners(tClass)
        listeners?.let {
            // 安全遍历当前所有的监听器，并通知
            try {
                // Listeners run while holding the DbHelper lock; a listener that adds or removes a
                // listener for the same table changes the set mid-loop and throws
                // ConcurrentModificationException. That ends the loop, so later listeners are
                // skipped.
                if (listeners.size > 0) {
                    // The unchecked cast holds because addChangedListener only stores
                    // ChangedListener<Model> under the key Class<Model>.
                    for (listener in listeners as MutableSet<ChangedListener<Model>>) {
                        listener.onDataSave(databaseClass, *models)
                    }
                }
            } catch (e: ConcurrentModificationException) {
                ToastUtils.showShort("出现了 ConcurrentModificationException 错误")
            }
        }
    }

    /**
     * 数据库成功删除的调用
     *
     * @param databaseClass 数据库
     * @param tClass    表
     * @param models   child
     * @param <Model>  child 的范型类型，一定是 BaseModel 的子类
    </Model> */
    @Synchronized
    private fun <Model : BaseModel> notifyDelete(databaseClass: Class<*>, tClass: Class<Model>, vararg models: Model) {
        // 找到当前 table 注册的监听器
        val listeners = getListeners(tClass)
        listeners?.let {
            // 安全遍历当前所有的监听器，并通知
            try {
                // Same rules as notifySave: the loop runs under the lock, and a change to the set
                // mid-loop stops notification.
                if (listeners.isNotEmpty()) {
                    for (listener in listeners as MutableSet<ChangedListener<Model>>) {
                        listener.onDataDelete(databaseClass, *models)
                    }
                }
            } catch (e: ConcurrentModificationException) {
                ToastUtils.showShort("出现了 ConcurrentModificationException 错误")
            }
        }
    }


    /**
     * Both methods receive every model of the finished transaction at once, together with the
     * database class, so one listener can watch the same table in several databases.
     */
    interface ChangedListener<Data : BaseModel> {
        //添加
        fun onDataSave(databaseClass: Class<*>, vararg list: Data)

        //删除
        fun onDataDelete(databaseClass: Class<*>, vararg list: Data)
    }
}
