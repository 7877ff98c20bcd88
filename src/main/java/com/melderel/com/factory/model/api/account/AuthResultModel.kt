package com.melderel.com.factory.model.api.account

/**
 * What Alipay's AuthTask.authV2 returns: a map whose "result" entry is a query string such as
 * "success=true&auth_code=…&user_id=…". With removeBrackets, quotes and braces around a value are
 * dropped. A value that is absent reads as null.
 */
class AuthResultModel(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    private val values: Map<String, String> = rawResult?.get("result").orEmpty()
        .split("&")
        .filter { it.contains("=") }
        .associate { pair ->
            val value = pair.substringAfter("=")
            pair.substringBefore("=") to if (removeBrackets) value.trim('"', '{', '}') else value
        }

    val authCode: String? = values["auth_code"]
    val userId: String? = values["user_id"]
}
