/*
 * Loads one news item and its comments, and reloads them whenever a refresh flag is set to true.
 * init stores the id and sets the flag. Each like or comment action calls the repository first,
 * then sets the flag. The switchMap turns a true flag into a fetch: it filters the comments, emits
 * the product with its URL built, then sets the flag back to false.
 */
package com.melderel.operation.args.news.detail

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.melderel.operation.data.model.Product
import com.melderel.operation.data.repository.RecommendRepository
import com.melderel.operation.data.repository.buildUrl
import com.melderel.operation.data.repository.recommendRepository
import kotlinx.coroutines.launch

class NewsDetailsViewModel : ViewModel() {
    var productId: Int = 0

    /**
     * Kept here so it outlives activity recreation; the activity destroys and clears it in
     * onDestroy.
     */
    var currentShowWebView: WebView? by mutableStateOf(null)
    /**
     * -1 means no comment is being edited; edit and delete reset it after their repository call.
     */
    var currentEditCommentId: Int by mutableStateOf(-1)
    private val isRefreshing: MutableLiveData<Boolean> = MutableLiveData(false)

    var currentShowDetails: LiveData<Product> = isRefreshing.switchMap { refreshing ->
        liveData {
            // Setting the flag back to false also rebuilds this block, so this return stops a
            // second fetch.
            if (!refreshing) return@liveData

            val info = RecommendRepository.getNewsDetails(productId)
            // Own comments show unless their state is -1; others only with state 1
            val comments = info.comments.filter { c ->
                c.informationId == info.id && c.display && (if (c.self) c.state != -1 else c.state == 1)
            }

            emit(info.copy(url = info.url.buildUrl(), comments = comments))
            isRefreshing.value = false
        }
    }

    fun init(id: Int) {
        this.productId = id
        // An id of 0 or below, as when the extra is missing, leaves the flag false, so nothing
        // loads.
        if (id > 0) isRefreshing.value = true
    }

    fun like(id: Int, isLike: Boolean) {
        viewModelScope.recommendRepository {
            // isLike false calls like, and true calls noLike.
            if (!isLike) like(id) else noLike(id)
            isRefreshing.value = true
        }
    }

    fun addNewComment(comment: String) {
        viewModelScope.launch {
            RecommendRepository.addComment(productId, comment)
            isRefreshing.value = true
        }
    }

    fun editComment(commentId: Int, comment: String) {
        viewModelScope.launch {
            RecommendRepository.editComment(productId, commentId, comment)
            isRefreshing.value = true
            currentEditCommentId = -1
        }
    }

    fun deleteComment(commentId: Int) {
        viewModelScope.launch {
            RecommendRepository.deleteComment(productId, commentId)
            isRefreshing.value = true
            currentEditCommentId = -1
        }
    }
}
