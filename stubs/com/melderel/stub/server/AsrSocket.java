/*
 * Stand-in for the cloud streaming speech recognition that com.calsafen.doubao.audio.AsrClient
 * talks to: a WebSocket endpoint (ws://127.0.0.1:<port>/api/v2/asr, see AppServer.asrUrl()) that
 * speaks the binary frames of the v2 streaming protocol. Each message is a 4-byte header (version 1
 * and header size 1 in byte 0; message type and flags in byte 1: 1 full client request, 2 audio
 * only, flag 2 the last packet; serialization and compression in byte 2: 1 JSON, 1 gzip), a
 * 4-byte big-endian payload size and the payload. Every request is answered with a full server
 * response (type 9, gzip JSON {reqid, code 1000, message, sequence, result}); the last audio
 * packet gets a negative sequence. It recognises nothing: the text it returns is what the test
 * queued with AppServer.say(), and the duration is counted from the audio bytes it received.
 */
package com.melderel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

final class AsrSocket {
    private final AppServer owner;
    private final ServerSocket server;

    AsrSocket(AppServer owner) throws IOException {
        this.owner = owner;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int port() {
        return server.getLocalPort();
    }

    void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "asr-socket");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String head = readHead(in), key = null;
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            // The upgrade is accepted without checking the Upgrade header or
            // Sec-WebSocket-Version, both of which an RFC 6455 server checks before switching
            // protocols.
            if (!head.startsWith("GET /api/v2/asr") || key == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            String reqid = UUID.randomUUID().toString();
            int sequence = 0, channels = 1, rate = 16000, bits = 16;
            long audioBytes = 0;
            boolean started = false;
            while (true) {
                int b0 = in.read();
                if (b0 < 0) return;
                int opcode = b0 & 0x0f, b1 = in.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                // A client frame without the mask bit is read as unmasked and processed here,
                // whereas RFC 6455 has a server close the connection when a client frame is not
                // masked.
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] payload = new byte[(int) len];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) {
                    frame(out, 8, new byte[0]);
                    return;
                }
                if (opcode == 9) frame(out, 10, payload);
                // The FIN bit is never read, and continuation frames (opcode 0) are skipped, so
                // each binary frame is taken as one whole protocol message. A WebSocket server
                // following RFC 6455 would instead join a fragmented message back together before
                // handling it.
                if (opcode != 2 || payload.length < 8) continue;
                int type = (payload[1] & 0xf0) >> 4, flags = payload[1] & 0x0f, headerSize = (payload[0] & 0x0f) * 4;
                boolean gzip = (payload[2] & 0x0f) == 1;
                int size = ((payload[headerSize] & 0xff) << 24) | ((payload[headerSize + 1] & 0xff) << 16)
                        | ((payload[headerSize + 2] & 0xff) << 8) | (payload[headerSize + 3] & 0xff);
                byte[] body = new byte[Math.min(size, payload.length - headerSize - 4)];
                System.arraycopy(payload, headerSize + 4, body, 0, body.length);
                if (gzip) body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
                if (type == 1) {
                    JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (request.has("request") && request.getAsJsonObject("request").has("reqid"))
                        reqid = request.getAsJsonObject("request").get("reqid").getAsString();
                    if (request.has("audio")) {
                        JsonObject audio = request.getAsJsonObject("audio");
                        if (audio.has("channel")) channels = audio.get("channel").getAsInt();
                        if (audio.has("rate")) rate = audio.get("rate").getAsInt();
                        if (audio.has("bits")) bits = audio.get("bits").getAsInt();
                    }
                    started = true;
                    respond(out, reqid, ++sequence, null, 0);
                } else if (type == 2) {
                    if (!started) {
                        error(out, 45000001, "the full client request must come first");
                        return;
                    }
                    audioBytes += body.length;
                    boolean last = (flags & 2) != 0;
                    long ms = audioBytes * 1000 / Math.max(1, (long) rate * channels * bits / 8);
                    String text = owner.transcript(last);
                    respond(out, reqid, last ? -(++sequence) : ++sequence, text, ms);
                } else error(out, 45000001, "unknown message type " + type);
            }
        } catch (Exception ignored) {
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        while (!s.toString().endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) throw new IOException("closed");
            s.append((char) c);
        }
        return s.toString();
    }

    private static void respond(OutputStream out, String reqid, int sequence, String text, long ms) throws IOException {
        JsonArray result = new JsonArray();
        if (text != null) {
            JsonObject utterance = new JsonObject();
            utterance.addProperty("text", text);
            utterance.addProperty("start_time", 0);
            utterance.addProperty("end_time", ms);
            utterance.addProperty("definite", sequence < 0);
            JsonArray utterances = new JsonArray();
            utterances.add(utterance);
            JsonObject r = new JsonObject();
            r.addProperty("text", text);
            r.addProperty("confidence", 0);
            r.add("utterances", utterances);
            result.add(r);
        }
        JsonObject json = new JsonObject();
        json.addProperty("reqid", reqid);
        json.addProperty("code", 1000);
        json.addProperty("message", "Success");
        json.addProperty("sequence", sequence);
        json.add("result", result);
        JsonObject addition = new JsonObject();
        addition.addProperty("duration", String.valueOf(ms));
        json.add("addition", addition);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(zipped)) {
            z.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
        message(out, new byte[]{0x11, (byte) 0x90, 0x11, 0x00}, zipped.toByteArray(), null);
    }

    private static void error(OutputStream out, int code, String message) throws IOException {
        message(out, new byte[]{0x11, (byte) 0xf0, 0x10, 0x00}, message.getBytes(StandardCharsets.UTF_8), code);
    }

    private static void message(OutputStream out, byte[] header, byte[] body, Integer code) throws IOException {
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        m.writeBytes(header);
        if (code != null) m.writeBytes(int32(code));
        m.writeBytes(int32(body.length));
        m.writeBytes(body);
        frame(out, 2, m.toByteArray());
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static synchronized void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | opcode);
        if (payload.length < 126) f.write(payload.length);
        else if (payload.length < 65536) {
            f.write(126);
            f.write(payload.length >> 8);
            f.write(payload.length);
        } else {
            f.write(127);
            f.writeBytes(new byte[]{0, 0, 0, 0});
            f.writeBytes(int32(payload.length));
        }
        f.writeBytes(payload);
        out.write(f.toByteArray());
        out.flush();
    }
}
