package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.List;

/**
 * チャンネル情報リストのインターフェース。
 */
public interface ChannelsInterface extends Iterable<ChannelInterface>, List<ChannelInterface>, Serializable {
    /**
     * 指定されたインデックスの要素を返します。
     *
     * @param index インデックス
     * @return インデックスに該当する要素
     * @throws IndexOutOfBoundsException : indexがリストの範囲内ではない場合、例外が発行されます。
     */
    ChannelInterface get(int index) throws IndexOutOfBoundsException;

    /**
     * リストの最後尾に要素を追加します。
     *
     * @param element 追加する要素
     * @return 要素を追加できた場合はtrue
     */
    boolean add(ChannelInterface element);

    /**
     * リストをクリアします。
     */
    void clear();

    /**
     * @return プロトタイプオブジェクトを返します。
     */
    Object clone();

    /**
     * @return リストのサイズを返します。
     */
    int size();

    /**
     * 指定したオブジェクトがこのリストに含まれているかを調べます。
     *
     * @param element 要素
     * @return 含まれている場合はtrue
     */
    boolean contains(Object element);

    /**
     * @return リストが空かどうかを返します。
     */
    boolean isEmpty();

    /**
     * このリストに含まれるすべての要素を、引数で指定された配列に格納します。
     *
     * @param a 要素の格納先
     * @return 要素の配列
     */
    <T> T[] toArray(T[] a);

    /**
     * EPG用にチャンネルの一覧を並び替えます。
     */
    public void sortEpgOrder();
}
