package com.lanretix.media.kddismartboxremote.StbRemote.view;

/**
 * 非同期コールバック.
 * @param <T> コールバック引数
 */
public interface AsyncCallback<T> {

	/**
	 * 成功時.
	 * @param result 返り値
	 */
	public void onSuccess(T result);

	/**
	 * 成功時.
	 * @param result 返り値
	 * @param row Row
	 */
	public void onSuccess(T result, int row);

	/**
	 * 失敗時.
	 * @param caught 発生した例外
	 */
	public void onFailure(Throwable caught);

	/**
	 * 失敗時.
	 * @param result 返り値
	 */
	public void onFailure(T result);
}
