package com.melderel.com.band

/**
 * Sex is coded 0 for female and 1 for male; weight is in kilograms and height in centimetres.
 */
data class UserInfo (
        val weight: Int,             //体重(kg)
        val height: Int,             //身高(cm)
        val age: Int,                //年龄
        val sex: Int                 //性别  0表示女  1表示男
)
