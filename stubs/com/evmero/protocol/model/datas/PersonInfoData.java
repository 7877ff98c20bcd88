// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): user profile and goals.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.ESex;

/**
 * Profile of sex, height, weight, age and stepAim from the constructor; only stepAim can change
 * afterwards.
 */
public class PersonInfoData {
    private ESex eSex;
    private int height;
    private int weight;
    private int age;
    private int stepAim;
    private int sleepAim;

    public PersonInfoData(ESex eSex, int height, int weight, int age, int stepAim) {
        this.eSex = eSex;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.stepAim = stepAim;
    }
    public int getHeight() {
        return height;
    }
    public int getWeight() {
        return weight;
    }
    public int getAge() {
        return age;
    }
    public int getStepAim() {
        return stepAim;
    }
    public int getSleepAim() {
        return sleepAim;
    }
    public void setStepAim(int stepAim) {
        this.stepAim = stepAim;
    }
    public ESex getESex() {
        return eSex;
    }
}
