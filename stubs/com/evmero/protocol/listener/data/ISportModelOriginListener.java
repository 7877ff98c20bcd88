// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): training history read.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.SportModelOriginHeadData;
import com.evmero.protocol.model.datas.SportModelOriginItemData;
import java.util.List;

public interface ISportModelOriginListener extends IListener {
    void onReadOriginProgress(float progress);
    void onReadOriginProgressDetail(int day, String date, int allPackage, int currentPackage);
    void onHeadChangeListListener(SportModelOriginHeadData head);
    void onItemChangeListListener(List<SportModelOriginItemData> items);
    void onReadOriginComplete();
}
