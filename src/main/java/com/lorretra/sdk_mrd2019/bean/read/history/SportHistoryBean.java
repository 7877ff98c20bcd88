/*
 * Workouts of one history transfer, kept in a list that starts empty. setSportList replaces the
 * list by reference.
 */
package com.lorretra.sdk_mrd2019.bean.read.history;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * Workouts of one history transfer.
 */
public class SportHistoryBean extends MrdBean {
    public ArrayList<SportItem> sportList = new ArrayList<>();

    public SportHistoryBean() {
    }

    public void setSportList(ArrayList<SportItem> sportList) {
        this.sportList = sportList;
    }

    /**
     * One workout, filled by setters after the no-arg constructor.
     */
    public static class SportItem extends MrdBean {
        /**
         * Type and status are integer codes whose meanings are not defined here.
         */
        public int sportType;
        public int sportStatus;
        public int stepCount;
        public int calories;
        public int mileage;
        /**
         * The only long field in SportItem, wide enough for a millisecond timestamp. Every other
         * value is an int.
         */
        public long sportDate;
        /**
         * Kept separately from sportDate; nothing here derives one from the other.
         */
        public int duration;

        public SportItem() {
        }

        public void setSportType(int sportType) {
            this.sportType = sportType;
        }

        public void setSportStatus(int sportStatus) {
            this.sportStatus = sportStatus;
        }

        public void setStepCount(int stepCount) {
            this.stepCount = stepCount;
        }

        public void setCalories(int calories) {
            this.calories = calories;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public void setSportDate(long sportDate) {
            this.sportDate = sportDate;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
