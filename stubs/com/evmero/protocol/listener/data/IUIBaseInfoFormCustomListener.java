// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): custom watch-face slot.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.UIDataCustom;

public interface IUIBaseInfoFormCustomListener {
    void onBaseUiInfoFormCustom(UIDataCustom data);
}
