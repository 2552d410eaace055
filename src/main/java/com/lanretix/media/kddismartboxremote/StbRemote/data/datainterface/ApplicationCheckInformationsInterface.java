package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.List;

/**
 * アプリケーションチェック情報リストのインターフェース。
 */
public interface ApplicationCheckInformationsInterface extends Iterable<ApplicationCheckInformationInterface>, List<ApplicationCheckInformationInterface>, Serializable {
    /**
     * 指定されたインデックスの要素を返します。
     *
     * @param index インデックス
     * @return インデックスに該当する要素
     * @throws IndexOutOfBoundsException 指定されたインデックスが不正な場合
     */
    ApplicationCheckInformationInterface get(int index) throws IndexOutOfBoundsException;

    /**
     *
     * @return プロトタイプオブジェクトを返します。
     */
    Object clone();

    /**
     * リストの最後尾に要素を追加します。
     *
     * @param element 追加する要素
     * @return 成功した場合はtrue,失敗した場合はfalseを返します。
     */
    boolean add(ApplicationCheckInformationInterface element);

    /*
     * リストをクリアします。
     */
    void clear();

    /**
     * @return リストが空の場合はtrue
     */
    boolean isEmpty();

    /**
     * 指定したオブジェクトがこのリストに含まれているかを調べます。
     *
     * @param element 要素
     * @return 含まれている場合はtrue
     */
    boolean contains(Object element);

    /**
     * このリストに含まれるすべての要素を、引数で指定された配列に格納します。
     *
     * @param data 要素の格納先
     * @return 要素の配列
     */
    <T> T[] toArray(T[] data);

    /**
     * @return リストのサイズを返します。
     */
    int size();
}
