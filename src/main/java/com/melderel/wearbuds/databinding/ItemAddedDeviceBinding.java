/*
 * Binds a view inflated from the item_added_device layout, which has a RelativeLayout root. It
 * exposes nine required children: two buttons, two images, a LinearLayout and a FrameLayout
 * container, a name text view and two DrawableTextView values. inflate builds the view and calls
 * bind, which finds each child by id in a fixed order and builds the binding through the private
 * constructor. The first missing id ends the search with a NullPointerException naming it. The
 * three-argument inflate can take a parent to derive the root's layout parameters from, without
 * attaching it.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.DrawableTextView;
import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.wearbuds.R;

public final class ItemAddedDeviceBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btDelete;

    @NonNull
    public final ButtonK btReconnection;

    @NonNull
    public final ImageView imvDevicePic;

    @NonNull
    public final ImageView imvGo;

    @NonNull
    public final LinearLayout layAddOrRemove;

    @NonNull
    public final FrameLayout layReconnection;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final DrawableTextView tvValue1;

    @NonNull
    public final DrawableTextView tvValue2;

    /**
     * Private; bind is its only caller, and it passes only views it has checked are non-null.
     */
    private ItemAddedDeviceBinding(@NonNull RelativeLayout rootView, @NonNull Button btDelete,
            @NonNull ButtonK btReconnection, @NonNull ImageView imvDevicePic,
            @NonNull ImageView imvGo, @NonNull LinearLayout layAddOrRemove,
            @NonNull FrameLayout layReconnection, @NonNull TextView tvDeviceName,
            @NonNull DrawableTextView tvValue1, @NonNull DrawableTextView tvValue2) {
        this.rootView = rootView;
        this.btDelete = btDelete;
        this.btReconnection = btReconnection;
        this.imvDevicePic = imvDevicePic;
        this.imvGo = imvGo;
        this.layAddOrRemove = layAddOrRemove;
        this.layReconnection = layReconnection;
        this.tvDeviceName = tvDeviceName;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddedDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout parameters only. Attaching is left to the addView call below,
        // which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_added_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddedDeviceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // Nine lookups follow, from bt_delete through tv_value2, and id holds the one in
            // progress so the failure path can name it.
            id = R.id.bt_delete;
            Button btDelete = ViewBindings.findChildViewById(rootView, id);
            if (btDelete == null) {
                break missingId;
            }

            id = R.id.bt_reconnection;
            ButtonK btReconnection = ViewBindings.findChildViewById(rootView, id);
            if (btReconnection == null) {
                break missingId;
            }

            id = R.id.imv_device_pic;
            ImageView imvDevicePic = ViewBindings.findChildViewById(rootView, id);
            if (imvDevicePic == null) {
                break missingId;
            }

            // imv_go is an id name this layout shares with ItemAllDeviceBinding and
            // FragmentSyncFitBinding. R.id holds one integer per id name, so each binding looks up
            // its own view with the same value.
            id = R.id.imv_go;
            ImageView imvGo = ViewBindings.findChildViewById(rootView, id);
            if (imvGo == null) {
                break missingId;
            }

            id = R.id.lay_add_or_remove;
            LinearLayout layAddOrRemove = ViewBindings.findChildViewById(rootView, id);
            if (layAddOrRemove == null) {
                break missingId;
            }

            id = R.id.lay_reconnection;
            FrameLayout layReconnection = ViewBindings.findChildViewById(rootView, id);
            if (layReconnection == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_value1;
            DrawableTextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
            if (tvValue1 == null) {
                break missingId;
            }

            id = R.id.tv_value2;
            DrawableTextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
            if (tvValue2 == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException if the inflated root has
            // another type.
            return new ItemAddedDeviceBinding((RelativeLayout) rootView, btDelete, btReconnection,
                    imvDevicePic, imvGo, layAddOrRemove, layReconnection, tvDeviceName, tvValue1,
                    tvValue2);
        }
        // If tv_value1 is absent, the seven earlier lookups pass, tv_value2 is never checked, and
        // the message ends in <package>:id/tv_value1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
