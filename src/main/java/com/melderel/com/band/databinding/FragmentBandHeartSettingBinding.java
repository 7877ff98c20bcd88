/*
 * Binds the heart setting layout, a FrameLayout root, to twelve typed child views: an action bar,
 * a checkbox, two containers, five radio buttons, a radio group and two text views. Callers use
 * either inflate overload or hand an existing view to bind, and every path ends in bind, which
 * resolves each child by ID in a fixed order. On success the public fields are final and non-null
 * for the binding's lifetime. The first failed lookup aborts with an exception naming that view's
 * resource, so a caller never receives a partly filled binding.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandHeartSettingBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, typed as FrameLayout because bind casts the
     * incoming view to that class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final CheckBox cbTurnOnReminder;

    @NonNull
    public final LinearLayout layContent;

    @NonNull
    public final FrameLayout layWarningValue;

    @NonNull
    public final RadioButton rbAuto;

    @NonNull
    public final RadioButton rbClose;

    @NonNull
    public final RadioButton rbOnlySleep;

    @NonNull
    public final RadioButton rbOnlyTrain;

    @NonNull
    public final RadioButton rbOnlyTrainSleep;

    @NonNull
    public final RadioGroup rgMode;

    @NonNull
    public final TextView tvTitleMode;

    @NonNull
    public final TextView tvWarningValue;

    private FragmentBandHeartSettingBinding(@NonNull FrameLayout rootView,
                                            @NonNull ActionBarView actionBar, @NonNull CheckBox cbTurnOnReminder,
                                            @NonNull LinearLayout layContent, @NonNull FrameLayout layWarningValue,
                                            @NonNull RadioButton rbAuto, @NonNull RadioButton rbClose,
                                            @NonNull RadioButton rbOnlySleep, @NonNull RadioButton rbOnlyTrain,
                                            @NonNull RadioButton rbOnlyTrainSleep, @NonNull RadioGroup rgMode,
                                            @NonNull TextView tvTitleMode, @NonNull TextView tvWarningValue) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.cbTurnOnReminder = cbTurnOnReminder;
        this.layContent = layContent;
        this.layWarningValue = layWarningValue;
        this.rbAuto = rbAuto;
        this.rbClose = rbClose;
        this.rbOnlySleep = rbOnlySleep;
        this.rbOnlyTrain = rbOnlyTrain;
        this.rbOnlyTrainSleep = rbOnlyTrainSleep;
        this.rgMode = rgMode;
        this.tvTitleMode = tvTitleMode;
        this.tvWarningValue = tvWarningValue;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBandHeartSettingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params for, so the
        // root's layout_width and layout_height attributes from XML are not applied, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBandHeartSettingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_band_heart_setting, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent; the root is added here by hand because it was
            // inflated unattached above.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBandHeartSettingBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each step writes its ID into id before looking it up, so a break leaves id holding the
        // first view that was not found and skips every lookup after it.
        missingId:
        {
            id = R.id.action_bar;
            // findChildViewById returns a generic type, so a view found under this ID but of
            // another class fails with ClassCastException on assignment rather than being reported
            // as missing.
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.cb_turn_on_reminder;
            CheckBox cbTurnOnReminder = ViewBindings.findChildViewById(rootView, id);
            if (cbTurnOnReminder == null) {
                break missingId;
            }

            id = R.id.lay_content;
            LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
            if (layContent == null) {
                break missingId;
            }

            id = R.id.lay_warning_value;
            FrameLayout layWarningValue = ViewBindings.findChildViewById(rootView, id);
            if (layWarningValue == null) {
                break missingId;
            }

            id = R.id.rb_auto;
            RadioButton rbAuto = ViewBindings.findChildViewById(rootView, id);
            if (rbAuto == null) {
                break missingId;
            }

            id = R.id.rb_close;
            RadioButton rbClose = ViewBindings.findChildViewById(rootView, id);
            if (rbClose == null) {
                break missingId;
            }

            id = R.id.rb_only_sleep;
            RadioButton rbOnlySleep = ViewBindings.findChildViewById(rootView, id);
            if (rbOnlySleep == null) {
                break missingId;
            }

            id = R.id.rb_only_train;
            RadioButton rbOnlyTrain = ViewBindings.findChildViewById(rootView, id);
            if (rbOnlyTrain == null) {
                break missingId;
            }

            id = R.id.rb_only_train_sleep;
            RadioButton rbOnlyTrainSleep = ViewBindings.findChildViewById(rootView, id);
            if (rbOnlyTrainSleep == null) {
                break missingId;
            }

            id = R.id.rg_mode;
            RadioGroup rgMode = ViewBindings.findChildViewById(rootView, id);
            if (rgMode == null) {
                break missingId;
            }

            id = R.id.tv_title_mode;
            TextView tvTitleMode = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleMode == null) {
                break missingId;
            }

            id = R.id.tv_warning_value;
            TextView tvWarningValue = ViewBindings.findChildViewById(rootView, id);
            if (tvWarningValue == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the cast to FrameLayout comes last,
            // so a root of another type throws ClassCastException even though every child was
            // found.
            return new FragmentBandHeartSettingBinding((FrameLayout) rootView, actionBar,
                    cbTurnOnReminder, layContent, layWarningValue, rbAuto, rbClose, rbOnlySleep,
                    rbOnlyTrain, rbOnlyTrainSleep, rgMode, tvTitleMode, tvWarningValue);
        }
        // getResourceName turns the numeric ID into its full name of the form package:type/entry,
        // so if only tv_title_mode were absent the message would end with id/tv_title_mode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
