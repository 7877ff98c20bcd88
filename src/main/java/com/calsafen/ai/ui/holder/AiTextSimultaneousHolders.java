/*
 * Creates and binds rows for the same MsgType side and text-type scheme as AiTextMessageHolders.
 * The difference is on the left: left text rows use the simultaneous layout and holder, which show
 * a translation alongside the text instead of rendering markdown. Right rows still use the text
 * and empty placeholder holders. getViewBinding inflates the layout and onCreateViewHolder casts
 * it, so the two must stay in step for each type.
 */
package com.calsafen.ai.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.calsafen.ai.databinding.ItemAiMessageEmptBinding;
import com.calsafen.ai.databinding.ItemAiMessageRightBinding;
import com.calsafen.ai.databinding.ItemAiSimultaneousLeftBinding;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.MessageHolders;
import com.calsafen.ai.view.ViewHolder;
import com.calsafen.ai.view.module.MsgType;

public class AiTextSimultaneousHolders extends MessageHolders {
    private final LayoutInflater inflater;

    public AiTextSimultaneousHolders(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    // Text type 1 is a normal text message, 2 is an empty placeholder.
    @Override
    public ViewHolder onCreateViewHolder(final ViewBinding binding, int viewType) {
        if (MsgType.isLeftMsg(viewType)) {
            if (MsgType.getMsgTextType(viewType) == MsgType.MSG_TEXT) {
                // The cast only succeeds because getViewBinding inflates
                // ItemAiSimultaneousLeftBinding for this same type.
                return new ViewHoldersSimultaneousTextLeft(binding.getRoot(), (ItemAiSimultaneousLeftBinding) binding);
            }
        } else if (MsgType.isRightMsg(viewType)) {
            if (MsgType.getMsgTextType(viewType) == MsgType.MSG_TEXT) {
                return new ViewHoldersTextRight(binding.getRoot(), (ItemAiMessageRightBinding) binding);
            } else if (MsgType.getMsgTextType(viewType) == MsgType.MSG_EMPT) {
                return new ViewHoldersTextEmpt(binding.getRoot(), (ItemAiMessageEmptBinding) binding);
            }
        }
        return null;
    }

    @Override
    public ViewBinding getViewBinding(ViewGroup parent, int viewType) {
        // These branches match onCreateViewHolder one for one; a type either method does not
        // handle yields null.
        if (MsgType.isLeftMsg(viewType)) {
            if (MsgType.getMsgTextType(viewType) == MsgType.MSG_TEXT) {
                return ItemAiSimultaneousLeftBinding.inflate(inflater, parent, false);
            }
        } else if (MsgType.isRightMsg(viewType)) {
            if (MsgType.getMsgTextType(viewType) == MsgType.MSG_TEXT) {
                return ItemAiMessageRightBinding.inflate(inflater, parent, false);
            } else if (MsgType.getMsgTextType(viewType) == MsgType.MSG_EMPT) {
                return ItemAiMessageEmptBinding.inflate(inflater, parent, false);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object msgObj) {
        // Only MessageInfo objects reach the holder's onBind; other objects leave the row
        // unchanged.
        if (msgObj instanceof MessageInfo) {
            holder.onBind(msgObj);
        }
    }
}
