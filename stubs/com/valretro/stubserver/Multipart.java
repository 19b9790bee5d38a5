/*
 * Part of the stand-in API server (see ApiServer): reads the file parts of a multipart/form-data
 * body, as Retrofit's @Multipart calls (user/uppic, bbs/add) send them, and its plain form fields
 * (the signed parameters of feedback/uppic).
 */
package com.valretro.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

final class Multipart {
    private Multipart() {
    }

    /**
     * Puts each part that has a filename into files, under "name" or "name#2", "name#3"… for repeats,
     * and each plain form field into fields unless it is there.
     */
    static void parse(String contentType, byte[] body, Map<String, byte[]> files, Map<String, String> fields) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // past the CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = attr(head, "name");
                int from = headEnd + 4, to = next - 2; // the part's data, before the CRLF ahead of the boundary
                if (name != null && attr(head, "filename") != null) {
                    String key = name;
                    for (int i = 2; files.containsKey(key); i++) key = name + "#" + i;
                    files.put(key, Arrays.copyOfRange(body, from, to));
                } else if (name != null) {
                    fields.putIfAbsent(name, new String(body, from, to - from, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String attr) {
        int i = head.indexOf(" " + attr + "=\"");
        if (i < 0) i = head.indexOf(";" + attr + "=\"");
        if (i < 0) return null;
        int s = i + attr.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
