/*
 * Sleep segments of one history transfer, kept in a list that starts empty. setSleepList replaces
 * the list by reference.
 */
package com.lorretra.sdk_mrd2019.bean.read.history;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * Sleep segments of one history transfer.
 */
public class SleepHistoryBean extends MrdBean {
    public ArrayList<SleepItem> sleepList = new ArrayList<>();

    public SleepHistoryBean() {
    }

    public void setSleepList(ArrayList<SleepItem> sleepList) {
        this.sleepList = sleepList;
    }

    /**
     * One segment. Start and end are each split into year, month, day, hour and minute ints rather
     * than a date object, so building a time means combining five fields.
     */
    public static class SleepItem extends MrdBean {
        public int startYear;
        public int startMonth;
        public int startDay;
        public int startHour;
        public int startMinute;
        public int endYear;
        public int endMonth;
        public int endDay;
        public int endHour;
        public int endMinute;
        /**
         * duration is stored as given, not computed from start and end, so it can disagree with
         * them.
         */
        public int duration;
        /**
         * The type code is stored unchanged; its values are not defined in this class.
         */
        public int type;

        public SleepItem() {
        }

        public void setStartYear(int startYear) {
            this.startYear = startYear;
        }

        public void setStartMonth(int startMonth) {
            this.startMonth = startMonth;
        }

        public void setStartDay(int startDay) {
            this.startDay = startDay;
        }

        public void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        public void setStartMinute(int startMinute) {
            this.startMinute = startMinute;
        }

        public void setEndYear(int endYear) {
            this.endYear = endYear;
        }

        public void setEndMonth(int endMonth) {
            this.endMonth = endMonth;
        }

        public void setEndDay(int endDay) {
            this.endDay = endDay;
        }

        public void setEndHour(int endHour) {
            this.endHour = endHour;
        }

        public void setEndMinute(int endMinute) {
            this.endMinute = endMinute;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
