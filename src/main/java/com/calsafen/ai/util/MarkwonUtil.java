/*
 * Builds a new Markwon renderer on each call. It turns web, email and phone text into links,
 * renders tables, and loads images through Glide.
 */
package com.calsafen.ai.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.glide.GlideImagesPlugin;
import io.noties.markwon.linkify.LinkifyPlugin;
import io.noties.markwon.recycler.table.TableEntryPlugin;

public class MarkwonUtil {
    public static Markwon getMarkDown(Context context) {
        return Markwon.builder(context)
                .usePlugin(LinkifyPlugin.create())
                .usePlugin(TablePlugin.create(context))
                .usePlugin(TableEntryPlugin.create(context))
                .usePlugin(LinkifyPlugin.create(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS))
                .usePlugin(LinkifyPlugin.create(Linkify.EMAIL_ADDRESSES))
                .usePlugin(GlideImagesPlugin.create(Glide.with(context)))
                .usePlugin(GlideImagesPlugin.create(new GlideImagesPlugin.GlideStore() {
                    // This store resolves each image from the URL in the markdown and clears Glide
                    // targets when Markwon cancels them.
                    @NonNull
                    @Override
                    public RequestBuilder<Drawable> load(@NonNull AsyncDrawable drawable) {
                        // Loads the image's destination string through Glide, tied to the given
                        // context.
                        return Glide.with(context).load(drawable.getDestination());
                    }

                    @Override
                    public void cancel(@NonNull Target<?> target) {
                        // Stops a pending load and frees the target once Markwon no longer needs
                        // the image.
                        Glide.with(context).clear(target);
                    }
                })).build();
    }
}
