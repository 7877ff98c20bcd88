// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): drink records.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.DrinkData;

public interface IDrinkDataListener extends IListener {
    void onDrinkDataChange(int count, DrinkData data);
    void onReadDrinkComplete();
}
