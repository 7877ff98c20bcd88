package com.calsafen.ai.view;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Tells the message list which binding and holder show each view type (a MsgType code) and how a
 * message is bound.
 */
public abstract class MessageHolders {

    public abstract ViewBinding getViewBinding(ViewGroup parent, int viewType);

    public abstract ViewHolder onCreateViewHolder(ViewBinding binding, int viewType);

    public abstract void onBindViewHolder(ViewHolder holder, Object msgObj);
}
