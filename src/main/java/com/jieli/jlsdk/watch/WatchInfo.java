package com.jieli.jlsdk.watch;

/**
 * A watch face stored on the watch: its path there, and the version and uuid the watch reports for it.
 */
public class WatchInfo {
    private String watchPath;
    private String version;
    private String uuid;

    public String getWatchPath() {
        return watchPath;
    }

    public void setWatchPath(String watchPath) {
        this.watchPath = watchPath;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
