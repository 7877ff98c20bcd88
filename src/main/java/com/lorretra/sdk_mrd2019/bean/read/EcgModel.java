/*
 * Read-result holder for a recorded wave: num and user values plus a list of WaveData points, each
 * carrying a single int x.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

import java.util.ArrayList;

/**
 * 指令对象：
 * MrdBean的子类 读取结果对象
 * @see MrdBean
 */
public class EcgModel extends MrdBean {

    public int num;
    public int user;
    public ArrayList<WaveData> save_waves;

    public int getNum() {
        return num;
    }

    public ArrayList<WaveData> getSave_waves() {
        // Creates an empty list on first access so callers can add points without a null check;
        // setSave_waves(null) puts it back into that state.
        if (save_waves == null)
            save_waves = new ArrayList<>();
        return save_waves;
    }

    public int getUser() {
        return user;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSave_waves(ArrayList<WaveData> save_waves) {
        this.save_waves = save_waves;
    }

    public void setUser(int user) {
        this.user = user;
    }

    /**
     * Static nested class, so points can be created without an EcgModel instance.
     */
    public static class WaveData extends MrdBean {

        public int x;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }
    }
}
