// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): stored ECG records read.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.EcgDetectResult;
import java.util.List;

public interface IECGReadDataListener extends IListener {
    void readDataFinish(List<EcgDetectResult> results);
}
