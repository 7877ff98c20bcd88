// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): image slot.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.UIDataG15Img;

public interface IUIBaseInfoFormG15ImgListener {
    void onBaseUiInfoFormG15Img(UIDataG15Img data);
}
