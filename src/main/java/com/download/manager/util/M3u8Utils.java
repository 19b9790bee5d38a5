/*
 * Text and file helpers for turning remote m3u8 playlists into local ones. They map urls to
 * relative paths and file names, rewrite key and segment lines, append to a .record log beside a
 * playlist, and delete a download directory. Every method is static and works on plain strings or
 * files, with no state kept between calls.
 */
package com.download.manager.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：m3u8下载用到的链接、路径与文件工具
 */
public class M3u8Utils {

    /**
     * 删除目录及其全部内容
     */
    public static boolean deleteDir(File dir) {
        // listFiles returns null for a plain file or an unreadable directory, so a file is simply
        // deleted. The returned result reflects only the final delete of dir itself, not of its
        // children.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * 把#EXT-X-KEY行的URI改成本地key文件名（key与本地m3u8保存在同一目录）
     */
    public static String convertKeyLine(String line) {
        int start = line.indexOf("URI=\"");
        if (start < 0) {
            return line;
        }
        start += "URI=\"".length();
        int end = line.indexOf('"', start);
        if (end < 0) {
            return line;
        }
        return line.substring(0, start) + toFileName(getUrlName(line.substring(start, end))) + line.substring(end);
    }

    /**
     * 取start之后到end为止（含end）的文本，如 URI="k/a.key" 以 URI=" 与 .key 取得 k/a.key；找不到时返回""
     */
    public static String extractBetween(String s, String start, String end) {
        int from = s.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        // The search for end begins after start, so text inside start itself cannot match end.
        int to = s.indexOf(end, from);
        if (to < 0) {
            return "";
        }
        return s.substring(from, to + end.length());
    }

    /**
     * 链接的协议与主机部分，不以/结尾，如 http://host:8080/a/b.m3u8 得 http://host:8080
     */
    public static String getRootUrl(String url) {
        int end = url.indexOf('/', url.indexOf("://") < 0 ? 0 : url.indexOf("://") + 3);
        return end < 0 ? url : url.substring(0, end);
    }

    /**
     * 把已下载m3u8中的相对链接改成基于baseUrl（以/开头的基于根链接）的完整链接
     */
    public static void fixRelativeUrls(String path, String baseUrl) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines, tag lines starting with #, and lines already containing :// are
                // kept as they are. URIs inside tags such as #EXT-X-KEY are not touched here.
                if (!line.isEmpty() && !line.startsWith("#") && !line.contains("://")) {
                    line = (line.startsWith("/") ? getRootUrl(baseUrl) : baseUrl) + line;
                }
                lines.add(line);
            }
        }
        // The whole file is read into memory first because FileWriter truncates path when it
        // opens. Lines are written back with \n endings.
        try (Writer writer = new FileWriter(path)) {
            for (String line : lines) {
                writer.write(line);
                writer.write("\n");
            }
        }
    }

    /**
     * 链接对应的本地相对路径：主机/路径，去掉查询参数，如 http://h:80/a/b.m3u8?t=1 得 h_80/a/b.m3u8
     */
    public static String urlToPath(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        String rest = url.contains("://") ? url.substring(url.indexOf("://") + 3) : url;
        int slash = rest.indexOf('/');
        // With no / after the host, only the sanitized host is returned. The path keeps its
        // slashes because toFileName is applied to the host alone.
        return slash < 0 ? toFileName(rest) : toFileName(rest.substring(0, slash)) + rest.substring(slash);
    }

    /**
     * 记录已保存的ts：在m3u8文件旁的.record文件里追加一行
     */
    public static void saveRecord(String m3u8Path, String record) {
        // The true flag opens the file in append mode, creating it if missing. Write errors are
        // printed and not passed on.
        try (Writer writer = new FileWriter(m3u8Path + ".record", true)) {
            writer.write(record);
            writer.write("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否为完整的http(s)链接
     */
    public static boolean checkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 链接最后一段路径，不含查询参数
     */
    public static String getUrlName(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        // lastIndexOf gives -1 when there is no /, so the whole url is returned. A url ending in /
        // gives an empty name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 把文件名中不能用于文件名的字符换成_
     */
    public static String toFileName(String name) {
        // The regex covers backslash, slash, colon, asterisk, question mark, double quote, angle
        // brackets and pipe.
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
