/*
 * Binds a MessageInfo into a right row with text, translation, an error line and a loading
 * animation. Unlike the left holders, a null text or translation hides its view instead of
 * clearing it. Loading then hides the container, text and translation and starts the animation.
 * When not loading, it shows only the container again and stops the animation.
 */
package com.calsafen.ai.ui.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calsafen.ai.databinding.ItemAiMessageRightBinding;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.ViewHolder;

public class ViewHoldersTextRight extends ViewHolder<MessageInfo, ItemAiMessageRightBinding> {
    private ItemAiMessageRightBinding viewBinding;

    public ViewHoldersTextRight(View itemView, ItemAiMessageRightBinding viewBinding) {
        super(itemView, viewBinding);
        this.viewBinding = viewBinding;
    }

    @Override
    public void onBind(MessageInfo msgObj) {
        // A null text hides the view, so a recycled row never shows stale text.
        if (msgObj.getText() != null) {
            viewBinding.aiMessageTextView.setVisibility(View.VISIBLE);
            viewBinding.aiMessageTextView.setText(msgObj.getText());
        } else {
            viewBinding.aiMessageTextView.setVisibility(View.GONE);
        }
        if (msgObj.getTranslation() != null) {
            viewBinding.translation.setVisibility(View.VISIBLE);
            viewBinding.translation.setText(msgObj.getTranslation());
        } else {
            viewBinding.translation.setVisibility(View.GONE);
        }
        if (msgObj.getError() != null) {
            viewBinding.aiError.setVisibility(View.VISIBLE);
            viewBinding.aiError.setText(msgObj.getError());
        } else {
            viewBinding.aiError.setVisibility(View.GONE);
        }
        // Runs last, so loading overrides the visibility set by the null checks above.
        if (msgObj.isLoading()) {
            viewBinding.aiLoading.setVisibility(View.VISIBLE);
            viewBinding.aiMessageContainer.setVisibility(View.GONE);
            viewBinding.translation.setVisibility(View.GONE);
            viewBinding.aiMessageTextView.setVisibility(View.GONE);

            AnimationDrawable drawable = (AnimationDrawable) viewBinding.aiLoading.getBackground();
            if (drawable != null) {
                drawable.start();
            }
        } else {
            // Text and translation keep the visibility from their null checks here, so a null
            // field stays hidden after loading ends.
            viewBinding.aiLoading.setVisibility(View.GONE);
            viewBinding.aiMessageContainer.setVisibility(View.VISIBLE);
            // Stopped on each non-loading bind, so a recycled row does not keep an earlier
            // message's animation running.
            AnimationDrawable drawable = (AnimationDrawable) viewBinding.aiLoading.getBackground();
            if (drawable != null) {
                drawable.stop();
            }
        }
    }
}
