/*
 * Gives typed access to the views of the fragment_my_device layout, whose root is a
 * RelativeLayout. inflate creates the view tree and passes it to bind. bind finds each required
 * child by id and constructs the binding only if all six are present; otherwise it throws, naming
 * the first missing id.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.EmptyView;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.wearbuds.R;

public final class FragmentMyDeviceBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is a RelativeLayout because bind casts the root to that
     * type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final ButtonK btAddDevice;

    @NonNull
    public final SwipeRefreshLayout layRefresh;

    @NonNull
    public final RecyclerView recyclerAdded;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final EmptyView viewEmpty;

    private FragmentMyDeviceBinding(@NonNull RelativeLayout rootView,
        @NonNull ActionBarView actionBar, @NonNull ButtonK btAddDevice,
        @NonNull SwipeRefreshLayout layRefresh, @NonNull RecyclerView recyclerAdded,
        @NonNull TextView tvTitle, @NonNull EmptyView viewEmpty) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btAddDevice = btAddDevice;
        this.layRefresh = layRefresh;
        this.recyclerAdded = recyclerAdded;
        this.tvTitle = tvTitle;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root; the parent, if
        // given, only shapes its layout params.
        View root = inflater.inflate(R.layout.fragment_my_device, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyDeviceBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // id is assigned before each lookup, so the first failing check reports its own view. The
        // order below decides which id appears when several are missing.
        missingId: {
            id = R.id.action_bar;
            ActionBarView actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.bt_add_device;
            ButtonK btAddDevice = rootView.findViewById(id);
            if (btAddDevice == null) {
                break missingId;
            }

            id = R.id.lay_refresh;
            SwipeRefreshLayout layRefresh = rootView.findViewById(id);
            if (layRefresh == null) {
                break missingId;
            }

            id = R.id.recycler_added;
            RecyclerView recyclerAdded = rootView.findViewById(id);
            if (recyclerAdded == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_empty;
            EmptyView viewEmpty = rootView.findViewById(id);
            if (viewEmpty == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast throws ClassCastException if
            // the layout's root is not a RelativeLayout.
            return new FragmentMyDeviceBinding((RelativeLayout) rootView, actionBar, btAddDevice,
                layRefresh, recyclerAdded, tvTitle, viewEmpty);
        }
        // Converts the id to its package:type/entry name, for example one ending in
        // id/lay_refresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
