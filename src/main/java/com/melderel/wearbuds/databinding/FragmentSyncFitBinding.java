/*
 * Provides typed references to the seven required children of the fragment_sync_fit layout, whose
 * root is a LinearLayout: an action bar, a sync button, two images, a RelativeLayout container and
 * two text views. Either inflate overload leads into bind. bind searches for each child by id in
 * field order, stops at the first one missing and throws a NullPointerException with that id's
 * resource name. Once built, the binding holds final references and stays tied to that one view
 * tree.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.wearbuds.R;

public final class FragmentSyncFitBinding implements ViewBinding {
    /**
     * Private and returned by getRoot typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final Button btSync;

    @NonNull
    public final ImageView imvGo;

    @NonNull
    public final ImageView imvLogo;

    @NonNull
    public final RelativeLayout layGoogleFit;

    @NonNull
    public final TextView tvConnectState;

    @NonNull
    public final TextView tvTip;

    private FragmentSyncFitBinding(@NonNull LinearLayout rootView,
            @NonNull ActionBarView actionBar, @NonNull Button btSync, @NonNull ImageView imvGo,
            @NonNull ImageView imvLogo, @NonNull RelativeLayout layGoogleFit,
            @NonNull TextView tvConnectState, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btSync = btSync;
        this.imvGo = imvGo;
        this.imvLogo = imvLogo;
        this.layGoogleFit = layGoogleFit;
        this.tvConnectState = tvConnectState;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSyncFitBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's own layout parameters from the XML are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncFitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout parameters here.
        // parent must be non-null if attachToParent is true, because the attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.fragment_sync_fit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyncFitBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // action_bar is searched first, so it is the id reported whenever the layout lacks it,
            // whatever other children are missing too.
            id = R.id.action_bar;
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.bt_sync;
            Button btSync = ViewBindings.findChildViewById(rootView, id);
            if (btSync == null) {
                break missingId;
            }

            id = R.id.imv_go;
            ImageView imvGo = ViewBindings.findChildViewById(rootView, id);
            if (imvGo == null) {
                break missingId;
            }

            id = R.id.imv_logo;
            ImageView imvLogo = ViewBindings.findChildViewById(rootView, id);
            if (imvLogo == null) {
                break missingId;
            }

            id = R.id.lay_google_fit;
            RelativeLayout layGoogleFit = ViewBindings.findChildViewById(rootView, id);
            if (layGoogleFit == null) {
                break missingId;
            }

            id = R.id.tv_connect_state;
            TextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectState == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // All seven lookups succeeded; a root that is not a LinearLayout makes this cast throw
            // ClassCastException.
            return new FragmentSyncFitBinding((LinearLayout) rootView, actionBar, btSync, imvGo,
                    imvLogo, layGoogleFit, tvConnectState, tvTip);
        }
        // For a layout without tv_tip, the six earlier lookups pass, id is R.id.tv_tip, and the
        // message ends in <package>:id/tv_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
