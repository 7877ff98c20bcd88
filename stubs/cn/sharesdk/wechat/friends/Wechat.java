// Stand-in for MobTech ShareSDK's WeChat chat platform (not served): shares to the WeChat app.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override public String getName() { return NAME; }

    @Override protected String getClientPackage() { return "com.tencent.mm"; }
}
