/*
 * Holds an int clamped to an inclusive range: every change goes through add, which pins the sum at
 * the upper or lower limit. The constructor and both limit setters route through setProperties,
 * which orders the two limits and then adds the starting value to mInt. For that reason the
 * setters zero mInt first.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

/**
 * 有界整数の実装。int 型とは違い、上限値と下限値を持ち、その範囲内の値をとるようになっている。
 * 上限値を超える加算や、下限値を下回る減算の結果は上限値・下限値に丸められる。
 */
public class BoundInt {
	/** 内部値 */
	private int mInt = 0;
	/** 上限値 */
	private int mUpper;
	/** 下限値 */
	private int mLower;

	public BoundInt(int initialValue, int upperBound, int lowerBound) {
		this.setProperties(initialValue, upperBound, lowerBound);
	}


	/**
	 * 各プロパティをセットする。
	 *
	 * @param initialValue 初期値
	 * @param upperBound 上限値
	 * @param lowerBound 下限値
	 */
	private void setProperties(int initialValue, int upperBound, int lowerBound) {

		// Limits given in the wrong order are swapped, so BoundInt(5, 0, 10) gets upper 10, lower
		// 0 and value 5.
		if (upperBound >= lowerBound) {
			this.mUpper = upperBound;
			this.mLower = lowerBound;
		} else {
			this.mUpper = lowerBound;
			this.mLower = upperBound;
		}

		// Adds to the current mInt instead of assigning it, so mInt must be 0 beforehand for
		// initialValue to become the value; BoundInt(15, 10, 0) ends at 10.
		this.add(initialValue);
	}

	public int add(int offset) {
		int rtn = this.mInt + offset;

		if (rtn > this.mUpper) {
			rtn = this.mUpper;
		} else if (rtn < this.mLower) {
			rtn = this.mLower;
		}

		this.mInt = rtn;

		return this.mInt;
	}

	public int increment() {
		return this.add(+1);
	}

	public int decrement() {
		return this.add(-1);
	}

	public int getValue() {
		return this.mInt;
	}

	public int getUpperLimit() {
		return this.mUpper;
	}

	public int getLowerLimit() {
		return this.mLower;
	}

	public void setLowerLimit(final int lowerLimit) {
		int tempInt = this.mInt;
		// Zeroing first makes setProperties re-clamp the old value to the new limits instead of
		// adding the value to itself.
		this.mInt = 0;
		this.setProperties(tempInt, this.mUpper, lowerLimit);
	}

	public void setUpperBound(final int upperBound) {
		int tempInt = this.mInt;
		// Same reset as in setLowerLimit; for example, a value of 8 with a new upper bound of 5
		// becomes 5.
		this.mInt = 0;
		this.setProperties(tempInt, upperBound, this.mLower);
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();

		sb.append("{");
		sb.append(BoundInt.class.getSimpleName());
		sb.append("(");

		sb.append("mInt=");
		sb.append(this.mInt);

		sb.append(",");
		sb.append("mUpper=");
		sb.append(this.mUpper);

		sb.append(",");
		sb.append("mLower=");
		sb.append(this.mLower);

		sb.append(")");
		sb.append("}");

		return sb.toString();
	}
}
