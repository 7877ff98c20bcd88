/*
 * A plain holder for one language entry: the constructor sets name, srcCode, en and enFirst, and
 * each field has its own getter and setter with no checks.
 */
package com.calsafen.ai.ui.module;

public class LanguageModel {
    private String en;
    private String enFirst;
    private String name;
    /**
     * isSelect and selected are two separate flags with separate accessor pairs; both start false,
     * and setting one leaves the other unchanged.
     */
    private boolean isSelect;
    private String srcCode;
    private boolean selected;
    /**
     * The constructor does not set this, so it stays null until setTgtCode is called.
     */
    private String tgtCode;

    /**
     * Arguments are stored as given, nulls included.
     */
    public LanguageModel(String name, String srcCode, String en, String enFirst) {
        this.name = name;
        this.srcCode = srcCode;
        this.en = en;
        this.enFirst = enFirst;
    }

    public String getTgtCode() {
        return tgtCode;
    }

    public void setTgtCode(String tgtCode) {
        this.tgtCode = tgtCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getEnFirst() {
        return enFirst;
    }

    public void setEnFirst(String enFirst) {
        this.enFirst = enFirst;
    }
}
