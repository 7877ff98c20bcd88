/*
 * Records the microphone while the button is pressed. ACTION_DOWN opens a dialog and starts
 * AudioRecorderUtil writing to a cache file. Moves change the dialog's hint by whether the finger
 * is above the button. Lifting either stops the recording or, when lifted above the button or on
 * ACTION_CANCEL, cancels it. The listener is called from the recorder's onStop callback, not from
 * the touch handler, and dismissDialog clears the shared dialog and binding fields.
 */
package com.calsafen.ai.view.audio;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calsafen.ai.R;
import com.calsafen.ai.databinding.DialogRecordBinding;
import com.calsafen.ai.util.AudioRecorderUtil;
import com.calsafen.ai.view.input.MessageInput;

import java.io.File;

/**
 * Hold-to-talk button: pressing records the microphone to a PCM file while a dialog shows the
 * level; releasing hands the file to the listener, releasing above the button cancels.
 */
public class RecordButton extends AppCompatTextView {
    /**
     * Passed to startRecord together with the channel count and the file path.
     */
    private static final int MAX_SECONDS = 60;
    private MessageInput.AudioMotionEventListener listener;
    private DialogRecordBinding dialogBinding;
    private Dialog dialog;
    private String audioPath;
    /**
     * The action handed to the listener with the path; start sets it to ACTION_UP, and the release
     * path sets it again before stopping.
     */
    private int endAction;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.hold_to_talk);
    }

    public void setAudioMotionEventListener(MessageInput.AudioMotionEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps this view receiving the rest of the gesture. Y is
        // relative to the view, so a negative Y means the finger is above the button's top edge.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dialogBinding != null) {
                    dialogBinding.rcAudioStateText.setText(event.getY() < 0 ? R.string.release_to_cancel : R.string.release_to_send);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (event.getY() < 0) {
                    cancel();
                } else {
                    endAction = event.getAction();
                    // The listener is not called here; it is called once the recorder reports
                    // onStop.
                    AudioRecorderUtil.getInstance().stopRecord();
                    dismissDialog();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }
        return true;
    }

    private void start() {
        // Every press records to the same file name in the cache directory.
        audioPath = new File(getContext().getCacheDir(), "ai_record.pcm").getPath();
        dialogBinding = DialogRecordBinding.inflate(LayoutInflater.from(getContext()));
        dialogBinding.rcAudioStateText.setText(R.string.release_to_send);
        dialog = new Dialog(getContext());
        dialog.setContentView(dialogBinding.getRoot());
        dialog.show();
        endAction = MotionEvent.ACTION_UP;
        // Two channels, as the recognizer is told (AsrClientUtles); the level is measured then.
        AudioRecorderUtil.getInstance().startRecord(getContext(), 2, MAX_SECONDS, audioPath, new AudioRecorderUtil.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                if (listener != null) {
                    listener.onAudioMotionEvent(audioPath, endAction);
                }
                // post runs the dismissal on the view's UI thread, whatever thread the recorder
                // calls onStop from.
                post(RecordButton.this::dismissDialog);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onDb(double db) {
                // Read into a local so the posted lambda keeps its binding even if dismissDialog
                // clears the field before the lambda runs.
                DialogRecordBinding binding = dialogBinding;
                if (binding != null) {
                    binding.btnWxVoice.post(() -> binding.btnWxVoice.setDb(db));
                }
            }

            @Override
            public void onAudioData(byte[] data, byte[] channelR, byte[] channelL) {
            }
        });
    }

    private void cancel() {
        AudioRecorderUtil.getInstance().cancelRecord();
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing both fields turns a second call into a no-op, and ACTION_MOVE and onDb stop
            // updating once the dialog is gone.
            dialog = null;
            dialogBinding = null;
        }
    }
}
