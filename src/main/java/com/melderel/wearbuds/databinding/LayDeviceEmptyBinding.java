/*
 * Holds typed references to the views of the lay_device_empty layout, whose root is a FrameLayout.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent if asked,
 * and then pass it to bind. Bind looks up each of the five required children by id and builds the
 * binding only when all of them are found.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.wearbuds.R;

public final class LayDeviceEmptyBinding implements ViewBinding {

    @NonNull
    public final FrameLayout btnAddDevice;

    @NonNull
    public final ImageView imvKuLian;

    @NonNull
    public final RelativeLayout layEmpty;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvNoDevice;

    /**
     * Private, so instances come only from bind, which passes only non-null views; every public
     * field is therefore non-null.
     */
    private LayDeviceEmptyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnAddDevice, @NonNull ImageView imvKuLian, @NonNull RelativeLayout layEmpty, @NonNull ProgressBar loading, @NonNull TextView tvNoDevice) {
        this.rootView = rootView;
        this.btnAddDevice = btnAddDevice;
        this.imvKuLian = imvKuLian;
        this.layEmpty = layEmpty;
        this.loading = loading;
        this.tvNoDevice = tvNoDevice;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayDeviceEmptyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and no attach, so the root's layout params are not resolved against
        // any parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayDeviceEmptyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false keeps the inflated root as the returned view. When
        // attachToParent is true, viewGroup must be non-null or addView throws
        // NullPointerException.
        View view = layoutInflater.inflate(R.layout.lay_device_empty, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayDeviceEmptyBinding bind(@NonNull View view) {
        // Tracks the id currently being looked up so a missing view can be reported by name
        int missingId = R.id.btn_add_device;
        // Lookups are nested in a fixed order and the first null ends the chain, so the message
        // names the earliest missing view. For example, if both lay_empty and loading are absent,
        // only lay_empty is reported.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.btn_add_device);
        if (frameLayout != null) {
            missingId = R.id.imv_ku_lian;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imv_ku_lian);
            if (imageView != null) {
                missingId = R.id.lay_empty;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.lay_empty);
                if (relativeLayout != null) {
                    missingId = R.id.loading;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading);
                    if (progressBar != null) {
                        missingId = R.id.tv_no_device;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_no_device);
                        if (textView != null) {
                            // The root view is cast to FrameLayout here, so binding a view of
                            // another type throws ClassCastException.
                            return new LayDeviceEmptyBinding((FrameLayout) view, frameLayout, imageView, relativeLayout, progressBar, textView);
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
