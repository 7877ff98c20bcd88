/*
 * Gives typed access to the views of the fragment_msg_login layout, reached through inflate or
 * bind. inflate hands its new root to bind, which finds each required child by id and builds the
 * binding only when all are found. Otherwise it throws with the resource name of the first missing
 * id. clAccount is the root itself, not a child found by lookup.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.VerifyCodeView;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.wearbuds.R;

public final class FragmentMsgLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final ButtonK btnResendNumber;

    @NonNull
    public final LinearLayout clAccount;

    @NonNull
    public final RelativeLayout clCheckNumber;

    @NonNull
    public final EditText etPhoneNumber;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvRegisterTitle;

    @NonNull
    public final VerifyCodeView verifyCodeView;

    /**
     * Private; only bind calls it, after checking every view it passes, so no field is ever null.
     */
    private FragmentMsgLoginBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
        @NonNull ButtonK btnResendNumber, @NonNull LinearLayout clAccount,
        @NonNull RelativeLayout clCheckNumber, @NonNull EditText etPhoneNumber,
        @NonNull TextView tvPhoneNumber, @NonNull TextView tvRegisterTitle,
        @NonNull VerifyCodeView verifyCodeView) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btnResendNumber = btnResendNumber;
        this.clAccount = clAccount;
        this.clCheckNumber = clCheckNumber;
        this.etPhoneNumber = etPhoneNumber;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvRegisterTitle = tvRegisterTitle;
        this.verifyCodeView = verifyCodeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMsgLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMsgLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the layout's root and not the parent; the parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_msg_login, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, as addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMsgLoginBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Lookups run in the order written, and id is set before each one, so the error names the
        // first absent view only.
        missingId: {
            id = R.id.action_bar;
            ActionBarView actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.btn_resend_number;
            ButtonK btnResendNumber = rootView.findViewById(id);
            if (btnResendNumber == null) {
                break missingId;
            }

            // clAccount needs no lookup or null check: it is the root view cast to LinearLayout,
            // so clAccount and getRoot() are the same object. A root of any other type throws
            // ClassCastException here.
            LinearLayout clAccount = (LinearLayout) rootView;

            id = R.id.clCheckNumber;
            RelativeLayout clCheckNumber = rootView.findViewById(id);
            if (clCheckNumber == null) {
                break missingId;
            }

            id = R.id.etPhoneNumber;
            EditText etPhoneNumber = rootView.findViewById(id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = rootView.findViewById(id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tvRegisterTitle;
            TextView tvRegisterTitle = rootView.findViewById(id);
            if (tvRegisterTitle == null) {
                break missingId;
            }

            id = R.id.verify_code_view;
            VerifyCodeView verifyCodeView = rootView.findViewById(id);
            if (verifyCodeView == null) {
                break missingId;
            }

            // Reached only after all seven id lookups succeeded; the same root is passed both as
            // rootView and as clAccount.
            return new FragmentMsgLoginBinding((LinearLayout) rootView, actionBar, btnResendNumber,
                clAccount, clCheckNumber, etPhoneNumber, tvPhoneNumber, tvRegisterTitle,
                verifyCodeView);
        }
        // The numeric id is resolved to its package:type/entry name so the message points to the
        // layout entry, e.g. one ending in id/verify_code_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
