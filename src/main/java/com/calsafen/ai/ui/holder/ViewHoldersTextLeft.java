/*
 * Binds a MessageInfo into a left row whose text is rendered as markdown through MarkwonUtil, with
 * an error line and a loading animation. Content is set first. The loading flag then either hides
 * the text and its container and starts the animation, or shows them and stops it.
 */
package com.calsafen.ai.ui.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calsafen.ai.databinding.ItemAiMessageLeftBinding;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.util.MarkwonUtil;
import com.calsafen.ai.view.ViewHolder;

public class ViewHoldersTextLeft extends ViewHolder<MessageInfo, ItemAiMessageLeftBinding> {
    private ItemAiMessageLeftBinding viewBinding;

    public ViewHoldersTextLeft(View itemView, ItemAiMessageLeftBinding viewBinding) {
        super(itemView, viewBinding);
        this.viewBinding = viewBinding;
    }

    @Override
    public void onBind(MessageInfo msgObj) {
        // A null text clears the previous markdown in a recycled row.
        if (msgObj.getText() != null) {
            // The helper is fetched with the view's context on each bind, and its setMarkdown
            // renders the text into the view.
            MarkwonUtil.getMarkDown(viewBinding.aiMessageTextView.getContext()).setMarkdown(viewBinding.aiMessageTextView, msgObj.getText());
        } else {
            viewBinding.aiMessageTextView.setText("");
        }
        if (msgObj.getError() != null) {
            viewBinding.aiError.setVisibility(View.VISIBLE);
            viewBinding.aiError.setText(msgObj.getError());
        } else {
            viewBinding.aiError.setVisibility(View.GONE);
        }
        // Runs after the content steps, so loading hides the text even when a text was just set.
        if (msgObj.isLoading()) {
            viewBinding.aiLoading.setVisibility(View.VISIBLE);
            viewBinding.aiMessageTextView.setVisibility(View.GONE);
            viewBinding.aiMessageContainer.setVisibility(View.GONE);
            // The background is cast to an AnimationDrawable, and a null background simply skips
            // the animation.
            AnimationDrawable drawable = (AnimationDrawable) viewBinding.aiLoading.getBackground();
            if (drawable != null) {
                drawable.start();
            }
        } else {
            viewBinding.aiMessageTextView.setVisibility(View.VISIBLE);
            viewBinding.aiLoading.setVisibility(View.GONE);
            viewBinding.aiMessageContainer.setVisibility(View.VISIBLE);
            // Stopping on every non-loading bind keeps a recycled row from running an animation
            // that was started for an earlier loading message.
            AnimationDrawable drawable = (AnimationDrawable) viewBinding.aiLoading.getBackground();
            if (drawable != null) {
                drawable.stop();
            }
        }
    }
}
