/*
 * Runs the chat screen, where typed text and recorded speech become chat bubbles and AI replies
 * stream into a MessagesListAdapter. initWidget builds the list with one greeting bubble and asks
 * for the record-audio permission; the screen finishes if the permission is refused. Typed input
 * is added to the shared listText history and the whole history goes to AiMessageViewModel, which
 * posts every later list change through its own handler. The viewModel field is set only in
 * initWindows, so inputText and inputAudio depend on that step having run before any input
 * arrives.
 */
package com.calsafen.ai.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;

import com.melderel.com.common.app.Activity;
import com.blankj.utilcode.util.PermissionUtils;
import com.calsafen.ai.R;
import com.calsafen.ai.databinding.ActivityAiMessageBinding;
import com.calsafen.ai.ui.holder.AiTextMessageHolders;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.MessagesListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosts the list, the input bar and two buttons that open the simultaneous and face-to-face
 * screens.
 */
public class AiMessageActivity extends Activity<ActivityAiMessageBinding> {

    private ActivityAiMessageBinding binding;
    private MessagesListAdapter<MessageInfo> adapter;
    private AiTextMessageHolders holders;
    private AiMessageViewModel viewModel;

    @Override
    protected ActivityAiMessageBinding getContentLayout() {
        return ActivityAiMessageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
    }

    /**
     * Holds every text sent so far, in order; the view model adds final speech results to this
     * same list, and each request sends the whole list.
     */
    private List<String> listText;

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        binding = getBinding();
        listText = new ArrayList<>();
        holders = new AiTextMessageHolders(getLayoutInflater());
        adapter = new MessagesListAdapter<>(holders);
        binding.chatList.setAdapter(adapter);
        // The greeting bubble is built by getTest, so its first constructor argument is 100000000
        // + 1 = 100000001.
        adapter.addToStart(getTest(100000000), true);

        MessageInfo messageInfo = new MessageInfo(200000002, "1002", null, null, null, new Date());

        // Asked after the list is set up; the permission callback closes the screen if the user
        // refuses.
        getPermission();
    }

    @Override
    protected void initClick() {
        super.initClick();
        binding.inputEditText.setInputListener(this::inputText);
        // Only the audioPant value is passed on; the int argument is not used by inputAudio.
        binding.inputEditText.setAudioAudioMotionEvent(this::inputAudio);
        binding.simultaneous.setOnClickListener(this::simultaneous);
        binding.faceToFace.setOnClickListener(this::faceToFace);
    }

    private void faceToFace(View view) {
        Intent intent = new Intent(this, AiFaceToFaceActivity.class);
        startActivity(intent);
    }

    private void simultaneous(View view) {
        Intent intent = new Intent(this, AiSimultaneousActivity.class);
        startActivity(intent);
    }

    private void inputAudio(String audioPant, int audioAudioMotionEvent) {
        viewModel.audioToText(getApplicationContext(), adapter, listText, audioPant);
    }

    /**
     * Null or empty input is ignored, and true is returned in every case.
     */
    private boolean inputText(CharSequence charSequence) {
        if (null != charSequence && charSequence.length() > 0) {
            String input = charSequence.toString();
            MessageInfo messageInfo = new MessageInfo(200000001, "1", input, null, null, new Date());
            // The text is added before the request is made, so the new line is part of the history
            // sent to the AI.
            listText.add(input);
            viewModel.sendTextToAI(getApplicationContext(), adapter, listText);
            // The user bubble is added at once, while the view model's loading bubble is posted
            // with a 100 ms delay, so the loading bubble ends up above this one.
            adapter.addToStart(messageInfo, true);
        }
        return true;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initWindows() {
        super.initWindows();
        viewModel = new ViewModelProvider(this).get(AiMessageViewModel.class);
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

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch-down reaches the keyboard-hiding step; all events still go to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                // 隐藏屏幕上的软件键盘
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
            } catch (Exception ignore) {

            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds the greeting bubble from a string resource; the id passed in is increased by one.
     */
    private MessageInfo getTest(int what) {
        return new MessageInfo(what + 1, "1", getString(R.string.Smart_Voice_Assistant), "", null, new Date());
    }
}
