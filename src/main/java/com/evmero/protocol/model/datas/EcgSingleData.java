/*
 * Holds one ECG record: a position, a raw int array and five integer readings (heart, breath, hrv,
 * qt, lead). An object is built either empty, with all ints 0 and origin null, or fully through
 * the seven-argument constructor. The fields are package-private, so same-package code may also
 * write them directly.
 */
package com.evmero.protocol.model.datas;

public class EcgSingleData {

    int position;
    int[] origin;
    int heart;
    int breath;
    int hrv;
    int qt;
    int lead;


    public EcgSingleData(){
    }

    /**
     * Keeps the origin array reference as passed, without copying it.
     */
    public EcgSingleData(int position, int[] origin, int heart, int breath, int hrv, int qt, int lead) {
        this.position = position;
        this.origin = origin;
        this.heart = heart;
        this.breath = breath;
        this.hrv = hrv;
        this.qt = qt;
        this.lead = lead;
    }

    public int getBreath() {
        return breath;
    }

    public void setBreath(int breath) {
        this.breath = breath;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getHrv() {
        return hrv;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public int getLead() {
        return lead;
    }

    public void setLead(int lead) {
        this.lead = lead;
    }

    public int[] getOrigin() {
        return origin;
    }

    public void setOrigin(int[] origin) {
        this.origin = origin;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getQt() {
        return qt;
    }

    public void setQt(int qt) {
        this.qt = qt;
    }

    @Override
    public String toString() {
        // Labels itself EcgSingle and leaves out origin, so the raw array never appears in the
        // output.
        return "EcgSingle{" +
                "position=" + position  +
                ", heart=" + heart +
                ", breath=" + breath +
                ", hrv=" + hrv +
                ", qt=" + qt +
                ", lead=" + lead +
                '}';
    }
}
