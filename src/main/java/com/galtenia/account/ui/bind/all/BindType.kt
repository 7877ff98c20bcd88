package com.galtenia.account.ui.bind.all

/**
 * Lists the six account kinds that a binding entry can refer to.
 */
enum class BindType {
  PHONE,
  WECHAT,
  ALIPAY,
  GOOGLE,
  FACEBOOK,
  QQ
}
