// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): a text message shown on the watch.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentSmsSetting extends ContentSetting {
    public ContentSmsSetting(ESocailMsg type, String title, String content) {
        super(type, title, content);
    }
}
