package com.calsafen.doubao.audio;

import java.util.List;

/**
 * One answer of the recognition server, filled by Gson: code 1000 is success, result holds the
 * text recognized so far.
 */
public class AsrResponse {
    private String reqid;
    private int code;
    private String message;
    private List<Result> result;

    public String getReqid() {
        return reqid;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String text;

        public String getText() {
            return text;
        }
    }
}
