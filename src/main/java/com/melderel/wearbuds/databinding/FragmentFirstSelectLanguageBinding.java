/*
 * Gives typed, non-null references to the fourteen required child views of the
 * fragment_first_select_language layout, which has a RelativeLayout root. Each inflate overload
 * builds the tree from that layout and delegates to bind. bind finds each child by id in field
 * order and passes them to the private constructor. The eleven radio buttons are looked up one by
 * one from the root rather than through rgLanguage, so the binding does not check that they sit
 * inside that group. A missing child makes bind throw a NullPointerException naming its id, and a
 * root of another type makes the final cast fail.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.wearbuds.R;
import com.melderel.wearbuds.widget.view.MultiLineRadioGroup;

public final class FragmentFirstSelectLanguageBinding implements ViewBinding {
    /**
     * Private; callers read it through getRoot, which returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ButtonK btOk;

    @NonNull
    public final RadioButton rbAr;

    @NonNull
    public final RadioButton rbDe;

    @NonNull
    public final RadioButton rbEn;

    @NonNull
    public final RadioButton rbEs;

    @NonNull
    public final RadioButton rbFr;

    @NonNull
    public final RadioButton rbIt;

    @NonNull
    public final RadioButton rbJa;

    @NonNull
    public final RadioButton rbKo;

    @NonNull
    public final RadioButton rbTr;

    @NonNull
    public final RadioButton rbZh;

    @NonNull
    public final RadioButton rbZhRtw;

    @NonNull
    public final MultiLineRadioGroup rgLanguage;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind after all fourteen lookups have succeeded.
     */
    private FragmentFirstSelectLanguageBinding(@NonNull RelativeLayout rootView,
            @NonNull ButtonK btOk, @NonNull RadioButton rbAr, @NonNull RadioButton rbDe,
            @NonNull RadioButton rbEn, @NonNull RadioButton rbEs, @NonNull RadioButton rbFr,
            @NonNull RadioButton rbIt, @NonNull RadioButton rbJa, @NonNull RadioButton rbKo,
            @NonNull RadioButton rbTr, @NonNull RadioButton rbZh, @NonNull RadioButton rbZhRtw,
            @NonNull MultiLineRadioGroup rgLanguage, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btOk = btOk;
        this.rbAr = rbAr;
        this.rbDe = rbDe;
        this.rbEn = rbEn;
        this.rbEs = rbEs;
        this.rbFr = rbFr;
        this.rbIt = rbIt;
        this.rbJa = rbJa;
        this.rbKo = rbKo;
        this.rbTr = rbTr;
        this.rbZh = rbZh;
        this.rbZhRtw = rbZhRtw;
        this.rgLanguage = rgLanguage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFirstSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, so layout parameters on the layout's
        // root element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFirstSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, so the parent only supplies layout parameters here.
        // The addView below does the attaching and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_first_select_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFirstSelectLanguageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The lookups run in a fixed order starting with bt_ok, and the first one that returns
            // null leaves the labelled block with id still set to it.
            id = R.id.bt_ok;
            ButtonK btOk = ViewBindings.findChildViewById(rootView, id);
            if (btOk == null) {
                break missingId;
            }

            id = R.id.rb_ar;
            RadioButton rbAr = ViewBindings.findChildViewById(rootView, id);
            if (rbAr == null) {
                break missingId;
            }

            id = R.id.rb_de;
            RadioButton rbDe = ViewBindings.findChildViewById(rootView, id);
            if (rbDe == null) {
                break missingId;
            }

            id = R.id.rb_en;
            RadioButton rbEn = ViewBindings.findChildViewById(rootView, id);
            if (rbEn == null) {
                break missingId;
            }

            id = R.id.rb_es;
            RadioButton rbEs = ViewBindings.findChildViewById(rootView, id);
            if (rbEs == null) {
                break missingId;
            }

            id = R.id.rb_fr;
            RadioButton rbFr = ViewBindings.findChildViewById(rootView, id);
            if (rbFr == null) {
                break missingId;
            }

            id = R.id.rb_it;
            RadioButton rbIt = ViewBindings.findChildViewById(rootView, id);
            if (rbIt == null) {
                break missingId;
            }

            id = R.id.rb_ja;
            RadioButton rbJa = ViewBindings.findChildViewById(rootView, id);
            if (rbJa == null) {
                break missingId;
            }

            id = R.id.rb_ko;
            RadioButton rbKo = ViewBindings.findChildViewById(rootView, id);
            if (rbKo == null) {
                break missingId;
            }

            id = R.id.rb_tr;
            RadioButton rbTr = ViewBindings.findChildViewById(rootView, id);
            if (rbTr == null) {
                break missingId;
            }

            id = R.id.rb_zh;
            RadioButton rbZh = ViewBindings.findChildViewById(rootView, id);
            if (rbZh == null) {
                break missingId;
            }

            id = R.id.rb_zh_rtw;
            RadioButton rbZhRtw = ViewBindings.findChildViewById(rootView, id);
            if (rbZhRtw == null) {
                break missingId;
            }

            // The group is fetched only after all eleven buttons, so if rg_language alone were
            // absent, every button lookup would still run before the failure is reported.
            id = R.id.rg_language;
            MultiLineRadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rgLanguage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned views; the RelativeLayout cast
            // throws ClassCastException for any other root type.
            return new FragmentFirstSelectLanguageBinding((RelativeLayout) rootView, btOk, rbAr,
                    rbDe, rbEn, rbEs, rbFr, rbIt, rbJa, rbKo, rbTr, rbZh, rbZhRtw, rgLanguage,
                    tvTitle);
        }
        // If rb_zh_rtw is absent, for example, id equals R.id.rb_zh_rtw here and the message ends
        // in <package>:id/rb_zh_rtw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
