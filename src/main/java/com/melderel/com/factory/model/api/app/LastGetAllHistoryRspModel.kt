package com.melderel.com.factory.model.api.app

/**
 * The time of the latest Google Fit history sync (smart-user/sport/v1/getLateLySyHistoricalDtToTd);
 * nothing in the build reads its fields.
 */
class LastGetAllHistoryRspModel
