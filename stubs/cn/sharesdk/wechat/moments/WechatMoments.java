// Stand-in for MobTech ShareSDK's WeChat Moments platform (not served): shares to the WeChat app.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override public String getName() { return NAME; }

    @Override protected String getClientPackage() { return "com.tencent.mm"; }
}
