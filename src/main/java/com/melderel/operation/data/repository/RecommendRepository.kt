/*
 * Wraps a single Retrofit-built RemoteService in a process-wide object, with one suspend function
 * per remote call for banners, products, news, comments, coupons and invitations. Most functions
 * pass the service's response to getResult. The news-details and add-comment calls read its data
 * field directly, and the edit and delete calls discard the response.
 */
package com.melderel.operation.data.repository

import com.melderel.com.factory.net.Network
import com.melderel.operation.data.model.AddCommentRspModel
import com.melderel.operation.data.model.BindInviteReqModel
import com.melderel.operation.data.model.Comment
import com.melderel.operation.data.model.Product
import com.melderel.operation.data.net.RemoteService

object RecommendRepository {

    /**
     * Created lazily on first access, so Network.retrofit must be ready before the first
     * repository call; `by lazy` synchronizes that creation by default.
     */
    private val service: RemoteService by lazy {
        Network.retrofit.create(RemoteService::class.java)
    }

    suspend fun getBanners() = getResult(service.getBanners())

    /**
     * A null type is passed through to the service unchanged.
     */
    suspend fun getProducts(type: Int? = null) = getResult(service.getProducts(type))

    suspend fun getNews(type: Int? = null) = getResult(service.getNews(type))

    suspend fun getNewsDetails(id: Int): Product = service.getNewsDetails(id).data

    suspend fun like(id: Int) = getResult(service.likeNews(id))

    suspend fun noLike(id: Int) = getResult(service.noLikeNews(id))

    suspend fun addComment(id: Int, comment: String): Comment =
        service.addComment(id, AddCommentRspModel(comment)).data

    suspend fun editComment(id: Int, commentId: Int, comment: String) {
        service.editComment(id, commentId, AddCommentRspModel(comment))
    }

    suspend fun deleteComment(id: Int, commentId: Int) {
        service.deleteComment(id, commentId)
    }

    /**
     * Sends the enum constant's name, so renaming a ThirdType constant changes the value sent.
     */
    suspend fun getH5ThirdUrl(type: ThirdType) =
        getResult(service.getThirdH5Url(type.name))

    suspend fun getCoupons(origin: Int? = null, type: Int? = null) =
        getResult(service.getCoupons(origin, type))

    suspend fun getMyInviteInfo() =
        getResult(service.getMyInviteInfo())

    // The service's first parameter keeps its default value
    suspend fun isCanInvite(terminalId: String, email: String, bindInvitationCode: String) =
        getResult(
            service.isCanInvite(
                terminalId = terminalId,
                email = email,
                bindInvitationCode = bindInvitationCode
            )
        )

    suspend fun bindInviteCode(model: BindInviteReqModel) =
        getResult(service.bindInviteCode(model = model))

    suspend fun getMyInviteList() = getResult(service.getMyInviteList())
}
