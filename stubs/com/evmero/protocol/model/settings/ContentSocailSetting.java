// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): an app message shown on the watch.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentSocailSetting extends ContentSetting {
    public ContentSocailSetting(ESocailMsg type, String title, String content) {
        super(type, title, content);
    }
}
