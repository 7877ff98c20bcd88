package com.melderel.operation.data.net

import com.melderel.com.factory.model.api.RspModel
import com.melderel.operation.data.model.AddCommentRspModel
import com.melderel.operation.data.model.Banner
import com.melderel.operation.data.model.BindInviteReqModel
import com.melderel.operation.data.model.Comment
import com.melderel.operation.data.model.Coupon
import com.melderel.operation.data.model.Invite
import com.melderel.operation.data.model.Invitees
import com.melderel.operation.data.model.Product
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 小U商城的服务接口
 */
interface RemoteService {

    /**
     * 获取首页Banner列表
     */
    @GET("smart-user/banners")
    suspend fun getBanners(): RspModel<List<Banner>>

    /**
     * 获取产品推荐列表
     * type 产品类型
     */
    @GET("smart-user/products")
    suspend fun getProducts(@Query("type") type: Int?): RspModel<List<Product>>

    /**
     * 获取最新资讯列表
     * type 资讯类型
     */
    @GET("smart-user/informations")
    suspend fun getNews(@Query("type") type: Int?): RspModel<List<Product>>

    /**
     * 资讯点赞功能
     */
    @POST("smart-user/informations/{id}/likes")
    suspend fun likeNews(@Path("id") id: Int): RspModel<Any>

    /**
     * 资讯取消点赞功能
     */
    @DELETE("smart-user/informations/{id}/likes")
    suspend fun noLikeNews(@Path("id") id: Int): RspModel<Any>

    /**
     * 获取资讯详情
     */
    @GET("smart-user/informations/{id}")
    suspend fun getNewsDetails(@Path("id") id: Int): RspModel<Product>

    /**
     * 获取优惠券列表
     * origin  优惠券来源
     * type    优惠券类型
     */
    @GET("smart-user/coupons")
    suspend fun getCoupons(@Query("origin") origin: Int?, @Query("type") type: Int?
    ): RspModel<List<Coupon>>

    /**
     * 添加评论
     */
    @POST("smart-user/informations/{id}/comments")
    suspend fun addComment(@Path("id") id: Int, @Body comment: AddCommentRspModel): RspModel<Comment>

    /**
     * 编辑评论
     */
    @PUT("smart-user/informations/{id}/comments/{commentId}")
    suspend fun editComment(@Path("id") id: Int, @Path("commentId") commentId: Int, @Body comment: AddCommentRspModel): RspModel<Comment>

    /**
     * 删除评论
     */
    @DELETE("smart-user/informations/{id}/comments/{commentId}")
    suspend fun deleteComment(@Path("id") id: Int, @Path("commentId") commentId: Int)

    /**
     * 获取我的邀请码
     */
    @GET("smart-user/userinfo/invite")
    suspend fun getMyInviteInfo(): RspModel<Invite>

    /**
     * 检查邀请码是否可用
     */
    @GET("smart-user/userinfo/invite")
    suspend fun isCanInvite(
        @Query("method") method: String = "checkBindInvitationCode",
        @Query("terminalId") terminalId: String,
        @Query("email") email: String,
        @Query("bindInvitationCode") bindInvitationCode: String
    ): RspModel<Any>

    /**
     * 绑定邀请码
     */
    @POST("smart-user/userinfo/invite")
    suspend fun bindInviteCode(
        @Query("field") field: String = "bindInvitationCode",
        @Body model: BindInviteReqModel
    ): RspModel<Any>

    /**
     * 获取我邀请的好友记录列表
     */
    @GET("smart-user/userinfo/invitees")
    suspend fun getMyInviteList(): RspModel<List<Invitees>>

    /**
     * 获取第三方H5链接
     */
    @GET("smart-user/oauth2/third/h5/get")
    suspend fun getThirdH5Url(@Query("h5Type") h5Type: String): RspModel<String>

}
