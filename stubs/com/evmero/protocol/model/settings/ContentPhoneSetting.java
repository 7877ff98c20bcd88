// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): an incoming call shown on the watch.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentPhoneSetting extends ContentSetting {
    public ContentPhoneSetting(ESocailMsg type, String caller) {
        super(type, caller, "");
    }
}
