/*
 * Wraps the layout for other history content, a FrameLayout root with a main LinearLayout and
 * three text views, in one object with final typed fields. Every inflate path ends in bind, which
 * looks the four children up in the order lay_main, tv_goal, tv_modify_target, tv_target_tip. It
 * builds the binding only if all are present and otherwise throws with the first missing ID.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class FragmentBandHistoryContentOtherBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layMain;

    @NonNull
    public final TextView tvGoal;

    @NonNull
    public final TextView tvModifyTarget;

    @NonNull
    public final TextView tvTargetTip;

    /**
     * Private, so instances come only from bind, where each argument has already been checked
     * against null.
     */
    private FragmentBandHistoryContentOtherBinding(@NonNull FrameLayout rootView,
                                                   @NonNull LinearLayout layMain, @NonNull TextView tvGoal,
                                                   @NonNull TextView tvModifyTarget, @NonNull TextView tvTargetTip) {
        this.rootView = rootView;
        this.layMain = layMain;
        this.tvGoal = tvGoal;
        this.tvModifyTarget = tvModifyTarget;
        this.tvTargetTip = tvTargetTip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBandHistoryContentOtherBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBandHistoryContentOtherBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent while still returning the inflated root itself, which is what bind must receive.
        View root = inflater.inflate(R.layout.fragment_band_history_content_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBandHistoryContentOtherBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // The labeled block acts as a single exit: any failed lookup breaks out with id still set
        // to the view that was not found.
        missingId:
        {
            id = R.id.lay_main;
            LinearLayout layMain = ViewBindings.findChildViewById(rootView, id);
            if (layMain == null) {
                break missingId;
            }

            id = R.id.tv_goal;
            TextView tvGoal = ViewBindings.findChildViewById(rootView, id);
            if (tvGoal == null) {
                break missingId;
            }

            id = R.id.tv_modify_target;
            TextView tvModifyTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvModifyTarget == null) {
                break missingId;
            }

            id = R.id.tv_target_tip;
            TextView tvTargetTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetTip == null) {
                break missingId;
            }

            return new FragmentBandHistoryContentOtherBinding((FrameLayout) rootView, layMain, tvGoal,
                    tvModifyTarget, tvTargetTip);
        }
        // If tv_goal were the first absent view, id would hold R.id.tv_goal here and the message
        // would end in its entry name, tv_goal.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
