package com.melderel.zhifei.entities

/**
 * Live training data is the band module's TrainCurrentInfo, which Band.setTrainingModel takes.
 */
typealias TrainCurrentInfo = com.melderel.com.band.TrainCurrentInfo
