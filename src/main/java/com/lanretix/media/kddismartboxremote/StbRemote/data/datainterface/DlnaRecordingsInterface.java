package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * DLNA録画情報リストのインターフェース
 */
public interface DlnaRecordingsInterface extends List<DlnaRecordingInterface>, Serializable {
    /**
     * 指定されたインデックスの要素を返します。
     *
     * @param index インデックス
     * @return インデックスに該当する要素
     */
    public DlnaRecordingInterface get(int index);

    /**
     * このリストのコピーを作成します。
     *
     * @return コピー
     */
    public Object clone();

    /**
     * リストの最後尾に要素を追加します。
     *
     * @param element 要素
     * @return オブジェクトが追加された場合はtrue
     */
    public boolean add(DlnaRecordingInterface element);

    /**
     * リストから全要素を削除します。
     */
    public void clear();

    /**
     * リストが空の場合はtrueを返します。
     *
     * @return リストが空の場合はtrue
     */
    public boolean isEmpty();

    /**
     * 指定したオブジェクトがこのリストに含まれているかを調べます。
     *
     * @param elem 要素
     * @return 含まれている場合はtrue
     */
    public boolean contains(Object elem);

    /**
     * 含まれるすべての要素を適切な順番で含む配列を作成します。
     *
     * @param data 要素の配列
     * @return 引数で指定した配列
     */
    public <T> T[] toArray(T[] data);

    /**
     * 含まれるすべての要素を適切な順番で含む配列を作成します。
     *
     * @return 要素の配列
     */
    public Object[] toArray();

    /**
     * リスト内の要素数を取得します。
     *
     * @return リスト内の要素数
     */
    public int size();

    /**
     * ソート条件に沿って並び替えます。
     *
     * @param sortType ソート条件
     * @return ソートしたらtrue、ソートしなければfalse
     */
    public boolean sort(SortOrderType.CODE sortType);

    /**
     * キーワード順に並び替えます。
     *
     * @param keywordList キーワードリスト
     */
    public void sortKeywordOrder(ArrayList<String> keywordList);

    /**
     * 指定したインデックスに要素を挿入します。
     *
     * @param index   挿入位置のインデックス
     * @param element 要素
     */
    public void add(int index, DlnaRecordingInterface element);

    /**
     * 指定したコレクション内のすべての要素をリストに追加します。
     *
     * @param c コレクション内の番组情報
     * @return リストに追加できたらtrue
     */
    public boolean addAll(Collection<? extends DlnaRecordingInterface> c);

    /**
     * 指定したコレクション内のすべての要素をリストに追加します。
     *
     * @param index 追加する場所のインデックス
     * @param c     コレクション内の番组情報
     * @return リストに追加できたらtrue
     */
    public boolean addAll(int index, Collection<? extends DlnaRecordingInterface> c);

    /**
     * このリストから指定した要素を削除します。
     *
     * @param elem 削除する要素
     * @return 削除できたらtrue
     */
    public boolean remove(Object elem);

    /**
     * このリストから指定したインデックスの要素を削除します。
     *
     * @param index 削除するインデックス
     * @return 指定したインデックスの要素
     */
    public DlnaRecordingInterface remove(int index);

    /**
     * このリスト内の指定された位置にある要素を、指定された要素で置き換えます。
     *
     * @param index   置換する位置
     * @param element 置換する要素
     * @return 直前に指定されたインデックスに格納されていた要素
     */
    public DlnaRecordingInterface set(int index, DlnaRecordingInterface element);

    /**
     * 指定したオブジェクトが含まれている場合は、含まれている最初のインデックスを返します。
     *
     * @param elem 指定したオブジェクトが含まれているか
     * @return 含まれている場合は、そのインデックス  含まれていない場合はマイナス1
     */
    public int indexOf(Object elem);

    /**
     * 指定したオブジェクトが含まれている場合は、含まれている最後のインデックスを返します。
     *
     * @param elem 指定したオブジェクトが含まれているか
     * @return 含まれている場合は、そのインデックス  含まれていない場合はマイナス1
     */
    public int lastIndexOf(Object elem);

    /**
     * このリストの容量を指定された大きさになるように変更します。
     *
     * @param capacity サイズ
     */
    public void ensureCapacity(int capacity);

    /**
     * このリストの容量を現在の要素数に切り詰めます。
     */
    public void trimToSize();

    /**
     * 収録番組内検索結果全件を返します。
     *
     * @return 収録番組内検索結果全件
     */
    public int getTotalMaches();

    /**
     * 収録番組内検索結果全件をセットします。
     *
     * @param totalMaches 収録番組内検索結果全件
     */
    public void setTotalMaches(int totalMaches);

    /**
     * 収録番組内検索取得完了フラグをセットします。
     *
     * @param completeFlag 収録番組内検索取得完了フラグ
     */
    public void setCompleteFlag(boolean completeFlag);

    /**
     * 収録番組内検索取得完了フラグを返します。TRUE:取得完了,FALSE:継続取得中
     *
     * @return 収録番組内検索取得完了フラグ
     */
    public boolean isComplete();

    /**
     * 収録番組内ソート上限フラグをセットします。
     *
     * @param overflowFlag 収録番組内ソート上限フラグ
     */
    public void setOverflowFlag(boolean overflowFlag);

    /**
     * 収録番組内ソート上限フラグを返します。
     *
     * @return 収録番組内ソート上限フラグ
     */
    public boolean isOverflow();

    /**
     * デバイス情報を取得します。
     *
     * @return デバイス情報
     */
    public DlnaDeviceInformationInterface getDevice();

    /**
     * 動画数を取得します。
     *
     * @return 動画数
     */
    int getVideoSize();
}
