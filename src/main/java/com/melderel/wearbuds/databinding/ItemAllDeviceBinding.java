/*
 * Binds the item_all_device layout, a RelativeLayout root with two images and two text views, as
 * non-null public fields. Either inflate overload creates the tree and calls bind. bind finds the
 * four children by id and stops at the first missing one, throwing a NullPointerException with its
 * resource name. Otherwise it returns a binding tied to that tree.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.wearbuds.R;

public final class ItemAllDeviceBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as RelativeLayout, so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imvGo;

    @NonNull
    public final ImageView imvPic;

    @NonNull
    public final TextView tvDeviceContent;

    @NonNull
    public final TextView tvDeviceName;

    /**
     * Private, so bind is the only way to obtain an instance.
     */
    private ItemAllDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvGo,
            @NonNull ImageView imvPic, @NonNull TextView tvDeviceContent,
            @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.imvGo = imvGo;
        this.imvPic = imvPic;
        this.tvDeviceContent = tvDeviceContent;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAllDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so layout parameters on the root element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAllDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root; the optional addView below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_all_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAllDeviceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.imv_go;
            // findChildViewById returns null when no view with this id is found, which sends
            // control to the failure path below.
            ImageView imvGo = ViewBindings.findChildViewById(rootView, id);
            if (imvGo == null) {
                break missingId;
            }

            id = R.id.imv_pic;
            ImageView imvPic = ViewBindings.findChildViewById(rootView, id);
            if (imvPic == null) {
                break missingId;
            }

            id = R.id.tv_device_content;
            TextView tvDeviceContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceContent == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // The RelativeLayout cast throws ClassCastException for any other root type.
            return new ItemAllDeviceBinding((RelativeLayout) rootView, imvGo, imvPic,
                    tvDeviceContent, tvDeviceName);
        }
        // With only tv_device_name absent, the first three lookups pass and the message reads
        // Missing required view with ID: <package>:id/tv_device_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
