/*
 * Converts second and millisecond durations to and from clock strings, and reformats RFC 3339 date
 * strings. Duration parsing splits "h:m:s" into three fields and returns -1 for a bad shape or
 * number. The three date methods follow one pattern: parse with Time.parse3339, and on
 * TimeFormatException take the third dash-separated part up to any 'T'. formatDcDate and
 * formatDcDateTime then return that text as year/month/day joined by slashes, while
 * convertToEpochTime re-parses it as a date-only string.
 */
package com.belrobex.dixim.android.util;

import android.text.format.Time;
import android.util.TimeFormatException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String convertSecToHhmmss(int timeSec) {
        // 数字の形式を定義
        DecimalFormat df = new DecimalFormat("00");
        // "00" pads to at least two digits without capping, so 3725 gives "01:02:05" and 360000
        // gives "100:00:00".
        return df.format(timeSec / 3600)
                + ":" + df.format((timeSec % 3600) / 60)
                + ":" + df.format(timeSec % 60);
    }

    public static String convertSecToMm(int timeSec) {
        // 数字の形式を定義
        DecimalFormat df = new DecimalFormat("0");
        // Leftover seconds are truncated: 125 gives "2".
        return df.format(timeSec / 60);
    }

    public static int getDurationMsec(String time) {
        if (time == null) {
            return -1;
        }

        int durationMsec = 0;
        //時間データの分割
        String[] tmp = time.split(":",0);

        // Input such as "1:30" has two fields and returns -1; split with limit 0 also drops a
        // trailing empty field, so "1:2:" fails too.
        if (tmp.length != 3) {
            return -1;
        }

        try {
            // Hours and minutes must be integers, but seconds may be fractional: "01:02:03.5"
            // gives 3,720,000 + 3,500 = 3,723,500. The int sum overflows above about 596 hours.
            durationMsec += (Integer.parseInt(tmp[0]) * 3600 + Integer.parseInt(tmp[1]) * 60) * 1000;
            durationMsec += (int) (Double.parseDouble(tmp[2]) * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }

        return durationMsec;
    }

    public static String formatDcDate(String time){
        if(time == null ){
            return null;
        }

        //timeを解析する
        Time tempTime = new Time();
        try{
            tempTime.parse3339(time);
        }catch(TimeFormatException e){
            //RFC3339形式でない場合、yyyy-MM-DD部分のみを取り出して yyyy/MM/DD 形式で返す。
            String[] spaceSplit = time.split("-");
            if(spaceSplit.length < 3){
                return null;
            }
            // When there is no 'T', the whole third part is kept as the day.
            int tIndex = spaceSplit[2].indexOf('T');
            if(tIndex == -1){
                tIndex = spaceSplit[2].length();
            }
            String fixedTime = spaceSplit[0]+"/"+spaceSplit[1]+"/"+spaceSplit[2].substring(0,tIndex);
            return fixedTime;
        }

        //normalize: Convert this time to milliseconds(msec)
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // normalize(false) returns epoch milliseconds, which SimpleDateFormat renders in the
        // default time zone.
        Date d = new Date(tempTime.normalize(false));
        String str = sdf.format(d);
        return str;
    }

    public static String formatDcDateTime( String time){
        if(time == null ){
            return null;
        }

        //timeを解析する
        Time tempTime = new Time();
        try{
            tempTime.parse3339(time);
        }catch(TimeFormatException e){
            //RFC3339形式でない場合、yyyy-MM-DD部分のみを取り出して yyyy/MM/DD 形式で返す。
            String[] spaceSplit = time.split("-");
            if(spaceSplit.length < 3){
                return null;
            }
            int tIndex = spaceSplit[2].indexOf('T');
            if(tIndex == -1){
                tIndex = spaceSplit[2].length();
            }
            String fixedTime = spaceSplit[0]+"/"+spaceSplit[1]+"/"+spaceSplit[2].substring(0,tIndex);
            // This fallback has no time part, unlike the "HH:mm" output of the successful parse.
            return fixedTime;
        }
        //normalize: Convert this time to milliseconds(msec)
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date d = new Date(tempTime.normalize(false));
        String str = sdf.format(d);
        return str;
    }

    public static Long convertToEpochTime(String time){
        if(time == null ){
            return null;
        }

        //timeを解析する
        Time tempTime = new Time();
        try{
            tempTime.parse3339(time);
        }catch(TimeFormatException e){
            //RFC3339形式でない場合、yyyy-MM-DD部分のみを取り出して再解析する。
            String[] spaceSplit = time.split("-");
            if(spaceSplit.length < 3){
                return null;
            }
            int tIndex = spaceSplit[2].indexOf('T');
            if(tIndex == -1){
                tIndex = spaceSplit[2].length();
            }

            String fixedTime = spaceSplit[0]+"-"+spaceSplit[1]+"-"+spaceSplit[2].substring(0,tIndex);
            try{
                // If the date-only string still fails to parse, any exception returns null.
                tempTime.parse3339(fixedTime);
            }catch(Exception e2){
                return null;
            }
        }

        // The boxed result is null only when the input is null or both parses fail.
        return tempTime.normalize(false);
    }
}
