/*
 * Wraps the root of the fragment_google_login_dialog layout and exposes no child views. bind does
 * no lookups: it only rejects a null root and casts the root to FrameLayout. Both inflate
 * overloads build the tree and pass its root to bind.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.wearbuds.R;

public final class FragmentGoogleLoginDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentGoogleLoginDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGoogleLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGoogleLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attachToParent true requires a non-null parent for the
        // addView below.
        View root = inflater.inflate(R.layout.fragment_google_login_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGoogleLoginDialogBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, and casting null succeeds, so without this check a
        // null root would yield a binding whose root is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentGoogleLoginDialogBinding((FrameLayout) rootView);
    }
}
