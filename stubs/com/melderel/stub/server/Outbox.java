/*
 * Stand-in for the mail and SMS delivery behind the app's server (verification codes): messages
 * "sent" to an e-mail address or phone number land here, where a test reads them the way a user
 * reads a mail. An SMS provider stand-in may deliver its own codes here too (send), and the server
 * stand-in accepts a phone code found here, as the real server asks the SMS provider.
 */
package com.melderel.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Outbox {
    private static final Pattern CODE = Pattern.compile("\\b(\\d{4,8})\\b");
    private static final Map<String, List<Object[]>> BOXES = new LinkedHashMap<>();

    private Outbox() {
    }

    /** Delivers a message to an address (e-mail or phone number). */
    public static synchronized void send(String address, String message) {
        BOXES.computeIfAbsent(key(address), k -> new ArrayList<>())
                .add(new Object[]{message, System.currentTimeMillis()});
    }

    /** All messages delivered to the address, oldest first. */
    public static synchronized List<String> messages(String address) {
        List<String> out = new ArrayList<>();
        for (Object[] m : BOXES.getOrDefault(key(address), List.of())) out.add((String) m[0]);
        return out;
    }

    /** The code in the newest message to the address, or null when none holds one. */
    public static String lastCode(String address) {
        return lastCode(address, 0);
    }

    /** The code in the newest message to the address delivered at or after the given time. */
    public static synchronized String lastCode(String address, long since) {
        List<Object[]> box = BOXES.getOrDefault(key(address), List.of());
        for (int i = box.size() - 1; i >= 0; i--) {
            if ((long) box.get(i)[1] < since) break;
            Matcher m = CODE.matcher((String) box.get(i)[0]);
            if (m.find()) return m.group(1);
        }
        return null;
    }

    public static synchronized void clear() {
        BOXES.clear();
    }

    private static String key(String address) {
        return address == null ? "" : address.trim().toLowerCase();
    }
}
