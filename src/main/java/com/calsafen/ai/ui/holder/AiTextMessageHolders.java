/*
 * Creates and binds the rows of a chat message list by splitting each view type, through MsgType,
 * into a side (left or right) and a text type. getViewBinding inflates the layout for a type, and
 * onCreateViewHolder then casts that binding and wraps it in the matching holder. Both methods
 * must therefore map every type to the same binding class. Left text rows get the markdown holder,
 * and right rows get either the text holder or the empty placeholder holder.
 */
package com.calsafen.ai.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.calsafen.ai.databinding.ItemAiMessageEmptBinding;
import com.calsafen.ai.databinding.ItemAiMessageLeftBinding;
import com.calsafen.ai.databinding.ItemAiMessageRightBinding;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.MessageHolders;
import com.calsafen.ai.view.ViewHolder;
import com.calsafen.ai.view.module.MsgType;

public class AiTextMessageHolders extends MessageHolders {
    private final LayoutInflater inflater;

    public AiTextMessageHolders(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    // Text type 1 is a normal text message, 2 is an empty placeholder.
    @Override
    public ViewHolder onCreateViewHolder(final ViewBinding binding, int viewType) {
        // The left side has only a text holder, so a left type with any other text type falls
        // through to null, as does a type on neither side.
        if (MsgType.isLeftMsg(viewType)) {
            if (MsgType.getMsgTextType(viewType) == MsgType.MSG_TEXT) {
                return new ViewHoldersTextLeft(binding.getRoot(), (ItemAiMessageLeftBinding) binding);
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
        // These branches match onCreateViewHolder one for one, because the binding returned here
        // is cast there; adding a type means changing both.
        if (MsgType.isLeftMsg(viewType)) {
            if (MsgType.getMsgTextType(viewType) == MsgType.MSG_TEXT) {
                // Passing false takes the parent's layout params without attaching the view, since
                // the list adds the row itself.
                return ItemAiMessageLeftBinding.inflate(inflater, parent, false);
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
        // Non-MessageInfo objects are skipped, which leaves the row showing whatever it was last
        // bound to.
        if (msgObj instanceof MessageInfo) {
            holder.onBind(msgObj);
        }
    }
}
