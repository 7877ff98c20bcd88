// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): live ECG measurement.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.EcgDetectInfo;
import com.evmero.protocol.model.datas.EcgDetectState;
import com.evmero.protocol.model.datas.EcgDetectResult;

public interface IECGDetectListener extends IListener {
    void onEcgDetectInfoChange(EcgDetectInfo info);
    void onEcgDetectStateChange(EcgDetectState state);
    void onEcgDetectResultChange(EcgDetectResult result);
    void onEcgADCChange(int[] samples);
}
