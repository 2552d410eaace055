package com.lanretix.media.kddismartboxremote.StbRemote.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * enumデコーダー実装
 *
 * @param <K> キー
 * @param <V> 値
 */
public class EnumDecoder <K extends Serializable, V extends EnumEncodable<K>> {
    final private Map<K, V> mMap;

    /**
     * デコーダー生成の為に値に対応するコンストラクター
     *
     * @param encodables 登録された値のリスト
     */
    private EnumDecoder(final V[] encodables){
        // Maps each encode() value to its enum; duplicate codes are rejected, so decode is
        // one-to-one.
        mMap = new HashMap<>(encodables.length);

        for(V e : encodables){
            if(mMap.put(e.encode(), e)!=null){
                throw new IllegalArgumentException("duplicated :" + e);
            }
        }
    }

    /**
     * decoder管理します。
     *
     * @param code キー(キーはコード値生成)
     * @return コードに対応するenum
     */
    public V decode(final K code){
        // Returns null for an unregistered code.
        return mMap.get(code);
    }

    /**
     * インスタンス生成
     * @param encodables 登録された値のリスト
     * @return 生成されったデコーダー
     */
    public static <K1 extends Serializable, V1 extends EnumEncodable<K1>> EnumDecoder<K1, V1> create(final V1[] encodables) {
        return new EnumDecoder<>(encodables);
    }
}
