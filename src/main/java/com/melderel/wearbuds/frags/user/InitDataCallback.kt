/*
 * No-op handler for an account info response that discards the response.
 */
package com.melderel.wearbuds.frags.user

import com.galtenia.account.data.model.AccountInfoRspModel

internal object InitDataCallback : Function1<AccountInfoRspModel, Unit> {
    override fun invoke(accountInfoRspModel: AccountInfoRspModel) {}
}
