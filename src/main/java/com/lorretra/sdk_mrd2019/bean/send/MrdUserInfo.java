/*
 * Holds six int settings of one user as public fields, each with a plain getter and setter; no
 * value is checked or converted here, so range and unit rules lie with whoever fills or reads it.
 */
package com.lorretra.sdk_mrd2019.bean.send;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * User data the watch computes with: age, sex, weight, height and step lengths.
 */
public class MrdUserInfo extends MrdBean {
    public int age;
    public int sex;
    public int weight;
    public int height;
    public int walk;
    public int run;

    /**
     * All six values start at 0 until set, so an unset field reads as 0.
     */
    public MrdUserInfo() {
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWalk() {
        return walk;
    }

    public void setWalk(int walk) {
        this.walk = walk;
    }

    public int getRun() {
        return run;
    }

    public void setRun(int run) {
        this.run = run;
    }
}
