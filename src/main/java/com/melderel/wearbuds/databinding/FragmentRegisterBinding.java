/*
 * Gives typed access to the views of the fragment_register layout, whose root is a FrameLayout.
 * Both inflate overloads end in bind, which looks up each required child by id in a fixed order.
 * It builds the binding only once every lookup succeeded, and otherwise throws with the name of
 * the first id that failed. clAccount is not a child found by lookup: it is the root itself.
 * Fields are public final and set once in the private constructor.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.edittext.NewEditTextWithImg;
import com.melderel.wearbuds.R;

public final class FragmentRegisterBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot; it holds a FrameLayout because bind casts the root to
     * that class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final ImageView btnContinue;

    @NonNull
    public final CheckBox cbAcceptEmail;

    @NonNull
    public final FrameLayout clAccount;

    @NonNull
    public final FrameLayout clAccountBg;

    @NonNull
    public final FrameLayout clConfirmPasswordBg;

    @NonNull
    public final FrameLayout clPasswordBg;

    @NonNull
    public final NewEditTextWithImg edtConfirmPassword;

    @NonNull
    public final NewEditTextWithImg edtEmail;

    @NonNull
    public final NewEditTextWithImg edtPassword;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvAccountToast;

    @NonNull
    public final TextView tvConfirmPassword;

    @NonNull
    public final TextView tvConfirmPasswordToast;

    @NonNull
    public final TextView tvIAgree;

    @NonNull
    public final TextView tvPassword;

    @NonNull
    public final TextView tvPasswordToast;

    @NonNull
    public final TextView tvRegisterTitle;

    /**
     * Private, so instances come only from bind, which passes no argument until its lookup
     * succeeded; every field is therefore non-null.
     */
    private FragmentRegisterBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionBar,
        @NonNull ImageView btnContinue, @NonNull CheckBox cbAcceptEmail,
        @NonNull FrameLayout clAccount, @NonNull FrameLayout clAccountBg,
        @NonNull FrameLayout clConfirmPasswordBg, @NonNull FrameLayout clPasswordBg,
        @NonNull NewEditTextWithImg edtConfirmPassword, @NonNull NewEditTextWithImg edtEmail,
        @NonNull NewEditTextWithImg edtPassword, @NonNull TextView tvAccount,
        @NonNull TextView tvAccountToast, @NonNull TextView tvConfirmPassword,
        @NonNull TextView tvConfirmPasswordToast, @NonNull TextView tvIAgree,
        @NonNull TextView tvPassword, @NonNull TextView tvPasswordToast,
        @NonNull TextView tvRegisterTitle) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btnContinue = btnContinue;
        this.cbAcceptEmail = cbAcceptEmail;
        this.clAccount = clAccount;
        this.clAccountBg = clAccountBg;
        this.clConfirmPasswordBg = clConfirmPasswordBg;
        this.clPasswordBg = clPasswordBg;
        this.edtConfirmPassword = edtConfirmPassword;
        this.edtEmail = edtEmail;
        this.edtPassword = edtPassword;
        this.tvAccount = tvAccount;
        this.tvAccountToast = tvAccountToast;
        this.tvConfirmPassword = tvConfirmPassword;
        this.tvConfirmPasswordToast = tvConfirmPasswordToast;
        this.tvIAgree = tvIAgree;
        this.tvPassword = tvPassword;
        this.tvPasswordToast = tvPasswordToast;
        this.tvRegisterTitle = tvRegisterTitle;
    }

    /**
     * Narrows the return type to FrameLayout; it returns the same object as the clAccount field.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving the caller to place getRoot() in a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; passing true would make the inflater return the
        // parent, and bind would then search from the wrong root.
        View root = inflater.inflate(R.layout.fragment_register, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegisterBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // id is set before each lookup, so a break leaves it naming the failed view. If several
        // views are absent, only the first in this order is reported.
        missingId: {
            id = R.id.action_bar;
            ActionBarView actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            ImageView btnContinue = rootView.findViewById(id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.cb_accept_email;
            CheckBox cbAcceptEmail = rootView.findViewById(id);
            if (cbAcceptEmail == null) {
                break missingId;
            }

            // clAccount skips lookup and null checking: it is the root view cast to FrameLayout,
            // so it always equals getRoot(). A root of another type throws ClassCastException
            // here, before any later lookup runs.
            FrameLayout clAccount = (FrameLayout) rootView;

            id = R.id.clAccountBg;
            FrameLayout clAccountBg = rootView.findViewById(id);
            if (clAccountBg == null) {
                break missingId;
            }

            id = R.id.clConfirmPasswordBg;
            FrameLayout clConfirmPasswordBg = rootView.findViewById(id);
            if (clConfirmPasswordBg == null) {
                break missingId;
            }

            id = R.id.clPasswordBg;
            FrameLayout clPasswordBg = rootView.findViewById(id);
            if (clPasswordBg == null) {
                break missingId;
            }

            id = R.id.edt_confirm_password;
            NewEditTextWithImg edtConfirmPassword = rootView.findViewById(id);
            if (edtConfirmPassword == null) {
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

            id = R.id.tvConfirmPassword;
            TextView tvConfirmPassword = rootView.findViewById(id);
            if (tvConfirmPassword == null) {
                break missingId;
            }

            id = R.id.tvConfirmPasswordToast;
            TextView tvConfirmPasswordToast = rootView.findViewById(id);
            if (tvConfirmPasswordToast == null) {
                break missingId;
            }

            id = R.id.tv_i_agree;
            TextView tvIAgree = rootView.findViewById(id);
            if (tvIAgree == null) {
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

            // Reached only after all seventeen id lookups succeeded; the root is passed both as
            // rootView and as clAccount.
            return new FragmentRegisterBinding((FrameLayout) rootView, actionBar, btnContinue,
                cbAcceptEmail, clAccount, clAccountBg, clConfirmPasswordBg, clPasswordBg,
                edtConfirmPassword, edtEmail, edtPassword, tvAccount, tvAccountToast,
                tvConfirmPassword, tvConfirmPasswordToast, tvIAgree, tvPassword, tvPasswordToast,
                tvRegisterTitle);
        }
        // The numeric id becomes its package:type/entry name, for example one ending in
        // id/edt_confirm_password, so the message points to the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // A thrown exception rather than a null return keeps callers from ever holding a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
