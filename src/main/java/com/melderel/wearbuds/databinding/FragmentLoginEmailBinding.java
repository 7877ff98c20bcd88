/*
 * Gives typed access to the views of the fragment_login_email layout, built either from a fresh
 * inflation or from an existing view tree. Both inflate overloads end in bind. bind finds each
 * required child by id and passes every result to the private constructor, so a binding exists
 * only once every field is set. If any view is absent, bind throws instead of returning, and
 * reports the first id that failed in its lookup order. The root is exposed through getRoot, and
 * the children through public final fields.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonWithLoading;
import com.melderel.com.common.widget.edittext.NewEditTextWithImg;
import com.melderel.wearbuds.R;

public final class FragmentLoginEmailBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot; it holds a LinearLayout because bind casts the
     * root to that class before constructing.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final ButtonWithLoading btnLogIn;

    @NonNull
    public final FrameLayout clAccountBg;

    @NonNull
    public final LinearLayout clInput;

    @NonNull
    public final FrameLayout clPasswordBg;

    @NonNull
    public final FrameLayout clPrivacyProtocol;

    @NonNull
    public final NewEditTextWithImg edtEmail;

    @NonNull
    public final NewEditTextWithImg edtPassword;

    @NonNull
    public final FrameLayout forgetPwd;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvAccountToast;

    @NonNull
    public final TextView tvAgreeTerms;

    @NonNull
    public final TextView tvForgetPassword;

    @NonNull
    public final TextView tvPassword;

    @NonNull
    public final TextView tvPasswordToast;

    @NonNull
    public final TextView tvRegisterTitle;

    /**
     * Private, so bind is the only caller, and bind calls it only after every lookup returned
     * non-null; each public field therefore stays non-null for the life of the binding.
     */
    private FragmentLoginEmailBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
        @NonNull ButtonWithLoading btnLogIn, @NonNull FrameLayout clAccountBg,
        @NonNull LinearLayout clInput, @NonNull FrameLayout clPasswordBg,
        @NonNull FrameLayout clPrivacyProtocol, @NonNull NewEditTextWithImg edtEmail,
        @NonNull NewEditTextWithImg edtPassword, @NonNull FrameLayout forgetPwd,
        @NonNull TextView tvAccount, @NonNull TextView tvAccountToast,
        @NonNull TextView tvAgreeTerms, @NonNull TextView tvForgetPassword,
        @NonNull TextView tvPassword, @NonNull TextView tvPasswordToast,
        @NonNull TextView tvRegisterTitle) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btnLogIn = btnLogIn;
        this.clAccountBg = clAccountBg;
        this.clInput = clInput;
        this.clPasswordBg = clPasswordBg;
        this.clPrivacyProtocol = clPrivacyProtocol;
        this.edtEmail = edtEmail;
        this.edtPassword = edtPassword;
        this.forgetPwd = forgetPwd;
        this.tvAccount = tvAccount;
        this.tvAccountToast = tvAccountToast;
        this.tvAgreeTerms = tvAgreeTerms;
        this.tvForgetPassword = tvForgetPassword;
        this.tvPassword = tvPassword;
        this.tvPasswordToast = tvPasswordToast;
        this.tvRegisterTitle = tvRegisterTitle;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast;
     * it is the same view that was handed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached, and the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the parent is used only to build the root's layout
        // params. With true, the inflater would return the parent rather than the layout's own
        // root, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginEmailBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Every step stores its id before the lookup, so a break leaves id naming exactly the view
        // that failed. Only the first missing view, in the order written below, is reported even
        // when several are absent.
        missingId: {
            id = R.id.action_bar;
            ActionBarView actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.btn_log_in;
            ButtonWithLoading btnLogIn = rootView.findViewById(id);
            if (btnLogIn == null) {
                break missingId;
            }

            id = R.id.clAccountBg;
            FrameLayout clAccountBg = rootView.findViewById(id);
            if (clAccountBg == null) {
                break missingId;
            }

            id = R.id.clInput;
            LinearLayout clInput = rootView.findViewById(id);
            if (clInput == null) {
                break missingId;
            }

            id = R.id.clPasswordBg;
            FrameLayout clPasswordBg = rootView.findViewById(id);
            if (clPasswordBg == null) {
                break missingId;
            }

            id = R.id.clPrivacyProtocol;
            FrameLayout clPrivacyProtocol = rootView.findViewById(id);
            if (clPrivacyProtocol == null) {
                break missingId;
            }

            id = R.id.edt_email;
            NewEditTextWithImg edtEmail = rootView.findViewById(id);
            if (edtEmail == null) {
                break missingId;
            }

            id = R.id.edt_password;
            NewEditTextWithImg edtPassword = rootView.findViewById(id);
            if (edtPassword == null) {
                break missingId;
            }

            id = R.id.forgetPwd;
            FrameLayout forgetPwd = rootView.findViewById(id);
            if (forgetPwd == null) {
                break missingId;
            }

            id = R.id.tvAccount;
            TextView tvAccount = rootView.findViewById(id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tvAccountToast;
            TextView tvAccountToast = rootView.findViewById(id);
            if (tvAccountToast == null) {
                break missingId;
            }

            id = R.id.tv_agree_terms;
            TextView tvAgreeTerms = rootView.findViewById(id);
            if (tvAgreeTerms == null) {
                break missingId;
            }

            id = R.id.tv_forget_password;
            TextView tvForgetPassword = rootView.findViewById(id);
            if (tvForgetPassword == null) {
                break missingId;
            }

            id = R.id.tvPassword;
            TextView tvPassword = rootView.findViewById(id);
            if (tvPassword == null) {
                break missingId;
            }

            id = R.id.tvPasswordToast;
            TextView tvPasswordToast = rootView.findViewById(id);
            if (tvPasswordToast == null) {
                break missingId;
            }

            id = R.id.tvRegisterTitle;
            TextView tvRegisterTitle = rootView.findViewById(id);
            if (tvRegisterTitle == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. The cast requires the layout's root
            // to be a LinearLayout, and any other root fails here with ClassCastException rather
            // than the missing-view error.
            return new FragmentLoginEmailBinding((LinearLayout) rootView, actionBar, btnLogIn,
                clAccountBg, clInput, clPasswordBg, clPrivacyProtocol, edtEmail, edtPassword,
                forgetPwd, tvAccount, tvAccountToast, tvAgreeTerms, tvForgetPassword, tvPassword,
                tvPasswordToast, tvRegisterTitle);
        }
        // Turns the numeric id into its package:type/entry name; for example, a missing
        // edt_password gives a name ending in id/edt_password.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller can hold a binding with an unset
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
