// Stand-in for MobTech ShareSDK's QQ platform (not served): shares to the QQ app.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override public String getName() { return NAME; }

    @Override protected String getClientPackage() { return "com.tencent.mobileqq"; }
}
