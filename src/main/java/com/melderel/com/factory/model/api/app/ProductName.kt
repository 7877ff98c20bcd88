package com.melderel.com.factory.model.api.app

//响应数据模型中的List模型
data class ProductName(val productName: String, val productUrl: String)
