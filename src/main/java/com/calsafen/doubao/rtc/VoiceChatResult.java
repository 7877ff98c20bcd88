/*
 * Holds a voice-chat response, meaning a numeric response code plus a nested result object that
 * wraps one text value, exposed through plain getters and setters.
 */
package com.calsafen.doubao.rtc;

public class VoiceChatResult {
    private int responseCode;
    private VoiceResult voiceResult;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public VoiceResult getVoiceResult() {
        return voiceResult;
    }

    public void setVoiceResult(VoiceResult voiceResult) {
        this.voiceResult = voiceResult;
    }

    /**
     * As a non-static inner class, a VoiceResult can only be created through an enclosing
     * VoiceChatResult instance.
     */
    public class VoiceResult {
        private String Result;

        public String getResult() {
            return Result;
        }

        public void setResult(String result) {
            Result = result;
        }
    }
}
