/*
 * Gson request body carrying an invitation code and a terminal id under the same JSON keys.
 */
package com.melderel.operation.data.model

import com.google.gson.annotations.SerializedName

data class BindInviteReqModel(
    @SerializedName("bindInvitationCode")
    val bindInvitationCode: String = "", // 邀请码
    @SerializedName("terminalId")
    val terminalId: String = ""
)
