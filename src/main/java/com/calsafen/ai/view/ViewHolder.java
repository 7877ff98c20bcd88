package com.calsafen.ai.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A row of the message list over its view binding; onBind shows one message.
 */
public abstract class ViewHolder<T, VB extends ViewBinding> extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView, VB binding) {
        super(itemView);
    }

    public abstract void onBind(T msgObj);
}
