package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;

/**
 * キャリアスキンリスト情報インターフェース
 */
public interface CarrierSkinListsInterface extends Serializable {

    /**
     * 指定したインデックスに要素を挿入します。
     *
     * @param index 挿入位置のインデックス
     * @param element 挿入する要素
     */
    void add(int index, CarrierSkinListInterface element);

    /**
     * リストの最後尾に要素を追加します。
     *
     * @param e 追加する要素
     * @return 要素を追加できた場合はtrue
     */
    boolean add(CarrierSkinListInterface e);

    /**
     * 指定したコレクション内の全要素をリストの指定したインデックスの位置に追加します。
     *
     * @param index 追加する位置のインデックス
     * @param c 追加するコレクション
     * @return 追加できた場合はtrue
     */
    boolean addAll(int index, Collection<? extends CarrierSkinListInterface> c);

    /**
     * 指定したコレクション内の全要素をリストの最後尾に追加します。
     *
     * @param c 追加するコレクション
     * @return 集合に変更があった場合はtrue
     */
    boolean addAll(Collection<? extends CarrierSkinListInterface> c);

    /**
     * このリストから全要素を削除します。
     */
    void clear();

    /**
     * このオブジェクトのコピーを作成します。
     *
     * @return コピー
     */
    Object clone();

    /**
     * 指定したオブジェクトがこのリストに含まれているかを調べます。
     *
     * @param elem 要素
     * @return 含まれている場合はtrue
     */
    boolean contains(Object elem);

    /**
     * このリストの容量を指定された大きさになるように変更します。
     *
     * @param minCapacity 容量の最小値
     */
    void ensureCapacity(int minCapacity);

    /**
     * 指定されたインデックスの要素を返します。
     *
     * @param index インデックス
     * @return インデックスに該当する要素
     * @throws IndexOutOfBoundsException 指定されたインデックスが不正な場合
     */
    CarrierSkinListInterface get(int index);

    /**
     * このリストが指定したオブジェクトを含んでいるかを調べた場合の先頭の位置（インデックス）を取得します。
     *
     * @param elem 要素
     * @return 指定されたオブジェクトが含まれている場合は、その位置（インデックス）
     */
    int indexOf(Object elem);

    /**
     * このリストが空の場合はtrueを返します。
     *
     * @return リストが空の場合はtrue
     */
    boolean isEmpty();

    /**
     * このリストが指定したオブジェクトを含んでいるかを調べた場合の最後の位置（インデックス）を取得します。
     *
     * @param elem 要素
     * @return 指定されたオブジェクトが含まれている場合は、その位置（インデックス）
     */
    int lastIndexOf(Object elem);

    /**
     * 指定したインデックスの要素を削除します。
     *
     * @param index インデックス
     * @return 削除した要素
     */
    CarrierSkinListInterface remove(int index);

    /**
     * 指定したオブジェクトをリストから削除します。
     *
     * @param elem 削除するオブジェクト
     * @return オブジェクトが削除された場合はtrue
     */
    boolean remove(Object elem);

    /**
     * このリスト内の指定された位置にある要素を、指定された要素で置き換えます。
     *
     * @param index 置換する要素の存在位置指定番号
     * @param element 置換後の要素
     * @return 置換される前の要素
     */
    CarrierSkinListInterface set(int index, CarrierSkinListInterface element);

    /**
     * このリスト内の要素数を取得します。
     *
     * @return リスト内の要素数
     */
    int size();

    /**
     * 含まれるすべての要素を適切な順番で含む配列を作成します。
     *
     * @return 要素の配列
     */
    Object[] toArray();

    /**
     * このリストに含まれるすべての要素を、引数で指定された配列に格納します。
     *
     * @param a 要素の格納先
     * @param <T> 引数で指定するオブジェクトの型
     * @return 引数で指定した配列
     */
    <T> T[] toArray(T[] a);

    /**
     * このリストの容量を現在の要素数に切り詰めます。
     */
    void trimToSize();
}
