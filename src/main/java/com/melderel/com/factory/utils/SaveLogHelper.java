/*
 * Appends timestamped log lines to a temp log file when the log-save setting is on. A single
 * static instance holds the target file, looked up once when the class loads, and a buffer that
 * receives one line per call, is written out in UTF-8 in append mode, and is then replaced with an
 * empty one.
 */
package com.melderel.com.factory.utils;

import android.text.TextUtils;

import com.melderel.com.common.helper.FileHelper;
import com.melderel.com.factory.persistence.Setting;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

public class SaveLogHelper {
    private static SaveLogHelper instance = new SaveLogHelper();
    private StringBuffer stringBuilder = new StringBuffer();
    private File file = FileHelper.INSTANCE.getLogTmpFile();

    public static void saveLogMessageToFile(String receiveMessage) {
        if (!Setting.INSTANCE.getLogSaveSwitch()) {
            return;
        }

        // Null or empty messages are dropped, so no bare timestamp lines are written.
        if (TextUtils.isEmpty(receiveMessage)) {
            return;
        }
        try {
            // Each line is "<time>::::<message>\n". In the pattern, "SSS" after the colon is
            // milliseconds.
            instance.stringBuilder.append(TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd HH:mm:ss:SSS"))
                    .append("::::")
                    .append(receiveMessage).append("\n");
            FileIOUtils.writeFileFromIS(instance.file,
                    new ByteArrayInputStream(instance.stringBuilder.toString().getBytes("utf-8")), true);

            StringBuffer stringBuilder = instance.stringBuilder;
            stringBuilder.delete(0, stringBuilder.length() - 1);
            instance.stringBuilder = new StringBuffer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
