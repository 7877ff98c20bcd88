package com.melderel.com.factory.model.api.app

/**
 * History for the Google Fit sync (smart-user/sport/v1/syHistoricalDtToTd); its readers, the Google
 * Fit sync classes, stay out of the build, so no field is read yet.
 */
class AllHistoryDataRspModel
