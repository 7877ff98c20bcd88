// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one drink record.
package com.evmero.protocol.model.datas;

/**
 * Mutable record of drink start and wake-up times, a level and an allergy flag, filled through
 * setters.
 */
public class DrinkData {
    private TimeData drinkStartTime;
    private TimeData drinkWakeupTime;
    private int drinkLevel;
    private boolean drinkAllergy;

    public DrinkData() {
    }
    public TimeData getDrinkStartTime() {
        return drinkStartTime;
    }
    public TimeData getDrinkWakeupTime() {
        return drinkWakeupTime;
    }
    public int getDrinkLevel() {
        return drinkLevel;
    }
    public boolean isDrinkAllergy() {
        return drinkAllergy;
    }
    public void setDrinkStartTime(TimeData drinkStartTime) {
        this.drinkStartTime = drinkStartTime;
    }
    public void setDrinkWakeupTime(TimeData drinkWakeupTime) {
        this.drinkWakeupTime = drinkWakeupTime;
    }
    public void setDrinkLevel(int drinkLevel) {
        this.drinkLevel = drinkLevel;
    }
    public void setDrinkAllergy(boolean drinkAllergy) {
        this.drinkAllergy = drinkAllergy;
    }
}
