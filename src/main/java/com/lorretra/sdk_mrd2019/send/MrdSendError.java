package com.lorretra.sdk_mrd2019.send;

/**
 * Handed out by Lorretra.getMrdSend() before Lorretra.init: every command comes back without a
 * frame (status 0).
 */
public class MrdSendError extends MrdSendCallback {
}
