// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): a notification shown on the watch.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentSetting {
    private ESocailMsg type;
    private String title;
    private String content;

    public ContentSetting(ESocailMsg type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }
    public ESocailMsg getType() {
        return type;
    }
    public String getTitle() {
        return title;
    }
    public String getContent() {
        return content;
    }
}
