package com.lanretix.media.kddismartboxremote.StbRemote.util;

/*****************************************
 * 符号無しのループ値
 *
 * 任意の上限値に対し増加減少した時に循環する管理値。
 * Intのラッパー。
 *
 ******************************************/
public class LoopUint {
    /**
     * Kept in the range 0..limit inclusive.
     */
    private int mValue = 0;
    private int mLimit;

    public LoopUint(int limit) {
        if (limit < 0 || limit >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException("limit is " + String.valueOf(limit));
        }
        // Stored as limit + 1, the modulus, so limit itself is reachable; this is why
        // Integer.MAX_VALUE is rejected.
        mLimit = limit + 1;
    }

    public void setValue(int value) {
        // Wraps the given value into range, so with limit 9, setValue(23) gives 3 and setValue(-1)
        // gives 9.
        mValue = 0;
        plus(value);
    }

    public int getValue() {
        return mValue;
    }

    public int getLimit() {
        return mLimit - 1;
    }

    /**
     * Same arithmetic as plus, without storing the result.
     */
    public int estimatePlus(int value) {
        long sum = (long) mValue + value; // 計算中にオーバーフロー・アンダーフローが起きても良いように
        if (sum < 0) {
            // Java's % keeps the sign of the dividend; adding the modulus maps a negative
            // remainder into range. With modulus 10 and sum -3: -3 % 10 = -3, and 10 - 3 = 7. An
            // exact multiple such as -10 yields 10 + 0 = 10, which the final % maps to 0.
            return (int) ((mLimit + sum % mLimit) % mLimit);
        } else {
            return (int) (sum % mLimit);
        }
    }

    public int plus(int value) {
        long sum = (long) mValue + value; // 計算中にオーバーフロー・アンダーフローが起きても良いように
        if (sum < 0) {
            mValue = (int) ((mLimit + sum % mLimit) % mLimit);
        } else {
            mValue = (int) (sum % mLimit);
        }
        return mValue;
    }

    public int minus(int value) {
        return plus(-value);
    }

    public int increment() {
        return plus(+1);
    }

    public int decrement() {
        return plus(-1);
    }

    @Override
    public String toString() {
        return "{LoopUint(mValue=" + String.valueOf(mValue) + ",mLimit=" + String.valueOf(mLimit) + ")}";
    }

}
