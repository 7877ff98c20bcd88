/*
 * Drives a face-to-face speech translation screen: two language pickers, a record button, two
 * pairs of mic-mode buttons, a chat list and an elapsed-time clock in the action bar. initWindows
 * creates the view model and initWidget hands it the list adapter. Click handlers call startRecord
 * or stopRecod on the view model while the activity switches button visibility and runs a
 * one-second Handler timer. Recording needs RECORD_AUDIO, and a refusal finishes the activity.
 */
package com.calsafen.ai.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.melderel.com.common.app.Activity;
import com.blankj.utilcode.util.PermissionUtils;
import com.calsafen.ai.databinding.ActivityAiFacetofaceBinding;
import com.calsafen.ai.ui.holder.AiTextSimultaneousHolders;
import com.calsafen.ai.ui.module.LanguageModel;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.MessagesListAdapter;

public class AiFaceToFaceActivity extends Activity<ActivityAiFacetofaceBinding> {
    /**
     * Cached from getBinding in initWidget and null before then.
     */
    private ActivityAiFacetofaceBinding binding;
    /**
     * Replaced by the pickers and read on every startRecord call, so a new choice takes effect the
     * next time recording starts.
     */
    private LanguageModel srcLanguageModel;
    private LanguageModel tgtLanguageModel;
    private AiFaceToFaceViewModel viewModel;
    private MessagesListAdapter<MessageInfo> adapter;
    private AiTextSimultaneousHolders holders;
    private Runnable timerRunnable;
    /**
     * Advanced only by timerRunnable, reset to zero by record, and each wraps at 60.
     */
    private int seconds = 0;
    private int minutes = 0;
    private int hours = 0;

    // 创建一个Handler对象，并用于更新计时器的时间
    private final Handler handler = new Handler();

    @Override
    protected ActivityAiFacetofaceBinding getContentLayout() {
        return ActivityAiFacetofaceBinding.inflate(getLayoutInflater());

    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
    }


    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // initWidget relies on viewModel already being set by initWindows, because setAdapter is
        // called on it below.
        binding = getBinding();
        // Defaults are Chinese as the source with tgtCode "zh" and US English as the target with
        // tgtCode "en"; the view model reads these tgtCodes as the language to translate into.
        srcLanguageModel = new LanguageModel("简体中文（中国）","cmn-Hans-CN", "Chinese (Simplified) (China)","C");
        srcLanguageModel.setTgtCode("zh");
        tgtLanguageModel = new LanguageModel("英语（美国）","en-US", "English (US)","E");
        tgtLanguageModel.setTgtCode("en");
        // The request is asynchronous: widget setup continues here, and any finish happens later
        // from the permission callback.
        getPermission();

        holders = new AiTextSimultaneousHolders(getLayoutInflater());
        adapter = new MessagesListAdapter<>(holders);
        binding.chatList.setAdapter(adapter);
        // The same adapter goes to the view model, which inserts recognized and translated
        // messages into it from its handler.
        viewModel.setAdapter(adapter);

        initTimer();
    }

    @Override
    protected void initClick() {
        super.initClick();
        binding.btnSrcLanguage.setOnClickListener(this::srcLanguage);
        binding.btnTgtLanguage.setOnClickListener(this::tgtLanguage);
        binding.btnRecord.setOnClickListener(this::record);
        // Both "selected" mic buttons act as the stop control, whichever mode is active.
        binding.btnEarphoneSel.setOnClickListener(this::stopRecod);
        binding.btnPhoneSel.setOnClickListener(this::stopRecod);
        binding.btnEarphone.setOnClickListener(this::openBtMic);
        binding.btnPhone.setOnClickListener(this::closeBtMic);
    }

    private void tgtLanguage(View view) {
        // Languages can change only while idle, because btnRecord stays hidden from record until
        // stopRecod.
        if(binding.btnRecord.getVisibility()!=View.VISIBLE) {
            return;
        }
        LanguageBottomSheetDialogFragment languageBottomSheetDialogFragment = new LanguageBottomSheetDialogFragment(0, new LanguageBottomSheetDialogFragment.LanguageBottomSheetDialogListener() {
            @Override
            public void onLanguageSelect(LanguageModel model) {
                binding.tvTgtLanguage.setText(model.getName());
                tgtLanguageModel = model;
            }
        });
        languageBottomSheetDialogFragment.show(getSupportFragmentManager(), languageBottomSheetDialogFragment.getTag());
    }

    private void srcLanguage(View view) {
        if(binding.btnRecord.getVisibility()!=View.VISIBLE) {
            return;
        }
        LanguageBottomSheetDialogFragment languageBottomSheetDialogFragment = new LanguageBottomSheetDialogFragment(0, new LanguageBottomSheetDialogFragment.LanguageBottomSheetDialogListener() {
            @Override
            public void onLanguageSelect(LanguageModel model) {
                binding.tvSrcLanguage.setText(model.getName());
                srcLanguageModel = model;
            }
        });
        languageBottomSheetDialogFragment.show(getSupportFragmentManager(), languageBottomSheetDialogFragment.getTag());
    }

    private void openBtMic(View view) {
        // Restarts recognition with btMic true. The view model then listens in the target language
        // and translates into the source language.
        viewModel.startRecord(this, srcLanguageModel, tgtLanguageModel, true);
        // The selected earphone button and the plain phone button are shown, so tapping phone
        // switches modes and tapping the selected earphone button stops recording.
        binding.btnEarphoneSel.setVisibility(View.VISIBLE);
        binding.btnPhoneSel.setVisibility(View.GONE);
        binding.btnEarphone.setVisibility(View.GONE);
        binding.btnPhone.setVisibility(View.VISIBLE);
    }

    private void closeBtMic(View view) {
        // Restarts recognition in the default direction, source language into target language, and
        // mirrors the button state.
        viewModel.startRecord(this, srcLanguageModel, tgtLanguageModel, false);
        binding.btnEarphoneSel.setVisibility(View.GONE);
        binding.btnPhoneSel.setVisibility(View.VISIBLE);
        binding.btnEarphone.setVisibility(View.VISIBLE);
        binding.btnPhone.setVisibility(View.GONE);
    }

    private void stopRecod(View view) {
        // Stops with release true and shows btnRecord again, so the languages can be picked and
        // recording started anew.
        viewModel.stopRecod(true);
        binding.btnRecord.setVisibility(View.VISIBLE);
        // Removes the pending tick but keeps the counters, so the display stays frozen on the
        // final elapsed time until record resets it.
        handler.removeCallbacks(timerRunnable);
        updateTimerDisplay();
        binding.btnEarphoneSel.setVisibility(View.GONE);
        binding.btnPhoneSel.setVisibility(View.GONE);
        binding.btnEarphone.setVisibility(View.GONE);
        binding.btnPhone.setVisibility(View.GONE);
    }

    private void record(View view) {
        // A fresh recording always starts in phone mode (btMic false).
        viewModel.startRecord(this, srcLanguageModel, tgtLanguageModel,false);
        binding.btnRecord.setVisibility(View.GONE);
        hours = 0;
        minutes = 0;
        seconds = 0;
        // Shows 00:00:00 at once, then one tick per second.
        updateTimerDisplay();
        // The first tick lands one second later. Each tick reposts itself, so the chain runs until
        // removeCallbacks drops it.
        handler.postDelayed(timerRunnable, 1000);
        binding.btnEarphoneSel.setVisibility(View.GONE);
        binding.btnPhoneSel.setVisibility(View.VISIBLE);
        binding.btnEarphone.setVisibility(View.VISIBLE);
        binding.btnPhone.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWindows() {
        super.initWindows();
        viewModel = new ViewModelProvider(this).get(AiFaceToFaceViewModel.class);
    }

    private void getPermission() {
        // If any part of RECORD_AUDIO is refused, the screen closes, since nothing here works
        // without the microphone.
        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO).callback((allGranted, granted, deniedForever, denied) -> {
            if (!allGranted){
                finish();
            }
        }).request();
    }

    /**
     * Only builds the runnable; counting begins when record posts it.
     */
    private void initTimer() {
        // 创建一个Runnable，用于更新计时器的时间
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // 更新计时器的时间
                seconds++;
                // Rollover example: from 00:59:59 a tick makes seconds 60, so seconds becomes 0
                // and minutes 60, then minutes becomes 0 and hours 1, giving 01:00:00. Hours has
                // no upper bound.
                if (seconds >= 60) {
                    seconds = 0;
                    minutes++;
                    if (minutes >= 60) {
                        minutes = 0;
                        hours++;
                    }
                }

                // 显示当前的时间
                updateTimerDisplay();

                // 设置下一次更新计时器时间的延迟
                handler.postDelayed(this, 1000);
            }
        };
    }

    private void updateTimerDisplay() {
        // %02d pads each field to two digits; hours above 99 simply print wider.
        String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        binding.actionBar.setTitle(timeString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view argument is ignored. This releases the recognizer and removes the timer
        // callback so the runnable stops reposting itself after destruction.
        stopRecod(null);
    }
}
