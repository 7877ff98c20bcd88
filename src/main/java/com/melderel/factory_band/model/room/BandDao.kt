package com.melderel.factory_band.model.room

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melderel.factory_band.model.db.BOHistoryEntity
import com.melderel.factory_band.model.db.BPHistoryEntity
import com.melderel.factory_band.model.db.TempHistoryEntity

/**
 * 设备历史数据Dao
 */
@Dao
interface BandDao {

    /** 体温历史 */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    //IGNORE会对比主键，如果不重复才会添加
    suspend fun insertTempHistory(dpHistoryList: List<TempHistoryEntity>)

    //历史体温 ,日期降序排列
    @Query("SELECT * FROM TempHistoryTable WHERE deviceMac = (:deviceMac) ORDER BY dateString DESC")
    fun getAllTempHistory(deviceMac: String): DataSource.Factory<Int, TempHistoryEntity>

    /** 血氧历史 */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertBOHistory(dpHistoryList: List<BOHistoryEntity>)

    //历史血氧 ,日期降序排列
    @Query("SELECT * FROM BOHistoryTable WHERE deviceMac = (:deviceMac) ORDER BY dateString DESC")
    fun getAllBOHistory(deviceMac: String): DataSource.Factory<Int, BOHistoryEntity>

    /** 血压历史 */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertBPHistory(dpHistoryList: List<BPHistoryEntity>)

    //历史血压 ,日期降序排列
    @Query("SELECT * FROM BPHistoryTable WHERE deviceMac = (:deviceMac) ORDER BY dateString DESC")
    fun getAllBPHistory(deviceMac: String): DataSource.Factory<Int, BPHistoryEntity>

    //历史血压 ,日期降序排列
    @Query("SELECT * FROM BPHistoryTable WHERE deviceMac = (:deviceMac) ORDER BY dateString DESC")
    fun getAllBPHistorySimple(deviceMac: String): LiveData<List<BPHistoryEntity>>
}
