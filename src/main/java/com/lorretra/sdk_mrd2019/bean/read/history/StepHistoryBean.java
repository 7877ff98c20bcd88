/*
 * Step sections of one history transfer, in a list that starts empty. setStepList replaces the
 * reference.
 */
package com.lorretra.sdk_mrd2019.bean.read.history;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * Step values of one history transfer.
 */
public class StepHistoryBean extends MrdBean {
    public ArrayList<StepItem> stepList = new ArrayList<>();

    public StepHistoryBean() {
    }

    public void setStepList(ArrayList<StepItem> stepList) {
        this.stepList = stepList;
    }

    /**
     * One step section, filled by setters: step count, calories and distance as plain ints.
     */
    public static class StepItem extends MrdBean {
        public int stepCount;
        public int calories;
        public int mileage;

        public StepItem() {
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
    }
}
