/*
 * Turns the time left until a wall-clock millisecond timestamp into a Chinese hours-and-minutes
 * phrase, or null when that time is more than a day away or too short to produce any text.
 */
package com.zj.zjsdk.utils;

public class CountdownFormatter {
    /**
     * Example with 2h30m45s left: the hour branch takes 2 and leaves 30m45s, the minute branch
     * takes 30, giving "2小时30分钟后". The comparisons are strict, so exactly one hour skips the hour
     * branch and gives "60分钟后". A past time or one under a minute appends nothing and returns
     * null.
     */
    public static String formatCountdown(long timeStamp) {
        long countdown = timeStamp - System.currentTimeMillis();
        StringBuilder des = new StringBuilder();
        if (countdown > 1000L * 60 * 60 * 24 * 31 * 12) {
            return null;
        }
        // only countdowns of at most one day are formatted
        if (countdown > (1000 * 60 * 60 * 24)) {
            return null;
        }
        if (countdown > (1000 * 60 * 60 * 24)) {
            long day = countdown / (1000 * 60 * 60 * 24);
            countdown = countdown % (1000 * 60 * 60 * 24);
            if (day > 0) {
                des.append(day + "天");
            }
        }
        if (countdown > (1000 * 60 * 60)) {
            long hour = countdown / (1000 * 60 * 60);
            countdown = countdown % (1000 * 60 * 60);
            if (hour > 0) {
                des.append(hour + "小时");
            }
        }
        if (countdown > (1000 * 60)) {
            long minute = countdown / (1000 * 60);
            countdown = countdown % (1000 * 60);
            if (minute > 0) {
                des.append(minute + "分钟后");
            }
        }
        // Every appended part has at least three characters, so this amounts to a non-empty check.
        if (des.length() > 1) {
            return des.toString();
        } else {
            return null;
        }
    }
}
