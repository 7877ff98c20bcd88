// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): day history read.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginHalfHourData;

public interface IOriginDataListener extends IListener {
    void onReadOriginProgressDetail(int day, String date, int allPackage, int currentPackage);
    void onOringinHalfHourDataChange(OriginHalfHourData data);
    void onReadOriginComplete();
    void onOringinFiveMinuteDataChange(OriginData data);
    void onReadOriginProgress(float progress);
}
