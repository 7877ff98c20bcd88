/*
 * Builds the picker rows from a fixed table, binds them to a list with an index bar, and reports
 * the OK choice through a listener given to the constructor. Side decides which code becomes
 * srcCode; tgtCode is always the translator code. Side and listener are plain fields, not saved
 * state, so a picker the framework recreates comes back with no listener and closes itself in
 * onCreate.
 */
package com.calsafen.ai.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calsafen.ai.databinding.FragmentBottomSheetLanguageBinding;
import com.calsafen.ai.ui.adapter.LanguageAdapter;
import com.calsafen.ai.ui.module.LanguageModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Language picker: the languages A-Z with an index bar; OK hands the tapped one to the listener.
 * Side 0 picks a spoken language (srcCode for the speech recognizer, tgtCode for the translator);
 * side 1 picks a translation target, so its srcCode carries the translator's code too.
 */
public class LanguageBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Name, recognizer code (BCP-47), English name, translator code; sorted by English name.
     */
    private static final String[][] LANGUAGES = {
            {"阿拉伯语（沙特阿拉伯）", "ar-SA", "Arabic (Saudi Arabia)", "ar"},
            {"简体中文（中国）", "cmn-Hans-CN", "Chinese (Simplified) (China)", "zh"},
            {"繁體中文（台灣）", "cmn-Hant-TW", "Chinese (Traditional) (Taiwan)", "zh-Hant"},
            {"英语（英国）", "en-GB", "English (UK)", "en"},
            {"英语（美国）", "en-US", "English (US)", "en"},
            {"法语（法国）", "fr-FR", "French (France)", "fr"},
            {"德语（德国）", "de-DE", "German (Germany)", "de"},
            {"意大利语（意大利）", "it-IT", "Italian (Italy)", "it"},
            {"日语（日本）", "ja-JP", "Japanese (Japan)", "ja"},
            {"韩语（韩国）", "ko-KR", "Korean (South Korea)", "ko"},
            {"葡萄牙语（巴西）", "pt-BR", "Portuguese (Brazil)", "pt"},
            {"俄语（俄罗斯）", "ru-RU", "Russian (Russia)", "ru"},
            {"西班牙语（西班牙）", "es-ES", "Spanish (Spain)", "es"},
            {"泰语（泰国）", "th-TH", "Thai (Thailand)", "th"},
            {"越南语（越南）", "vi-VN", "Vietnamese (Vietnam)", "vi"},
    };

    /**
     * 1 puts translator codes in srcCode; any other value puts recognizer codes there.
     */
    private final int side;
    private final LanguageBottomSheetDialogListener listener;

    public LanguageBottomSheetDialogFragment(int side, LanguageBottomSheetDialogListener listener) {
        this.side = side;
        this.listener = listener;
    }

    /** For the framework's restore only: a restored picker has lost its listener and closes itself. */
    public LanguageBottomSheetDialogFragment() {
        this(0, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing right away keeps OK from calling a null listener on a recreated picker.
        if (listener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentBottomSheetLanguageBinding binding = FragmentBottomSheetLanguageBinding.inflate(inflater, container, false);
        List<LanguageModel> languages = new ArrayList<>();
        for (String[] row : LANGUAGES) {
            // The last argument is the first letter of the English name, e.g. "Korean (South
            // Korea)" gives "K", which the index bar matches.
            LanguageModel model = new LanguageModel(row[0], side == 1 ? row[3] : row[1], row[2], row[2].substring(0, 1));
            // Always the translator code, so en-GB and en-US both get "en".
            model.setTgtCode(row[3]);
            languages.add(model);
        }
        LanguageAdapter adapter = new LanguageAdapter(requireContext(), languages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.recyList.setLayoutManager(layoutManager);
        binding.recyList.setAdapter(adapter);
        binding.fastIndexView.setOnIndexSelectListener(letter -> {
            for (int i = 0; i < languages.size(); i++) {
                // The rows are sorted, so the first row with the letter starts its group; a letter
                // with no language does nothing.
                if (languages.get(i).getEnFirst().equals(letter)) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvOk.setOnClickListener(v -> {
            LanguageModel selected = adapter.getSelected();
            // OK with nothing selected only closes the sheet.
            if (selected != null) {
                listener.onLanguageSelect(selected);
            }
            dismiss();
        });
        return binding.getRoot();
    }

    public interface LanguageBottomSheetDialogListener {
        void onLanguageSelect(LanguageModel model);
    }
}
