/*
 * Extends OriginData with int arrays for gesture, PPG, ECG, respiration rate, sleep state, oxygen,
 * apnea, hypoxia, cardiac load and correction values, plus one bloodGlucose float. Every field is
 * public and also has a plain getter and setter, so code can read or replace it either way.
 * Neither path copies an array or checks its length. toString appends these fields and several
 * inherited ones after super.toString().
 */
package com.evmero.protocol.model.datas;

import java.util.Arrays;

public class OriginData3 extends OriginData {

    /**
     * Public, so any class may assign it directly; getGesture and setGesture read and write the
     * same reference.
     */
    public int[] gesture;
    public int[] ppgs;
    public int[] ecgs;
    public int[] resRates;
    public int[] sleepStates;
    public int[] oxygens;

    /**
     * Nothing ties the lengths of these arrays to each other or to the arrays above.
     */
    public int[] apneaResults;
    public int[] hypoxiaTimes;
    public int[] cardiacLoads;
    public int[] isHypoxias;
    public int[] corrects;

    /**
     * Reads 0.0f until setBloodGlucose is called.
     */
    public float bloodGlucose;

    public int[] getApneaResults() {
        return apneaResults;
    }

    public float getBloodGlucose() {
        return bloodGlucose;
    }

    public int[] getCardiacLoads() {
        return cardiacLoads;
    }

    public int[] getCorrects() {
        return corrects;
    }

    public int[] getEcgs() {
        return ecgs;
    }

    public int[] getGesture() {
        return gesture;
    }

    public int[] getHypoxiaTimes() {
        return hypoxiaTimes;
    }

    public int[] getIsHypoxias() {
        return isHypoxias;
    }

    public int[] getOxygens() {
        return oxygens;
    }

    public int[] getPpgs() {
        return ppgs;
    }

    public int[] getResRates() {
        return resRates;
    }

    public int[] getSleepStates() {
        return sleepStates;
    }

    public void setApneaResults(int[] apneaResults) {
        this.apneaResults = apneaResults;
    }

    public void setBloodGlucose(float bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public void setCardiacLoads(int[] cardiacLoads) {
        this.cardiacLoads = cardiacLoads;
    }

    public void setCorrects(int[] corrects) {
        this.corrects = corrects;
    }

    public void setEcgs(int[] ecgs) {
        this.ecgs = ecgs;
    }

    public void setGesture(int[] gesture) {
        this.gesture = gesture;
    }

    public void setHypoxiaTimes(int[] hypoxiaTimes) {
        this.hypoxiaTimes = hypoxiaTimes;
    }

    public void setIsHypoxias(int[] isHypoxias) {
        this.isHypoxias = isHypoxias;
    }

    public void setOxygens(int[] oxygens) {
        this.oxygens = oxygens;
    }

    public void setPpgs(int[] ppgs) {
        this.ppgs = ppgs;
    }

    public void setResRates(int[] resRates) {
        this.resRates = resRates;
    }

    public void setSleepStates(int[] sleepStates) {
        this.sleepStates = sleepStates;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as null, so unset arrays do not throw here. The
        // inherited calValue, disValue, calcType, drinkPartOne and drinkPartTwo are printed after
        // the arrays. bloodGlucose appears in single quotes, for example bloodGlucose='5.6'.
        return "OriginData3{" +
                "originData=" + super.toString() +
                "gesture=" + Arrays.toString(gesture) +
                ", ppgs=" + Arrays.toString(ppgs) +
                ", ecgs=" + Arrays.toString(ecgs) +
                ", resRates=" + Arrays.toString(resRates) +
                ", sleepStates=" + Arrays.toString(sleepStates) +
                ", oxygens=" + Arrays.toString(oxygens) +

                ", apneaResults=" + Arrays.toString(apneaResults) +
                ", hypoxiaTimes=" + Arrays.toString(hypoxiaTimes) +
                ", cardiacLoads=" + Arrays.toString(cardiacLoads) +
                ", isHypoxias=" + Arrays.toString(isHypoxias) +
                ", corrects=" + Arrays.toString(corrects) +
                ", calValue=" + calValue +
                ", disValue=" + disValue +
                ", calcType=" + calcType +
                ", drinkPartOne='" + drinkPartOne + '\'' +
                ", drinkPartTwo='" + drinkPartTwo + '\'' +
                ", bloodGlucose='" + bloodGlucose + '\'' +
                '}';
    }
}
