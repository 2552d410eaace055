/*
 * Moves the resource whose URL equals the constructor's url to the front. All other pairs compare
 * as 0, so a stable sort keeps their order. Null entries go last.
 */
package com.belrobex.dixim.android.util.customize;

import com.belrobex.dixim.android.util.ResInfo;

import java.util.Comparator;

/**
 * カスタマイズ用ResInfoリストComparaor(DIDLで選択済みのリソースを配列頭に用)
 * <p>
 * 同一判定基準
 * </p>
 * !ResInfo#equals
 * <p>
 * 評価優先順位
 * </p>
 * 0.引数のDIDLでセットされた選択済のurlであるか
 */
public class CustomResInfoSelectedComparator implements Comparator<ResInfo> {

    private String url = null;
    
	private static final int COMPARE_HOLD = -1;
	private static final int COMPARE_REVERSE = 1;
	private static final int COMPARE_HOLD_EQUAL = 0;

	public CustomResInfoSelectedComparator(String url) {
        this.url  = url;
    }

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

		// 選択済のurl
		{
			// o1 is tested before o2, so when both carry the URL, o1 is placed first.
			if (isEqualResourceUrl(o1, url)) {
				return COMPARE_HOLD;
			}
			if (isEqualResourceUrl(o2, url)) {
				return COMPARE_REVERSE;
			}
		}

		return COMPARE_HOLD_EQUAL;
	}

    /**
     * A null resource URL never matches. With a null url nothing matches at all, since
     * String.equals(null) is false.
     */
    private boolean isEqualResourceUrl(ResInfo info, String url) {
        String resourceUrl = info.getResourceUrl();
        if (resourceUrl == null) {
            return false;
        }

        return resourceUrl.equals(url);
    }

}
