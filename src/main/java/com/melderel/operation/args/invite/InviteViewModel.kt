/*
 * Loads the user's invite info for a Compose screen and sends an invite code together with a
 * device token encrypted on the client. myInviteInfo starts from an empty Invite and swaps in the
 * repository result once it arrives. bindInvite first checks the READ_PHONE_STATE permission, then
 * runs the bind request through recommendRepository on viewModelScope, so the outcome reaches the
 * caller through the callback. getRSAbyIMEI builds the token sent with that request.
 */
package com.melderel.operation.args.invite

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melderel.operation.data.model.BindInviteReqModel
import com.melderel.operation.data.model.Invite
import com.melderel.operation.data.repository.RecommendRepository
import com.melderel.operation.data.repository.recommendRepository
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.Utils

class InviteViewModel : ViewModel() {
    @Composable
    fun myInviteInfo(): State<Invite> = produceState(Invite()) {
        val result = RecommendRepository.getMyInviteInfo()
        // A failed result gives a fresh empty Invite instead of throwing, so the screen always
        // holds a usable default value.
        value = if (result.isFailure) Invite() else result.getOrThrow()
    }

    fun bindInvite(code: String, callback: (Boolean) -> Unit) {
        if (
            ActivityCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.READ_PHONE_STATE)
            != PERMISSION_GRANTED
        ) callback(false) else {
            viewModelScope.recommendRepository(callback) {
                // getOrThrow raises an exception on a failed bind result instead of passing the
                // failure back as a value.
                bindInviteCode(BindInviteReqModel(code, getRSAbyIMEI())).getOrThrow()
            }
        }
    }

    // RSA-encrypts the device's android_id (with a fixed suffix) for the bind request
    fun getRSAbyIMEI(): String {
        val imeiMd5Str = "${Settings.System.getString(Utils.getApp().contentResolver, "android_id")}galtenia-invite"
        val public = EncodeUtils.base64Decode(
            "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANOUoVnSifwJBqK9akMWl0x" +
            "Ujx4qUv6fTyi/de13BBVpPd9b2kc7gpMt6WmklnOgjAICbEyRi5uu2u" +
            "fu7960f/MCAwEAAQ=="
        )
        // The key size 1024 and PKCS1 padding are passed with the decoded public key. The call
        // returns Base64-encoded bytes, which the return line turns into a String.
        val encryptedData = EncryptUtils.encryptRSA2Base64(
            imeiMd5Str.toByteArray(), public, 1024, "RSA/None/PKCS1Padding"
        )
        return ConvertUtils.bytes2String(encryptedData)
    }
}
