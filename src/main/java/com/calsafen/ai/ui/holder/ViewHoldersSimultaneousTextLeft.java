/*
 * Binds a MessageInfo into a left row showing its text, its translation, an error line and a
 * loading view. The text fields are filled first. The loading flag then sets the final visibility:
 * while loading, the text and translation are hidden. Otherwise both show, even when empty.
 */
package com.calsafen.ai.ui.holder;

import android.view.View;

import com.calsafen.ai.databinding.ItemAiSimultaneousLeftBinding;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.ViewHolder;

public class ViewHoldersSimultaneousTextLeft extends ViewHolder<MessageInfo, ItemAiSimultaneousLeftBinding> {
    private ItemAiSimultaneousLeftBinding viewBinding;

    public ViewHoldersSimultaneousTextLeft(View itemView, ItemAiSimultaneousLeftBinding viewBinding) {
        super(itemView, viewBinding);
        this.viewBinding = viewBinding;
    }

    @Override
    public void onBind(MessageInfo msgObj) {
        // Null texts clear the views, so a recycled row does not show the previous
        // item's text.
        if (msgObj.getText() != null) {
            // This visibility is provisional, because the loading block below overrides it.
            viewBinding.aiMessageTextView.setVisibility(View.VISIBLE);
            viewBinding.aiMessageTextView.setText(msgObj.getText());
        } else {
            viewBinding.aiMessageTextView.setText("");
        }
        if (msgObj.getTranslation() != null) {
            viewBinding.translation.setVisibility(View.VISIBLE);
            viewBinding.translation.setText(msgObj.getTranslation());
        } else {
            viewBinding.translation.setText("");
        }
        // The error line is set apart from the loading state, so an error can show together with
        // the loading view.
        if (msgObj.getError() != null) {
            viewBinding.aiError.setVisibility(View.VISIBLE);
            viewBinding.aiError.setText(msgObj.getError());
        } else {
            viewBinding.aiError.setVisibility(View.GONE);
        }

        // Runs last, so its visibility choices win over those made above.
        if (msgObj.isLoading()) {
            viewBinding.aiLoading.setVisibility(View.VISIBLE);
            viewBinding.aiMessageTextView.setVisibility(View.GONE);
            viewBinding.translation.setVisibility(View.GONE);
        } else {
            viewBinding.aiMessageTextView.setVisibility(View.VISIBLE);
            viewBinding.translation.setVisibility(View.VISIBLE);
            viewBinding.aiLoading.setVisibility(View.GONE);
        }
    }
}
