// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): half-hour summaries of a day history.
package com.evmero.protocol.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourRateData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.TimeData;

public class HalfHourDataBuilder {
    private static String slot(OriginData3 d) {
        TimeData t = d.getmTime();
        return t.getDateForDb() + String.format(Locale.ENGLISH, " %02d:%02d", t.getHour(), t.getMinute() < 30 ? 0 : 30);
    }

    private static TimeData slotTime(OriginData3 d) {
        TimeData t = d.getmTime();
        return new TimeData(t.getYear(), t.getMonth(), t.getDay(), t.getHour(), t.getMinute() < 30 ? 0 : 30, 0);
    }

    private static Map<String, List<OriginData3>> bySlot(List<OriginData3> list) {
        Map<String, List<OriginData3>> map = new TreeMap<>();
        for (OriginData3 d : list) {
            List<OriginData3> l = map.get(slot(d));
            if (l == null) map.put(slot(d), l = new ArrayList<>());
            l.add(d);
        }
        return map;
    }

    /** The five minutes' heart rate: the mean of its ECG readings, or else of its PPG readings, in 30..200. */
    public static int heart(OriginData3 d) {
        int sum = 0, n = 0;
        int[][] sources = {d.getEcgs(), d.getPpgs()};
        for (int[] values : sources) {
            if (values == null) continue;
            for (int v : values) if (v >= 30 && v <= 200) { sum += v; n++; }
            if (n > 0) break;
        }
        return n == 0 ? 0 : sum / n;
    }

    /** Average heart rate of each half hour that has one. */
    public List<HalfHourRateData> getHalfHourRateList(List<OriginData3> list, int day) {
        List<HalfHourRateData> out = new ArrayList<>();
        for (List<OriginData3> slot : bySlot(list).values()) {
            int sum = 0, n = 0;
            for (OriginData3 d : slot) {
                int h = heart(d);
                if (h > 0) { sum += h; n++; }
            }
            if (n > 0) out.add(new HalfHourRateData(slotTime(slot.get(0)), sum / n));
        }
        return out;
    }

    /** Sums of each half hour. */
    public List<HalfHourSportData> getHalfHourSportList(List<OriginData3> list, int day) {
        List<HalfHourSportData> out = new ArrayList<>();
        for (List<OriginData3> slot : bySlot(list).values()) {
            int step = 0, sport = 0;
            double cal = 0, dis = 0;
            for (OriginData3 d : slot) {
                step += d.getStepValue();
                sport += d.getSportValue();
                cal += d.getCalValue();
                dis += d.getDisValue();
            }
            TimeData t = slotTime(slot.get(0));
            out.add(new HalfHourSportData(t.getDateForDb(), t, step, SportUtil.getPositionDouble(cal, 1), SportUtil.getPositionDouble(dis, 3), sport));
        }
        return out;
    }

    /** Average blood pressure of each half hour that has one. */
    public List<HalfHourBpData> getHalfHourBpList(List<OriginData3> list) {
        List<HalfHourBpData> out = new ArrayList<>();
        for (List<OriginData3> slot : bySlot(list).values()) {
            int high = 0, low = 0, n = 0;
            for (OriginData3 d : slot) {
                if (d.getHighValue() > 0 && d.getLowValue() > 0) { high += d.getHighValue(); low += d.getLowValue(); n++; }
            }
            if (n > 0) out.add(new HalfHourBpData(slotTime(slot.get(0)), high / n, low / n));
        }
        return out;
    }

    public int getTotalStep(List<OriginData3> list) {
        int sum = 0;
        for (OriginData3 d : list) sum += d.getStepValue();
        return sum;
    }
}
