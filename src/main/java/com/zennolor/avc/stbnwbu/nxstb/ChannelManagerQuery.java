/*
 * Holds one 15-column result row, copied out of an Object array into public fields in fixed
 * positional order.
 */
package com.zennolor.avc.stbnwbu.nxstb;

public class ChannelManagerQuery {
	/**
	 * Matches the fifteen indices, 0 to 14, that the constructor reads.
	 */
	protected static final int columnCount = 15;
	private String tableName = "ChannelManagerQuery";

	protected int tableNo = 0;

	public String chanelUri;
	public String longName;
	public int threeDigit;
	public int keyNumber;
	public int networkId;
	public int tsId;
	public int serviceId;
	public int hidden;
	public int skip;
	public byte[] logoData;
	public int isBranch;
	public int branchNumber;
	public int favorite;
	public int viewControl;
	public int serviceType;

	/**
	 * Index order is the column contract: slots 0 and 1 are Strings, slot 9 is a byte array and
	 * the rest are unboxed Integers, so a shorter array throws ArrayIndexOutOfBoundsException and
	 * a null in an int slot throws NullPointerException.
	 */
	protected ChannelManagerQuery(Object[] columnObjects) {
		super();
		this.chanelUri = (String) columnObjects[0];
		this.longName = (String) columnObjects[1];
		this.threeDigit = (int) columnObjects[2];
		this.keyNumber = (int) columnObjects[3];
		this.networkId = (int) columnObjects[4];
		this.tsId = (int) columnObjects[5];
		this.serviceId = (int) columnObjects[6];
		this.hidden = (int) columnObjects[7];
		this.skip = (int) columnObjects[8];
		this.logoData = (byte[]) columnObjects[9];
		this.isBranch = (int) columnObjects[10];
		this.branchNumber = (int) columnObjects[11];
		this.favorite = (int) columnObjects[12];
		this.viewControl = (int) columnObjects[13];
		this.serviceType = (int) columnObjects[14];

	}
}
