package com.melderel.com.factory.model.api.app

//响应后返回的整体数据的模型
data class NewProductModel(val productNames: List<ProductName>, val productSeries: String)
