package com.lanretix.media.kddismartboxremote.StbRemote.util;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;

/**
 * スマートダビング用ユーティリティ
 */
public class DubbingUtility {
    // ファイルサイズ 余剰率
    private static int mRecordMargin = 10;

    /**
     * ビットレートの取得
     * @param   q   録画予約の詳細
     * @return  ビットレートの数値
     */
    public static long getBitrate(final QueryRecordingInterface q) {
        // Throws NullPointerException if the recording mode decodes to nothing or has no bitrate
        // entry.
        return RecordingModeType.BITRATE_MAP.get(RecordingModeType.CODE.decode(q.getRecMode())).longValue();
    }

    /**
     * ファイルサイズの計算
     * @param   l   時刻
     * @param   q   録画予約の詳細
     * @return  ファイルサイズ
     */
    public static long getContentsSize(final String l, final QueryRecordingInterface q) {
        // Size equals seconds times bitrate, for example 1:00:00 at 1000 per second gives
        // 3,600,000.
        return convertTimeToSeconds(l) * getBitrate(q);
    }

    /**
     * ダビング予定のファイルサイズの計算
     * @param   l   時刻
     * @param   q   録画予約の詳細
     * @return  ダビング予定のコンテンツのサイズ
     */
    public static long getContentsPileSize(final String l, final QueryRecordingInterface q) {
        long pileSize = (convertTimeToSeconds(l) * getBitrate(q));
        // Adds a 10% margin by integer division, so 3,600,000 becomes 3,960,000.
        pileSize += (pileSize / mRecordMargin);
        return pileSize;
    }

    /**
     * 進捗率の計算
     * @param   contentsSize    現時点で処理が終えているコンテンツのサイズ
     * @param   d               ダビング状態
     * @param   q               録画予約の詳細
     * @return  現時点の進捗率(0～99%)
     */
    public static int getProgressRate(final long contentsSize, final DlnaRecordingInterface d, final QueryRecordingInterface q) {
        // Multiplying by 100 before dividing keeps precision; a zero duration or zero bitrate
        // makes the divisor 0 and throws ArithmeticException.
        int  progressRate = (int)(contentsSize * 100L / getContentsSize(d.getDuration(), q));
        // The result is held at 99 so completion is never shown from this estimate; it is not
        // clamped below 0.
        if (progressRate > 99) {
            //100未満の場合は99％にとどめる
            progressRate=99;
        }
        return progressRate;
    }

    /**
     * 推定残り時間の計算
     * @param   nowTime         開始からの経過ミリ秒
     * @param   contentsSize    現時点で処理が終えているコンテンツのサイズ
     * @param   d               ダビング状態
     * @param   q               録画予約の詳細
     * @return  推定残り時間(分)
     */
    public static long getRecordRemainingTime(final long nowTime, final long contentsSize, final DlnaRecordingInterface d, final QueryRecordingInterface q) {
        long remainingTime = 1L;
        long l = getContentsSize(d.getDuration(), q);
        long time = nowTime / 1000L;

        // Nothing processed yet, or a negative elapsed time, reports 0 minutes.
        if ((contentsSize == 0) || (time < 0)) {
            remainingTime = 0;
        } else {
            // When processing has reached or passed the expected size, the initial 1 minute is
            // returned.
            if (l > contentsSize) {
                // Remaining size divided by the observed rate, in minutes; for example, 900 left
                // after 100 done in 60 s gives 540 s, which is 9 minutes.
                remainingTime = ((l - contentsSize) * time / contentsSize) / 60;
                // Any positive remainder under one minute is shown as 1, not 0.
                if (remainingTime == 0) {
                    remainingTime = 1L;
                }
            }
        }
        return remainingTime;
    }

    /**
     * 8桁または7桁形式の時刻を秒に変換
     * 例1: 01:52:22
     * 例2: 1:02:22
     * @param   time    時刻
     * @return  秒
     */
    public static long convertTimeToSeconds(String time) {
        // Also accepts "MM:SS" and a bare "SS", because each missing colon is skipped; non-numeric
        // parts throw NumberFormatException.
        long result = 0L;
        int pos1 = 0;
        int pos2 = 0;

        //時
        pos2 = time.indexOf(':', pos1);
        // A colon at position 0 also skips the field, so ":05:10" reads as 5 minutes 10 seconds.
        if (pos2 > 0) {
            result = Integer.valueOf(time.substring(pos1, pos2)).longValue() * 60L * 60L;
        }
        // When no colon was found, pos2 is -1, so pos1 goes back to 0 and the same text is parsed
        // by the next field.
        pos1 = pos2 + 1;
        //分
        pos2 = time.indexOf(':', pos1);
        if (pos2 > 0) {
            result += Integer.valueOf(time.substring(pos1, pos2)).longValue() * 60L;
        }
        pos1 = pos2 + 1;
        //秒
        result += Integer.valueOf(time.substring(pos1, time.length())).longValue();

        return result;
    }

}
