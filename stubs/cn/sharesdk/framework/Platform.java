// Stand-in for MobTech ShareSDK's Platform (not served): the members the app calls. A platform
// hands the share to its client app (an ACTION_SEND intent to the app's package with the title,
// text, link or image file) and reports to its listener whether the client could be started.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    /** The package of the platform's client app. */
    protected abstract String getClientPackage();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams sp) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(getClientPackage()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (sp.getTitle() != null) intent.putExtra(Intent.EXTRA_SUBJECT, sp.getTitle());
        String link = sp.getUrl() != null ? sp.getUrl() : sp.getTitleUrl();
        // Whether an image or a text share is sent depends only on whether an image path or bitmap
        // is set: this stub never reads shareType or imageUrl, while the real ShareSDK uses
        // shareType to choose a text, image or web-page message.
        if (sp.getImagePath() != null || sp.getImageData() != null) {
            File file = sp.getImagePath() != null ? new File(sp.getImagePath()) : saveImage(sp.getImageData());
            intent.setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        } else {
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{sp.getText(), sp.getSite(), link}) {
                if (part != null && !part.isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(part);
            }
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        try {
            MobSDK.getContext().startActivity(intent);
            if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        } catch (ActivityNotFoundException | SecurityException e) {
            if (listener != null) listener.onError(this, ACTION_SHARE, e);
        }
    }

    private static File saveImage(Bitmap bitmap) {
        File file = new File(MobSDK.getContext().getCacheDir(), "share_image.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        private String s(String key) {
            Object v = params.get(key);
            return v == null ? null : v.toString();
        }

        public HashMap<String, Object> toMap() { return new HashMap<>(params); }

        public String getTitle() { return s("title"); }
        public void setTitle(String v) { params.put("title", v); }
        public String getText() { return s("text"); }
        public void setText(String v) { params.put("text", v); }
        public String getImageUrl() { return s("imageUrl"); }
        public void setImageUrl(String v) { params.put("imageUrl", v); }
        public String getImagePath() { return s("imagePath"); }
        public void setImagePath(String v) { params.put("imagePath", v); }
        public Bitmap getImageData() { return (Bitmap) params.get("imageData"); }
        public void setImageData(Bitmap v) { params.put("imageData", v); }
        public String getUrl() { return s("url"); }
        public void setUrl(String v) { params.put("url", v); }
        public String getTitleUrl() { return s("titleUrl"); }
        public void setTitleUrl(String v) { params.put("titleUrl", v); }
        public String getSite() { return s("site"); }
        public void setSite(String v) { params.put("site", v); }
        public String getSiteUrl() { return s("siteUrl"); }
        public void setSiteUrl(String v) { params.put("siteUrl", v); }
        public String getQuote() { return s("quote"); }
        public void setQuote(String v) { params.put("quote", v); }
        public String getHashtag() { return s("hashtag"); }
        public void setHashtag(String v) { params.put("hashtag", v); }
        public int getShareType() { Object v = params.get("shareType"); return v == null ? 0 : (Integer) v; }
        public void setShareType(int v) { params.put("shareType", v); }
    }
}
