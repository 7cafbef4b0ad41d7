/*
 * Turns dates into display strings: today's date as yyyy-MM-dd, and any timestamp as a Chinese
 * relative label. formatTimeAgo picks the label from the absolute gap to now, then from
 * isSameYear, getDayDifference and isSameWeek, all of which read fields from default-zone
 * Calendars.
 */
package com.zalvolin.enterprise.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static String getTodayDate() {
        Calendar cal= Calendar.getInstance();
        long time=System.currentTimeMillis();
        cal.setTimeInMillis(time);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(cal.getTime());
        return date;
    }



    /**
     * 按间隔时间格式化：
     * 刚刚（10分钟以内）
     * xx分钟前
     * 今天 17:55
     * 昨天 17:55
     * 星期三 17:55（同一周内）
     * 其余 yyyy-MM-dd HH:mm
     */
    public static String formatTimeAgo(long time) {
        // DateFormat.getInstance() is cast so applyPattern can swap patterns; day names follow the
        // default locale.
        SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getInstance();
        Date date = new Date(time);
        Date now = new Date();
        long distance = now.getTime() - date.getTime();
        // A future timestamp is labelled like one equally far in the past.
        if (distance < 0) {
            distance = Math.abs(distance);
        }
        long tenMinutes = 1000 * 60 * 10;
        long hours = 1000 * 60 * 60;
        // Exactly ten minutes still gives 刚刚; a 35-minute gap gives 2,100,000 / 60,000 = 35 分钟前.
        if (distance <= tenMinutes) {
            return "刚刚";
        } else if (distance < hours) {//小于1小时
            return distance / (1000 * 60) + "分钟前";
        } else {
            if (!isSameYear(date, now)) {//如果不是同一年
                format.applyPattern("yyyy-MM-dd HH:mm");
                return format.format(date);
            }
            // Positive when date is later in the year than now; yesterday gives -1, a week ago -7.
            int dayDistance = getDayDifference(date, now);
            if (dayDistance == 0) {
                format.applyPattern("HH:mm");//17:32
                return "今天 " + format.format(date);
            } else if (dayDistance == -1) {
                format.applyPattern("HH:mm");
                return "昨天 " + format.format(date);
            } else if (dayDistance >= -7) {//同一周否
                if (isSameWeek(date)) {
                    format.applyPattern("EEEE");
                    String week = format.format(date);//星期四
                    format.applyPattern("HH:mm");
                    return week + " " + format.format(date);
                } else {
                    format.applyPattern("yyyy-MM-dd HH:mm");
                    return format.format(date);
                }
            } else {
                format.applyPattern("yyyy-MM-dd HH:mm");
                return format.format(date);
            }
        }
    }

    /**
     * 是否与当前时间同一周（只比较周数）
     */
    public static boolean isSameWeek(Date other) {
        if (other == null) return false;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(new Date());
        c2.setTime(other);
        // WEEK_OF_YEAR follows the default locale's first day of week, and years are not compared.
        int weekNum1 = c1.get(Calendar.WEEK_OF_YEAR);
        int weekNum2 = c2.get(Calendar.WEEK_OF_YEAR);
        return weekNum1 == weekNum2;
    }

    /**
     * 是否同一年
     */
    public static boolean isSameYear(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date1);
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * 得到相差的天数
     */
    public static int getDayDifference(Date firstDate, Date secondDate) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(firstDate);
        int day1 = c1.get(Calendar.DAY_OF_YEAR);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(secondDate);
        int day2 = c2.get(Calendar.DAY_OF_YEAR);
        // Years are ignored, so e.g. 3 March minus 4 March gives -1, while dates in different
        // years give an unrelated number.
        return day1 - day2;
    }
}
