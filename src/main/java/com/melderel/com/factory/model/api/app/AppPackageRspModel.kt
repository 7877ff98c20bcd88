/*
 * Carries an app name, version and package URL as three non-null strings.
 */
package com.melderel.com.factory.model.api.app

data class AppPackageRspModel(val appName: String, val appVersion: String, val appPackageUrl: String)
