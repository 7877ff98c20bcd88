// Stand-in for MobTech SMSSDK (not served): no SMS can be sent from here. A code request is
// answered on the registered handlers: refused (RESULT_ERROR with the reason) before the user has
// agreed to the privacy policy (com.mob.MobSDK), otherwise a six-digit code is delivered to the
// phone number through the server stand-in's Outbox (where the server checks it, as the real one
// asks the SMS provider) and reported as sent (RESULT_COMPLETE).
package cn.smssdk;

import com.melderel.stub.server.Outbox;
import com.mob.MobSDK;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    private SMSSDK() {}

    public static void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        boolean sent = MobSDK.isPolicyGranted() && phone != null && !phone.trim().isEmpty();
        Object data = sent ? Boolean.TRUE
                : new IllegalStateException(MobSDK.isPolicyGranted() ? "no phone number" : "privacy policy not agreed");
        if (sent) Outbox.send(phone.trim(), "Your Wearbuds verification code is "
                + String.format("%06d", RANDOM.nextInt(1_000_000)) + ". It is valid for 10 minutes.");
        for (EventHandler handler : handlers) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, sent ? RESULT_COMPLETE : RESULT_ERROR, data);
        }
    }
}
