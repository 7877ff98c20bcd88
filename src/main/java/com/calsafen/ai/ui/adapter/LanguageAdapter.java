/*
 * Shows a list of LanguageModel rows, each with its name and its getEn value, and keeps a single
 * selection across them. A click on a row sets that row's flag in the shared list and clears every
 * other row's flag. It then redraws the whole list so each row recolors its name from its own
 * flag. After the user picks a row, the caller reads the chosen model back through getSelected.
 */
package com.calsafen.ai.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calsafen.ai.databinding.ItemAiLanguageBinding;
import com.calsafen.ai.ui.module.LanguageModel;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Stored by reference, so selection flags set here also change the caller's list.
     */
    private List<LanguageModel> mDatas;

    public LanguageAdapter(Context mContext, List<LanguageModel> mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAiLanguageBinding binding = ItemAiLanguageBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new NormalHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NormalHolder normalHolder = (NormalHolder) holder;
        LanguageModel modelSingle = mDatas.get(position);
        normalHolder.binding.language.setText(modelSingle.getName());
        normalHolder.binding.pingyin.setText(modelSingle.getEn());
        // The click uses the position captured at bind time; notifyDataSetChanged then rebinds
        // every row, so the previously selected row is recolored too.
        normalHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(position);
                notifyDataSetChanged();
            }
        });
        // Both branches set a color, so a recycled view never carries the selected color over from
        // another row.
        if (modelSingle.isSelected()) {
            normalHolder.binding.language.setTextColor(Color.parseColor("#00C9AE"));
        } else {
            normalHolder.binding.language.setTextColor(Color.parseColor("#333333"));
        }

    }

    /**
     * Visits every item, so after a call exactly one model is flagged when the position is in
     * range. With an out-of-range position, none is flagged.
     */
    private void setSelected(int position) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == position) {
                mDatas.get(i).setSelected(true);
            } else {
                mDatas.get(i).setSelected(false);
            }
        }
    }

    /**
     * Returns the first flagged model, or null when nothing was picked or the list is empty.
     */
    public LanguageModel getSelected() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelected()) {
                return mDatas.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    private class NormalHolder extends BaseViewHolder {
        private ItemAiLanguageBinding binding;

        public NormalHolder(ItemAiLanguageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

}
