/*
 * Loads heart-rate history records page by page, groups them by calendar day and publishes the map
 * through heartHistory. Construction starts that load and a one-day request to the band for today.
 */
package com.melderel.com.band.frags.history.content.heart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.BandW20HeartHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.launch

class BandHeartDataViewModel : ViewModel() {
	/**
	 * Keys are "yyyy-MM-dd" strings built from each record's timeIndex, and values hold that day's
	 * records in load order.
	 */
	val heartHistory: MutableLiveData<Map<String, List<W20HeartHistoryRspModel>>> =
			MutableLiveData<Map<String, List<W20HeartHistoryRspModel>>>()

	init {
		getData()
		getDataForBand()
	}

	fun getData() {
		viewModelScope.launch {
			// Each call starts a new coroutine with an empty list, so a reload rebuilds the whole
			// map.
			val list = arrayListOf<W20HeartHistoryRspModel>()
			// Up to 10 pages; the grouped result is published after every non-empty page
			for (i in 0 until 10) {
				val page = BandW20HeartHelper.getHeartHistoryWithPaged(
						Factory.app().address, i + 1, 1000)
				val listData = page.listData ?: emptyList()
				if (listData.isNotEmpty()) {
					list.addAll(listData)
					// The whole accumulated list is regrouped each time, so observers receive a
					// map that grows page by page.
					val mutableMap: Map<String, List<W20HeartHistoryRspModel>> =
							list.groupBy {
								it.timeIndex.toDateString("yyyy-MM-dd")
							}
					heartHistory.value = mutableMap
				}
			}
		}
	}

	private fun getDataForBand(){
		// Today's date is passed as "yy-MM-dd", the same two-digit-year shape the fragment uses.
		BandDataHelper.getOneDayDataDetailFormBand(
			TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd")), 0X04)
	}

}
