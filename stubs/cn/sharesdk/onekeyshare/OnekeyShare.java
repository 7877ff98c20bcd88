// Stand-in for MobTech ShareSDK's one-key share sheet (not served). It has no platform grid: show()
// shares to the first platform whose client app is installed (WeChat, Moments, QQ), after the
// customize callback has filled the parameters for it; with none installed the listener gets an error.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    public interface ShareContentCustomizeCallback {
        void onShare(Platform platform, Platform.ShareParams paramsToShare);
    }

    private ShareContentCustomizeCallback customize;
    private PlatformActionListener callback;

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customize) {
        this.customize = customize;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        String[][] platforms = {{Wechat.NAME, "com.tencent.mm"}, {WechatMoments.NAME, "com.tencent.mm"}, {QQ.NAME, "com.tencent.mobileqq"}};
        for (String[] p : platforms) {
            try {
                context.getPackageManager().getPackageInfo(p[1], 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            Platform platform = ShareSDK.getPlatform(p[0]);
            Platform.ShareParams params = new Platform.ShareParams();
            if (customize != null) customize.onShare(platform, params);
            platform.setPlatformActionListener(callback);
            platform.share(params);
            return;
        }
        if (callback != null) callback.onError(null, Platform.ACTION_SHARE, new IllegalStateException("No share platform is installed"));
    }
}
