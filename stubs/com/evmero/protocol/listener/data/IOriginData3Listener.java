// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): day history read, whole lists.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import java.util.List;

public interface IOriginData3Listener extends IListener {
    void onReadOriginProgressDetail(int day, String date, int allPackage, int currentPackage);
    void onReadOriginProgress(float progress);
    void onReadOriginComplete();
    void onOriginFiveMinuteListDataChange(List<OriginData3> list);
    void onOriginHalfHourDataChange(OriginHalfHourData data);
    void onOriginHRVOriginListDataChange(List<HRVOriginData> list);
    void onOriginSpo2OriginListDataChange(List<Spo2hOriginData> list);
}
