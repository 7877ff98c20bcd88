// Stand-in for the JieLi RCSP SDK (jl_rcsp, vendor AAR, not served): an error.
package com.jieli.jl_rcsp.model.base;

public class BaseError {
    private final int code;
    private final int subCode;
    private final String message;

    public BaseError(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseError(" + code + "/" + subCode + " " + message + ")";
    }
}
