/*
 * Puts ResInfo entries whose additional info carries a DLNA.ORG_CI value of 0 ahead of the rest.
 * When both entries or neither carry it, the inherited compare decides by bitrate and then
 * resolution. Null entries go last, and entries equal under ResInfo.equals give 0 before any
 * parsing.
 */
package com.belrobex.dixim.android.util.customize;

import com.belrobex.dixim.android.util.DidlParseUtil;
import com.belrobex.dixim.android.util.ResInfo;

/**
 * カスタマイズ用ResInfoリストComparaor(DLNA.ORG_CI判定付き)
 * 
 * <p>
 * 同一判定基準
 * </p>
 * !ResInfo#equals
 * <p>
 * 評価優先順位
 * </p>
 * 0.DLNA.ORG_CI=0優先<br>
 * 1.Bitrate大きい方優先<br>
 * 2.Resolution大きい方優先
 */
public class CustomResInfoDLNACIComparator extends CustomResInfoListHighComparator {
  private static final int COMPARE_HOLD = -1;
  private static final int COMPARE_REVERSE = 1;
  private static final int COMPARE_HOLD_EQUAL = 0;

  @Override
  public int compare(ResInfo o1, ResInfo o2) {
    if ((o1 == null) && (o2 == null)) {
      return COMPARE_HOLD_EQUAL;
    }
    if (o1 == null) {
      return COMPARE_REVERSE;
    }
    if (o2 == null) {
      return COMPARE_HOLD;
    }

    if (o1.equals(o2)) {
      return COMPARE_HOLD_EQUAL;
    }

    // DLNA.ORG_CI=0優先
    boolean isCIZero1 = isDLNACIZero(o1.getAdditionalInfo());
    // Both flags are computed first so a tie is caught in one test; a null additional info counts
    // as not zero.
    boolean isCIZero2 = isDLNACIZero(o2.getAdditionalInfo());
    if (isCIZero1 == isCIZero2) {
      // CHECK OTHER COMPARATOR
      return super.compare(o1, o2);
    }

    // The flags differ here, so exactly one side has CI 0, and that side goes first.
    if (isCIZero2) {
      // o2がDLNA.ORG_CI=0
      return COMPARE_REVERSE;
    } else {
      // o1がDLNA.ORG_CI=0
      return COMPARE_HOLD;
    }
  }

  /**
   * 引数のadditionalInfoが「DLNA.ORG_CI=0」を含むかどうかを返します。
   * 
   * @param additionalInfo
   *          ResInfoのAdditionalInfo文字列
   * @return true:additionalInfoに設定された値が「DLNA.ORG_CI=0」の場合 false:additionalInfoに設定された値が「DLNA.ORG_CI=0」以外の場合
   */
  private boolean isDLNACIZero(String additionalInfo) {
    if (additionalInfo == null) {
      return false;
    }

    String kv = DidlParseUtil.getValue(additionalInfo, "DLNA.ORG_CI");
    // A missing or non-numeric value parses to -1, so only text that Integer.parseInt reads as 0
    // yields true. The Integer is never null, so the unboxing comparison does not throw.
    Integer dlnaCI = parseInt(kv);
    return (dlnaCI == 0);
  }

  /**
   * 文字列 strをint型にparseする
   * 
   * @param str
   * @return 文字列strをint型にparseした値(parseできない場合は-1)
   */
  private Integer parseInt(String str) {
    Integer val = -1;
    if (str != null) {
      try {
        val = Integer.parseInt(str);
      } catch (NumberFormatException ignore) {
      }
    }
    return val;
  }

}
