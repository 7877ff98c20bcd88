package com.melderel.com.factory.model.api.app

/**
 * One record sent by the Google Fit sync (smart-user/sport/v1/saveSyHistoricalData); its writers,
 * the Google Fit sync classes, stay out of the build.
 */
class SaveDataToGoogleFitModel
