/*
 * Groups three lists for the band main page, namely sport records, indoor training records and
 * heart-rate records, in one object; the fields are public as well as exposed through accessors,
 * so both paths read and write the same list references, and each list is null until set.
 */
package com.melderel.factory_band.model.api;

import java.util.List;

/**
 * @描述:手表主页面数据合并
 */
public class BandMainPageDataRspModel {
    //所有运动记录
    public List<BandAllSportHistoryRspModel> sportList;
    //所有室内运动记录
    public List<W20TrainingListRspModel> exerciseList;
    //心率记录
    public List<W20HeartHistoryRspModel> heartList;

    public List<BandAllSportHistoryRspModel> getSportList() {
        return sportList;
    }

    public void setSportList(List<BandAllSportHistoryRspModel> sportList) {
        this.sportList = sportList;
    }

    public List<W20TrainingListRspModel> getExerciseList() {
        return exerciseList;
    }

    public void setExerciseList(List<W20TrainingListRspModel> exerciseList) {
        this.exerciseList = exerciseList;
    }

    public List<W20HeartHistoryRspModel> getHeartList() {
        return heartList;
    }

    public void setHeartList(List<W20HeartHistoryRspModel> heartList) {
        this.heartList = heartList;
    }
}
