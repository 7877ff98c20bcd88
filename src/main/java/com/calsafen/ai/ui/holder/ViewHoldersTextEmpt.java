/*
 * Placeholder row holder: it keeps its binding, but onBind changes nothing, so the row shows
 * exactly what its layout defines whatever the message holds.
 */
package com.calsafen.ai.ui.holder;

import android.view.View;

import com.calsafen.ai.databinding.ItemAiMessageEmptBinding;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.ViewHolder;

public class ViewHoldersTextEmpt extends ViewHolder<MessageInfo, ItemAiMessageEmptBinding> {
    private ItemAiMessageEmptBinding viewBinding;

    public ViewHoldersTextEmpt(View itemView, ItemAiMessageEmptBinding viewBinding) {
        super(itemView, viewBinding);
        this.viewBinding = viewBinding;
    }

    @Override
    public void onBind(MessageInfo msgObj) {
    }
}
