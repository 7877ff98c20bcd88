/*
 * Blood-pressure pairs of one history transfer, kept in an empty-at-first list that setBpList
 * replaces by reference.
 */
package com.lorretra.sdk_mrd2019.bean.read.history;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * Blood-pressure values of one history transfer.
 */
public class BpHistoryBean extends MrdBean {
    public ArrayList<BpItem> bpList = new ArrayList<>();

    public BpHistoryBean() {
    }

    public void setBpList(ArrayList<BpItem> bpList) {
        this.bpList = bpList;
    }

    /**
     * Nested static bean for one high and low pair; it extends MrdBean like the outer class.
     */
    public static class BpItem extends MrdBean {
        public int hp;
        public int lp;

        public BpItem() {
        }

        public void setHp(int hp) {
            this.hp = hp;
        }

        public void setLp(int lp) {
            this.lp = lp;
        }
    }
}
