/*
 * Holds one device model's descriptive strings; only sellUrl may be null.
 */
package com.melderel.com.factory.model.api.device

data class AllDeviceRspModel(val deviceModel: String, val modelImage: String, val modelName: String, val guidePageUrl: String, val briefIntroduction: String, val sellUrl: String?)
