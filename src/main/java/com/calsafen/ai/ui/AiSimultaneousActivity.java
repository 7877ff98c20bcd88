/*
 * Runs a live interpretation screen that records speech in one language, lists the recognized and
 * translated text, and shows the elapsed recording time in the action bar. Recording, playback of
 * spoken output and the Bluetooth microphone are all handled by AiSpeechRecognizerViewModel. The
 * screen passes it the two language codes chosen in bottom-sheet dialogs. The record and stop
 * buttons swap visibility, and the visible recording button also blocks language changes. The
 * seconds, minutes and hours counters are shared by record, stopRecod and a self-posting timer
 * Runnable on the main-thread handler.
 */
package com.calsafen.ai.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.melderel.com.common.app.Activity;
import com.blankj.utilcode.util.PermissionUtils;
import com.calsafen.ai.databinding.ActivityAiSimultaneousBinding;
import com.calsafen.ai.ui.holder.AiTextSimultaneousHolders;
import com.calsafen.ai.ui.module.LanguageModel;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.MessagesListAdapter;

public class AiSimultaneousActivity extends Activity<ActivityAiSimultaneousBinding> {

    private ActivityAiSimultaneousBinding binding;
    private AiTextSimultaneousHolders holders;
    private MessagesListAdapter<MessageInfo> adapter;
    /**
     * Default codes that are sent to the view model when recording starts; a dialog choice
     * replaces them.
     */
    private String srcLanguage = "cmn-Hans-CN";
    private String tgtLanguage = "en";
    private AiSpeechRecognizerViewModel viewModel;

    @Override
    protected ActivityAiSimultaneousBinding getContentLayout() {
        return ActivityAiSimultaneousBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);

    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        binding = getBinding();
        getPermission();
        holders = new AiTextSimultaneousHolders(getLayoutInflater());
        adapter = new MessagesListAdapter<>(holders);
        binding.chatList.setAdapter(adapter);
        // initWidget uses the view model, so initWindows must already have assigned it.
        viewModel.setAdapter(adapter);
        viewModel.initCallback();

        //初始化计时器
        initTimer();
    }

    @Override
    protected void initClick() {
        super.initClick();
        binding.btnSrcLanguage.setOnClickListener(this::srcLanguage);
        binding.btnTgtLanguage.setOnClickListener(this::tgtLanguage);
        binding.btnRecord.setOnClickListener(this::record);
        binding.btnRecording.setOnClickListener(this::stopRecod);
        binding.btnText.setOnClickListener(this::btnText);
        binding.btnStartSpeeck.setOnClickListener(this::btnStartSpeeck);
        binding.btnStopSpeeck.setOnClickListener(this::btnStopSpeeck);
    }

    /**
     * Stops spoken output and swaps the button back to the start button.
     */
    private void btnStopSpeeck(View view) {
        viewModel.stopSpeak();
        binding.btnStopSpeeck.setVisibility(View.GONE);
        binding.btnStartSpeeck.setVisibility(View.VISIBLE);
    }

    private void btnStartSpeeck(View view) {
        viewModel.startSpeak();
        binding.btnStartSpeeck.setVisibility(View.GONE);
        binding.btnStopSpeeck.setVisibility(View.VISIBLE);
    }

    /**
     * A visible recording button means a session is running, so the language cannot change partway
     * through; this dialog is given 1 and the source dialog is given 0.
     */
    private void tgtLanguage(View view) {
        if (binding.btnRecording.getVisibility() == View.VISIBLE)
            return;
        LanguageBottomSheetDialogFragment dialogFragment = new LanguageBottomSheetDialogFragment(
                1,
                new LanguageBottomSheetDialogFragment.LanguageBottomSheetDialogListener() {
                    @Override
                    public void onLanguageSelect(LanguageModel languageModel) {
                        binding.tvTgtLanguage.setText(languageModel.getName());
                        // The target language also stores getSrcCode from the chosen model.
                        tgtLanguage = languageModel.getSrcCode();
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
    }

    private void srcLanguage(View view) {
        if (binding.btnRecording.getVisibility() == View.VISIBLE)
            return;
        LanguageBottomSheetDialogFragment dialogFragment = new LanguageBottomSheetDialogFragment(
                0,
                new LanguageBottomSheetDialogFragment.LanguageBottomSheetDialogListener() {
                    @Override
                    public void onLanguageSelect(LanguageModel languageModel) {
                        binding.tvSrcLanguage.setText(languageModel.getName());
                        srcLanguage = languageModel.getSrcCode();
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
    }

    private void btnText(View view) {
        // Sends the Bluetooth microphone request to the view model, passing this activity.
        viewModel.openBtMic(this);
    }

    /**
     * Also called from onDestroy with a null view; removing the callback stops the ticks, and the
     * counters keep their last value until the next recording.
     */
    private void stopRecod(View view) {
        viewModel.stopRecod();
        binding.btnRecording.setVisibility(View.GONE);
        binding.btnRecord.setVisibility(View.VISIBLE);
        handler.removeCallbacks(timerRunnable);
        updateTimerDisplay();
    }

    /**
     * Resets the counters and shows 00:00:00; the first tick arrives after 1000 ms.
     */
    private void record(View view) {
        viewModel.audioToText(this, srcLanguage, tgtLanguage);
        binding.btnRecord.setVisibility(View.GONE);
        binding.btnRecording.setVisibility(View.VISIBLE);
        hours = 0;
        minutes = 0;
        seconds = 0;
        updateTimerDisplay();
        handler.postDelayed(timerRunnable, 1000);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWindows() {
        super.initWindows();
        viewModel = new ViewModelProvider(this).get(AiSpeechRecognizerViewModel.class);
    }

    private void getPermission() {
        // 检查并请求录音权限
        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    if (!isAllGranted) {
                        finish();
                    }
                })
                .request();
    }

    /**
     * The elapsed recording time, advanced only by timerRunnable.
     */
    private int seconds = 0;
    private int minutes = 0;
    private int hours = 0;
    /**
     * Built on the activity's thread, so the timer ticks and display updates run on the main
     * looper.
     */
    private final Handler handler = new Handler();
    private Runnable timerRunnable;

    private void initTimer() {
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // Rollover example: 00:00:59 becomes 00:01:00, and 00:59:59 becomes 01:00:00;
                // hours have no limit.
                seconds++;
                if (seconds >= 60) {
                    seconds = 0;
                    minutes++;
                    if (minutes >= 60) {
                        minutes = 0;
                        hours++;
                    }
                }
                updateTimerDisplay();
                // The Runnable posts itself again every second until stopRecod removes it.
                handler.postDelayed(this, 1000);
            }
        };
    }

    private void updateTimerDisplay() {
        // Each field is padded to two digits, so 1 h 5 min 9 s shows as 01:05:09; hours of 100 or
        // more show three digits.
        String time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        binding.actionBar.setTitle(time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops recognition and the timer so no ticks are posted after the screen is gone.
        stopRecod(null);
    }
}
