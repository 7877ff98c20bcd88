/*
 * Mutable container for one ECG detection outcome: status and type, timing and progress, raw and
 * filtered signal arrays, per-stage arrays and averaged results. Every field is filled through
 * setters after the no-arg constructor, so unset ints read 0, unset arrays and objects read null,
 * and isSuccess reads false. The array setters and getters pass the same array reference in and
 * out, so later changes by the caller show through. toString reports the two signal arrays by
 * length and prints the result arrays in full.
 */
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EECGResultType;

import java.util.Arrays;

public class EcgDetectResult {

    /*数据本身参数*/
    private boolean isSuccess;
    private EECGResultType type;
    private TimeData timeBean;
    private int frequency;
    private int drawfrequency;
    //进度
    private int progress;
    //检测的时长
    private int duration;

    /*辅助数据*/
    private int leadSign;
    private int[] originSign;//未经过滤波的信号值
    private int[] filterSignals;//过滤后的信号值
    //各阶段的频谱结构
    int[] detectHeart;
    /**
     * Like detectHeart, detectBreath, detectHrv and detectQT, this field has package-private
     * access, so classes in this package can write it without the setter.
     */
    int[] powers;

    /*检测结果参数*/
    private int[] diseaseResult;//疾病结果
    /**
     * No length is enforced; setResult8 stores whatever array it receives, null included.
     */
    private int[] result8;//8个结果数 []
    private int aveHeart;//平均心率
    private int aveResRate;//平均呼吸率
    private int aveHrv;//hrv值
    private int aveQT;

    /*各阶段的频谱结构*/
    int[] detectBreath;
    int[] detectHrv;

    /*qrs结构*/
    int[] detectQT;

    public int[] getDetectBreath() {
        return detectBreath;
    }

    public int getDrawfrequency() {
        return drawfrequency;
    }

    public void setDrawfrequency(int drawfrequency) {
        this.drawfrequency = drawfrequency;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setDetectBreath(int[] detectBreath) {
        this.detectBreath = detectBreath;
    }

    public int[] getDetectHrv() {
        return detectHrv;
    }

    public void setDetectHrv(int[] detectHrv) {
        this.detectHrv = detectHrv;
    }

    public int[] getDetectQT() {
        return detectQT;
    }

    public void setDetectQT(int[] detectQT) {
        this.detectQT = detectQT;
    }

    /**
     * Leaves every field at its default. No constructor takes values, so callers populate the
     * object entirely through setters.
     */
    public EcgDetectResult() {

    }

    public int getAveHeart() {
        return aveHeart;
    }

    public void setAveHeart(int aveHeart) {
        this.aveHeart = aveHeart;
    }

    public int getAveHrv() {
        return aveHrv;
    }

    public void setAveHrv(int aveHrv) {
        this.aveHrv = aveHrv;
    }

    public int getAveQT() {
        return aveQT;
    }

    public void setAveQT(int aveQT) {
        this.aveQT = aveQT;
    }

    public int getAveResRate() {
        return aveResRate;
    }

    public void setAveResRate(int aveResRate) {
        this.aveResRate = aveResRate;
    }

    public int[] getDiseaseResult() {
        return diseaseResult;
    }

    public void setDiseaseResult(int[] diseaseResult) {
        this.diseaseResult = diseaseResult;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLeadSign() {
        return leadSign;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public int[] getOriginSign() {
        return originSign;
    }

    public void setOriginSign(int[] originSign) {
        this.originSign = originSign;
    }

    public int[] getFilterSignals() {
        return filterSignals;
    }

    public void setFilterSignals(int[] filterSignals) {
        this.filterSignals = filterSignals;
    }

    public int[] getDetectHeart() {
        return detectHeart;
    }

    /**
     * Stores the array reference itself, so a caller that reuses the buffer afterwards changes
     * what this object holds.
     */
    public void setDetectHeart(int[] detect_heart) {
        this.detectHeart = detect_heart;
    }

    public int[] getResult8() {

        return result8;
    }

    public void setResult8(int[] result) {
        this.result8 = result;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public EECGResultType getType() {

        return type;
    }

    public void setType(EECGResultType type) {
        this.type = type;
    }

    public TimeData getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(TimeData timeBean) {
        this.timeBean = timeBean;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int[] getPowers() {
        return powers;
    }

    public void setPowers(int[] powers) {
        this.powers = powers;
    }

    @Override
    public String toString() {
        // originSign and filterSignals print as their lengths, or 0 when null; a 2500-sample
        // originSign shows as originSign=2500. result8 and diseaseResult print in full.
        // detectHeart, powers, detectBreath, detectHrv and detectQT are not printed.
        return "EcgDetectResult{" +
                "isSuccess=" + isSuccess +
                ", type=" + type +
                ", timeBean=" + timeBean +
                ", frequency=" + frequency +
                ", drawfrequency=" + drawfrequency +
                ", duration=" + duration +
                ", leadSign=" + leadSign +
                ", originSign=" + (originSign == null ? 0 : originSign.length) +
                ", filterSignals=" + (filterSignals != null ? filterSignals.length : 0) +
                ", result8=" + Arrays.toString(result8) +
                ", diseaseResult=" + Arrays.toString(diseaseResult) +
                ", aveHeart=" + aveHeart +
                ", aveResRate=" + aveResRate +
                ", aveHrv=" + aveHrv +
                ", aveQT=" + aveQT +
                ", progress=" + progress +
                '}';
    }
}
