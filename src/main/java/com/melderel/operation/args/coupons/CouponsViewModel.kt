/*
 * Keeps the coupon list as Compose state and fills it from RecommendRepository, rewriting each
 * coupon's url through buildUrl before storing it.
 */
package com.melderel.operation.args.coupons

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melderel.operation.common.BaseViewModel
import com.melderel.operation.data.model.Coupon
import com.melderel.operation.data.repository.RecommendRepository
import com.melderel.operation.data.repository.buildUrl

class CouponsViewModel : BaseViewModel() {
    /**
     * Replacing the whole list, rather than changing it in place, is what lets readers of this
     * state recompose.
     */
    var coupons by mutableStateOf(listOf<Coupon>())
    override suspend fun loadData() {
        // A failed result throws here before the assignment, so the previous list stays in place.
        coupons = RecommendRepository.getCoupons().getOrThrow().map {
            it.copy(
                url=it.url.buildUrl()
            )
        }
    }
    /**
     * Failures are only printed, and the list keeps its old contents.
     */
    override fun loadFailed(e: Exception) {
        e.printStackTrace()
    }
}
