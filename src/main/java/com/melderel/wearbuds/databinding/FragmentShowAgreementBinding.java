/*
 * Binds the fragment_show_agreement layout, whose only exposed view is its root FrameLayout. bind
 * checks the root for null, casts it, and stores it in both rootView and layContainer, so
 * getRoot() and layContainer refer to the same object.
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

public final class FragmentShowAgreementBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout layContainer;

    private FragmentShowAgreementBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout layContainer) {
        this.rootView = rootView;
        this.layContainer = layContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShowAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShowAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_show_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShowAgreementBinding bind(@NonNull View rootView) {
        // Casting null succeeds, so without this explicit check a null root would produce a
        // binding whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is made: layContainer is the root view itself, and the cast throws
        // ClassCastException if the root has another type.
        FrameLayout layContainer = (FrameLayout) rootView;

        return new FragmentShowAgreementBinding((FrameLayout) rootView, layContainer);
    }
}
