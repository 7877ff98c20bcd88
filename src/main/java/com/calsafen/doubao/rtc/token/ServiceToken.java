/*
 * Produces the signed headers for one HTTP request with an HMAC-SHA256 signature v4 scheme.
 * getHeaders hashes the body, formats a GMT timestamp, and builds a canonical request from the
 * method, path, sorted Action/Version query and four named headers. The hash of that request goes
 * into a string to sign, which is signed with a key derived by chaining HMACs over the day, region
 * and service. As a side effect it also writes the full request URL back into the given SignInfo.
 * The static URLENCODER bit set is filled once at class load and read by the query encoder.
 */
package com.calsafen.doubao.rtc.token;

import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Formatter;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;

/**
 * Builds request headers signed with the HMAC-SHA256 signature v4 scheme.
 */
public class ServiceToken {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    private static final String CONST_ENCODE = "0123456789ABCDEF";
    /**
     * Marks the unreserved bytes (letters, digits and -_.~) that signStringEncoder copies as they
     * are; every other byte value is percent-encoded.
     */
    private static final BitSet URLENCODER = new BitSet(256);

    static {
        for (int i = 'a'; i <= 'z'; i++) {
            URLENCODER.set(i);
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            URLENCODER.set(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            URLENCODER.set(i);
        }
        URLENCODER.set('-');
        URLENCODER.set('_');
        URLENCODER.set('.');
        URLENCODER.set('~');
    }

    public Headers getHeaders(SignInfo signInfo) throws Exception {
        // A null body is replaced in the caller's SignInfo, so the SHA-256 digest and the
        // x-content-sha256 header still get a value (the hash of zero bytes).
        if (signInfo.getBody() == null) {
            signInfo.setBody(new byte[0]);
        }

        new HashMap<String, String>() {{
            put("Limit", "1");
        }};
        final String contentSha256 = hashSHA256(signInfo.getBody());
        // Basic ISO 8601 form in GMT; its first 8 characters (the year, month and day) are used in
        // the credential scope and in key derivation.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String xDate = dateFormat.format(signInfo.getDate());
        final String shortXDate = xDate.substring(0, 8);
        // A TreeMap iterates keys in sorted order, so Action always comes before Version and the
        // query string has one canonical form.
        final SortedMap<String, String> queries = new TreeMap<>();
        queries.put("Action", signInfo.getAction());
        queries.put("Version", signInfo.getVersion());

        //step 1: build a canonical request
        StringBuilder canonicalStringBuilder = new StringBuilder();
        StringBuilder queryStrBuilder = new StringBuilder();

        for (String key : queries.keySet()) {
            queryStrBuilder.append(signStringEncoder(key))
                    .append("=").append(signStringEncoder(queries.get(key))).append("&");
        }
        // Drops the trailing '&'. This is safe here because queries always holds two keys.
        queryStrBuilder.deleteCharAt(queryStrBuilder.length() - 1);
        // The header lines and the signed-header list must use the same names in the same order as
        // the Headers built below, or the signature will not match.
        canonicalStringBuilder.append(signInfo.getMethod()).append("\n")
                .append(signInfo.getPath()).append("\n")
                .append(queryStrBuilder).append("\n")
                .append("host:").append(signInfo.getHost()).append("\n")
                .append("x-date:").append(xDate).append("\n")
                .append("x-content-sha256:").append(contentSha256).append("\n")
                .append("content-type:").append(signInfo.getContentType()).append("\n\n")
                .append("host;x-date;x-content-sha256;content-type").append("\n")
                .append(contentSha256);
        System.out.println("canonicalStringBuilder---" + canonicalStringBuilder);

        //step 2: build a string to sign
        final String hashcanonicalString = hashSHA256(canonicalStringBuilder.toString().getBytes());
        // Scope is day/region/service/request, the same four values fed to genSigningSecretKeyV4.
        String credentialScope = shortXDate + "/" + signInfo.getRegion() + "/" + signInfo.getService() + "/request";
        final String signString = "HMAC-SHA256" + "\n"
                + xDate + "\n"
                + credentialScope + "\n"
                + hashcanonicalString;
        //step 3: sign the request
        byte[] signKey = genSigningSecretKeyV4(signInfo.getSk(), shortXDate, signInfo.getRegion(),
                signInfo.getService());
        final String signature = new String(toHexString(hmacSHA256(signKey, signString)));

        System.out.println("xDate==" + xDate);

        //step 4: build the full request URL
        // The system property wearbuds.aiUrl (the stand-in's rootUrl()) points the AI cloud calls at another server.
        signInfo.setUrl(new URL(new URL(System.getProperty("wearbuds.aiUrl", signInfo.getSchema() + "://" + signInfo.getHost())), signInfo.getPath() + "?" + queryStrBuilder));

        // Each header value repeats exactly what went into the canonical request. Authorization
        // carries the access key with the scope, the signed-header list and the hex signature.
        return new Headers.Builder()
                .add("Host", signInfo.getHost())
                .add("X-Date", xDate)
                .add("X-Content-Sha256", contentSha256)
                .add("Content-Type", signInfo.getContentType())
                .add("Authorization", "HMAC-SHA256"
                        + " Credential=" + signInfo.getAk() + "/" + credentialScope
                        + ", SignedHeaders=host;x-date;x-content-sha256;content-type"
                        + ", Signature=" + signature)
                .build();
    }

    /**
     * Percent-encodes the UTF-8 bytes of the source, keeping unreserved bytes and writing
     * uppercase hex for the rest. For example, "a b/" becomes "a%20b%2F" because '/' is 0x2F,
     * giving indexes 2 and 15. A null source returns null.
     */
    private String signStringEncoder(String source) {
        if (source == null) return null;
        StringBuilder bf = new StringBuilder(source.length());
        ByteBuffer bb = UTF_8.encode(source);
        while (bb.hasRemaining()) {
            // Masking with 0xFF turns a signed byte into a value from 0 to 255. For example, 'é'
            // becomes the bytes 0xC3 and 0xA9, which encode as "%C3%A9".
            int b = bb.get() & 0xFF;
            if (URLENCODER.get(b)) {
                bf.append((char) b);
            } else if (b == ' ') {
                bf.append("%20");
            } else {
                bf.append("%");
                char hex1 = CONST_ENCODE.charAt(b >> 4);
                char hex2 = CONST_ENCODE.charAt(b & 0xF);
                bf.append(hex1);
                bf.append(hex2);
            }
        }
        return bf.toString();
    }


    /**
     * Returns the SHA-256 digest as lowercase hex, so 32 bytes become 64 characters. Any failure
     * is rethrown with a message that names hashing.
     */
    private String hashSHA256(byte[] content) throws Exception {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return toHexString(md.digest(content));
        } catch (Exception e) {
            throw new Exception(
                    "Unable to compute hash while signing request: " + e.getMessage(), e);
        }
    }

    /**
     * Keys the MAC with the raw key bytes and returns the 32-byte tag unencoded, so it can serve
     * as the next key in the chain.
     */
    private byte[] hmacSHA256(byte[] key, String content) throws Exception {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(content.getBytes());
        } catch (Exception e) {
            throw new Exception(
                    "Unable to calculate a request signature: " + e.getMessage(), e
            );
        }
    }

    /**
     * Each step keys the next HMAC: the secret is keyed over the day, then over the region, then
     * over the service, and finally over the literal "request".
     */
    private byte[] genSigningSecretKeyV4(String secretKey, String date, String region, String service)
            throws Exception {
        byte[] kDate = hmacSHA256(secretKey.getBytes(), date);
        byte[] kRegion = hmacSHA256(kDate, region);
        byte[] kService = hmacSHA256(kRegion, service);
        return hmacSHA256(kService, "request");
    }

    /**
     * Writes two lowercase hex digits per byte. Formatter treats a negative byte as unsigned, so
     * -1 becomes "ff".
     */
    private String toHexString(byte[] b) {
        Formatter formatter = new Formatter();
        for (byte bb : b) {
            formatter.format("%02x", bb);
        }
        return formatter.toString();
    }
}
