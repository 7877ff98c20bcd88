/*
 * Holds typed references to the views of the fragment_device layout, so callers need no
 * findViewById calls of their own. Both inflate overloads build the view tree from that layout and
 * hand its root to bind. bind looks up the eight required children by id in a fixed order and
 * passes them, with the root, to the private constructor. The fields are final and set once, so a
 * binding describes one inflated tree, and another tree needs another bind call. bind throws a
 * NullPointerException naming the first child it cannot find, and the root must be a FrameLayout
 * for its cast to succeed.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.DrawableRadioButton;
import com.melderel.wearbuds.R;

public final class FragmentDeviceBinding implements ViewBinding {
    /**
     * The root is private and reached only through getRoot, while the child views are public final
     * fields.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivAi;

    @NonNull
    public final FragmentContainerView layDeviceContainer;

    @NonNull
    public final DrawableRadioButton rbAccount;

    @NonNull
    public final DrawableRadioButton rbDevice;

    @NonNull
    public final DrawableRadioButton rbNewSetting;

    @NonNull
    public final DrawableRadioButton rbRecord;

    @NonNull
    public final DrawableRadioButton rbTrain;

    @NonNull
    public final RadioGroup rgNavigation;

    /**
     * Private, so instances come only from bind, after it has checked that every child argument is
     * non-null.
     */
    private FragmentDeviceBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAi,
            @NonNull FragmentContainerView layDeviceContainer,
            @NonNull DrawableRadioButton rbAccount, @NonNull DrawableRadioButton rbDevice,
            @NonNull DrawableRadioButton rbNewSetting, @NonNull DrawableRadioButton rbRecord,
            @NonNull DrawableRadioButton rbTrain, @NonNull RadioGroup rgNavigation) {
        this.rootView = rootView;
        this.ivAi = ivAi;
        this.layDeviceContainer = layDeviceContainer;
        this.rbAccount = rbAccount;
        this.rbDevice = rbDevice;
        this.rbNewSetting = rbNewSetting;
        this.rbRecord = rbRecord;
        this.rbTrain = rbTrain;
        this.rgNavigation = rgNavigation;
    }

    /**
     * Returns the FrameLayout type instead of the plain View that the ViewBinding interface
     * declares, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so layout parameters on the layout's root
        // element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but forcing attach to false lets the inflater use the parent only for the
        // root's layout parameters, and the addView below does the attaching. attachToParent true
        // with a null parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_ai;
            ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
            // A null result leaves the block at the first absent view and later ids are never
            // checked, so with both rb_device and rb_train absent only rb_device is reported.
            if (ivAi == null) {
                break missingId;
            }

            id = R.id.lay_device_container;
            FragmentContainerView layDeviceContainer = ViewBindings.findChildViewById(rootView, id);
            if (layDeviceContainer == null) {
                break missingId;
            }

            id = R.id.rb_account;
            DrawableRadioButton rbAccount = ViewBindings.findChildViewById(rootView, id);
            if (rbAccount == null) {
                break missingId;
            }

            id = R.id.rb_device;
            DrawableRadioButton rbDevice = ViewBindings.findChildViewById(rootView, id);
            if (rbDevice == null) {
                break missingId;
            }

            id = R.id.rb_new_setting;
            DrawableRadioButton rbNewSetting = ViewBindings.findChildViewById(rootView, id);
            if (rbNewSetting == null) {
                break missingId;
            }

            id = R.id.rb_record;
            DrawableRadioButton rbRecord = ViewBindings.findChildViewById(rootView, id);
            if (rbRecord == null) {
                break missingId;
            }

            id = R.id.rb_train;
            DrawableRadioButton rbTrain = ViewBindings.findChildViewById(rootView, id);
            if (rbTrain == null) {
                break missingId;
            }

            id = R.id.rg_navigation;
            RadioGroup rgNavigation = ViewBindings.findChildViewById(rootView, id);
            if (rgNavigation == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // the layout root is not a FrameLayout.
            return new FragmentDeviceBinding((FrameLayout) rootView, ivAi, layDeviceContainer,
                    rbAccount, rbDevice, rbNewSetting, rbRecord, rbTrain, rgNavigation);
        }
        // id still holds the lookup that failed, so getResourceName yields a full name such as
        // <package>:id/rb_device. The local missingId is a variable and does not clash with the
        // label of the same name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
