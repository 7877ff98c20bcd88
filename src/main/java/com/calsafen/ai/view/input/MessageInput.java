package com.calsafen.ai.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calsafen.ai.databinding.ViewMessageInputBinding;

/**
 * Chat input bar: typed text goes to the InputListener on send (the field is cleared when it
 * accepts it); the microphone button swaps in the hold-to-talk RecordButton, whose recordings go
 * to the AudioMotionEventListener, and the keyboard button swaps back.
 */
public class MessageInput extends LinearLayout {
    private final ViewMessageInputBinding binding;
    private InputListener inputListener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        binding = ViewMessageInputBinding.inflate(LayoutInflater.from(context), this);
        binding.messageSendButton.setOnClickListener(v -> {
            if (inputListener != null && inputListener.onSubmit(binding.messageInput.getText())) {
                binding.messageInput.setText("");
            }
        });
        binding.audioSendButton.setOnClickListener(v -> showAudioInput(true));
        binding.keyboardSendButton.setOnClickListener(v -> showAudioInput(false));
        showAudioInput(false);
    }

    private void showAudioInput(boolean audio) {
        binding.audioInputTv.setVisibility(audio ? VISIBLE : GONE);
        binding.keyboardSendButton.setVisibility(audio ? VISIBLE : GONE);
        binding.audioSendButton.setVisibility(audio ? GONE : VISIBLE);
        binding.messageInput.setVisibility(audio ? GONE : VISIBLE);
        binding.messageSendButton.setVisibility(audio ? GONE : VISIBLE);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAudioAudioMotionEvent(AudioMotionEventListener listener) {
        binding.audioInputTv.setAudioMotionEventListener(listener);
    }

    public interface InputListener {
        /**
         * @return true when the input was accepted
         */
        boolean onSubmit(CharSequence input);
    }

    public interface AudioMotionEventListener {
        /**
         * @param audioPath        the recorded PCM file
         * @param audioMotionEvent the MotionEvent action that ended the recording
         */
        void onAudioMotionEvent(String audioPath, int audioMotionEvent);
    }
}
