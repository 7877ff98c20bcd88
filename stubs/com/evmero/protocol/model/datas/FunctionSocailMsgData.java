// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): message types the watch shows.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EFunctionStatus;

public class FunctionSocailMsgData {
    private EFunctionStatus phone;
    private EFunctionStatus msg;
    private EFunctionStatus other;

    public FunctionSocailMsgData() {
    }
    public FunctionSocailMsgData(EFunctionStatus phone, EFunctionStatus msg, EFunctionStatus other) {
        this.phone = phone;
        this.msg = msg;
        this.other = other;
    }
    public EFunctionStatus getPhone() {
        return phone;
    }
    public EFunctionStatus getMsg() {
        return msg;
    }
    public EFunctionStatus getOther() {
        return other;
    }
}
