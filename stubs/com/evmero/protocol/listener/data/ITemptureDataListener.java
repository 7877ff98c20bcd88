// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): temperature history read.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.TemptureData;
import java.util.List;

public interface ITemptureDataListener extends IListener {
    void onTemptureDataListDataChange(List<TemptureData> list);
    void onReadOriginProgressDetail(int day, String date, int allPackage, int currentPackage);
    void onReadOriginProgress(float progress);
    void onReadOriginComplete();
}
