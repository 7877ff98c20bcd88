/*
 * Immutable pair of a country and an email-present flag.
 */
package com.melderel.wearbuds.activity

data class  CheckData(val country : String, val hasEmail : Boolean){}
