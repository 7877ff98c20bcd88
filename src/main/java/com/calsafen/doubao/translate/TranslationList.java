/*
 * Gson target for the translation reply, plus a msgId that the reply lacks and the caller sets
 * after parsing. Field names are capitalized to match the JSON keys, since Gson maps keys to field
 * names as written.
 */
package com.calsafen.doubao.translate;

import java.util.List;

public class TranslationList {


    /**
     * TranslationList : [{"Translation":"目标文本1","DetectedSourceLanguage":"原文语言1"},{"Translation":"目标文本2","DetectedSourceLanguage":"原文语言2"}]
     */

    private long msgId;

    /**
     * Must keep this exact name to receive the TranslationList array.
     */
    private List<TranslationInfo> TranslationList;

    public List<TranslationInfo> getTranslationList() {
        return TranslationList;
    }

    public void setTranslationList(List<TranslationInfo> TranslationList) {
        this.TranslationList = TranslationList;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    /**
     * One entry of the array: a translated text and the language detected for its source.
     */
    public class TranslationInfo {
        public String getTranslation() {
            return Translation;
        }

        public void setTranslation(String Translation) {
            this.Translation = Translation;
        }

        public String getDetectedSourceLanguage() {
            return DetectedSourceLanguage;
        }

        public void setDetectedSourceLanguage(String DetectedSourceLanguage) {
            this.DetectedSourceLanguage = DetectedSourceLanguage;
        }

        /**
         * Translation : 目标文本1
         * DetectedSourceLanguage : 原文语言1
         */

        private String Translation;
        private String DetectedSourceLanguage;


    }
}
