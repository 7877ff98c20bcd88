/*
 * Keeps the chat messages in one list, newest at index 0, while MessageHolders supplies the rows:
 * the message's msgType is the view type, the holders build a binding and holder for that type,
 * and they bind each message. upsert, deleteById and getMessageById share one linear msgId search.
 * Each change is followed by the matching notify call for just that row.
 */
package com.calsafen.ai.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calsafen.ai.view.module.IMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of a MessagesList, newest at position 0; a message is found by its msgId, and its
 * msgType is the row's view type.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {
    private final MessageHolders holders;
    private final List<MESSAGE> items = new ArrayList<>();
    /**
     * Set when the adapter is attached; until then scrollToPosition does nothing.
     */
    private RecyclerView recyclerView;

    public MessagesListAdapter(MessageHolders holders) {
        this.holders = holders;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getMsgType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.onCreateViewHolder(holders.getViewBinding(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holders.onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        // Index 0 is the bottom row of MessagesList's reversed layout; notifyItemInserted(0)
        // shifts the other rows by one without rebinding them.
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll) {
            scrollToPosition(0);
        }
    }

    /**
     * Replaces the message with the same msgId in place, or adds it to the start.
     */
    public void upsert(MESSAGE message, boolean scroll) {
        // A known msgId keeps its row and position, so a message updated several times stays in
        // place; an unknown msgId is added as a new message.
        int index = indexOf(message.getMsgId());
        if (index < 0) {
            addToStart(message, scroll);
        } else {
            items.set(index, message);
            notifyItemChanged(index);
        }
    }

    public void deleteById(String id) {
        int index = indexOf(id);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public MESSAGE getMessageById(String id) {
        int index = indexOf(id);
        return index < 0 ? null : items.get(index);
    }

    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    private int indexOf(String id) {
        for (int i = 0; i < items.size(); i++) {
            // equals is called on each stored msgId, so every stored message needs a non-null id;
            // the search stops at the first match from position 0, so with duplicate ids only the
            // newest is found.
            if (items.get(i).getMsgId().equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
