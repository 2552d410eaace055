/*
 * Builds, once in the constructor, an SQL selection over the NETWORK_ID column and a matching list
 * of string arguments for one broadcasting type, for use in a database query. Each value is bound
 * through a "?" placeholder, and the arguments are added in the same order as the placeholders
 * they fill. Callers read both results through the two getters after construction. A type with no
 * case here leaves both results null, so callers must check for null before querying.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;

import java.util.ArrayList;

/**
 * @brief BroadcastingTypeからDBに問い合わせを行うためのSQL文字列を生成するクラス
 */
class CreateSqlStringBroadcastingType extends CooperationManagerConstantData {
    /**
     * Filled only by the constructor; holds one "?" for each entry of mSelectionArgs, or is null
     * for an unmatched type.
     */
    private StringBuilder mSelection = new StringBuilder();
    /**
     * Position i fills the i-th "?" of mSelection, so the two must always be extended together and
     * in the same order.
     */
    private ArrayList<String> mSelectionArgs = new ArrayList<>();

    /**
     * コンストラクタ
     * @param type 種別
     */
    CreateSqlStringBroadcastingType(BroadcastingType.CODE type){

        /* 指定種別に応じたセレクションと引数の設定処理切り替え */
        switch(type){
            // Produces "(NETWORK_ID BETWEEN ? AND ?) OR (NETWORK_ID BETWEEN ? AND ?)"; the first
            // two arguments bound the first range and the last two bound the second, both
            // inclusive as SQL BETWEEN is.
            case TERRESTRIAL:
                /* 地デジ+TSの引数生成*/
                /* SQL文の構築*/
                mSelection.append("(").append("NETWORK_ID").append(" BETWEEN ? AND ?) OR (")
                        .append("NETWORK_ID").append(" BETWEEN ? AND ?)");

                /* 引数の設定*/
                mSelectionArgs.add(String.valueOf(30848));
                mSelectionArgs.add(String.valueOf(32744));
                mSelectionArgs.add(String.valueOf(31775));
                mSelectionArgs.add(String.valueOf(32607));
                break;
            // Example: CABLE yields "NETWORK_ID = ? OR NETWORK_ID = ?" with arguments ["65534",
            // "65530"].
            case CABLE:
                /* CATVの引数生成*/
                /* SQL文の構築*/
                mSelection.append("NETWORK_ID").append(" = ?")
                        .append(" OR ").append("NETWORK_ID").append(" = ?");

                /* 引数の設定*/
                mSelectionArgs.add(String.valueOf(65534));
                mSelectionArgs.add(String.valueOf(65530));
                break;
            case JHITS:
                /* JHITSの引数生成*/
                /* SQL文の構築*/
                mSelection.append("NETWORK_ID").append(" = ?")
                        .append(" OR ").append("NETWORK_ID").append(" = ?");

                /* 引数の設定*/
                mSelectionArgs.add(String.valueOf(65533));
                mSelectionArgs.add(String.valueOf(65529));
                break;
            // BS, CS1 and CS2 each produce a single equality with exactly one argument.
            case BS:
                /* BSの引数生成*/
                /* SQL文の構築*/
                mSelection.append("NETWORK_ID").append(" = ?");

                /* 引数の設定*/
                mSelectionArgs.add(String.valueOf(4));
                break;
            case CS1:
                /* CS1の引数生成*/

                /* SQL文の構築*/
                mSelection.append("NETWORK_ID").append(" = ?");

                /* 引数の設定*/
                mSelectionArgs.add(String.valueOf(6));

                break;
            case CS2:
                /* CS2の引数生成*/
                /* SQL文の構築*/
                mSelection.append("NETWORK_ID").append(" = ?");

                /* 引数の設定*/
                mSelectionArgs.add(String.valueOf(7));
                break;
            // Joins the two ranges and seven equalities, 4 + 7 = 11 placeholders, so exactly 11
            // arguments follow in the same order; all terms are joined by OR, so no extra
            // parentheses are needed.
            case ALL:
                /* すべて該当(地デジ+TS,CATV,JHITS,BS,CS1,CS2)の引数生成*/
                /* SQL文の構築*/
                mSelection.append("(").append("NETWORK_ID").append(" BETWEEN ? AND ?) OR (")
                        .append("NETWORK_ID").append(" BETWEEN ? AND ?)")
                        .append(" OR ").append("NETWORK_ID").append(" = ?")
                        .append(" OR ").append("NETWORK_ID").append(" = ?")
                        .append(" OR ").append("NETWORK_ID").append(" = ?")
                        .append(" OR ").append("NETWORK_ID").append(" = ?")
                        .append(" OR ").append("NETWORK_ID").append(" = ?")
                        .append(" OR ").append("NETWORK_ID").append(" = ?")
                        .append(" OR ").append("NETWORK_ID").append(" = ?");

                /* 引数の設定*/
                mSelectionArgs.add(String.valueOf(30848));
                mSelectionArgs.add(String.valueOf(32744));
                mSelectionArgs.add(String.valueOf(31775));
                mSelectionArgs.add(String.valueOf(32607));
                mSelectionArgs.add(String.valueOf(65534));
                mSelectionArgs.add(String.valueOf(65530));
                mSelectionArgs.add(String.valueOf(65533));
                mSelectionArgs.add(String.valueOf(65529));
                mSelectionArgs.add(String.valueOf(4));
                mSelectionArgs.add(String.valueOf(6));
                mSelectionArgs.add(String.valueOf(7));
                break;
            // Any other code leaves both results null rather than building a selection that
            // matches nothing.
            default :
                mSelection = null;
                mSelectionArgs = null;
                break;
        }

    }

    /* Getter*/

    /**
     * @brief 生成したセレクションを渡すメソッド
     * @return セレクション
     */
    StringBuilder getSelection() {
        // Returns the builder itself, not a copy; a caller appending to it changes what later
        // calls see.
        return mSelection;
    }

    /**
     * @brief 生成した引数を渡すメソッド
     * @return 引数
     */
    ArrayList<String> getSelectionArgs() {
        return mSelectionArgs;
    }
}
