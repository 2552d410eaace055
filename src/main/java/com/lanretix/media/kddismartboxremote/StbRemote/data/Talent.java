/*
 * Holds profile data for one talent: ID, name, syllabary row, personal and group details, a
 * thumbnail URL and optional bitmap, and the talent's list of programs. The constructor sends
 * every text field through DataCheck.checkStringNull tagged DATA99031_TALENT, and replaces a null
 * constellation with UNDEF, logging the substitution. The bitmap and the persons list are not
 * constructor arguments; they are supplied later through setThumbnail and setPersons, and until
 * then their getters return null. List screens store the entry's place with setPos and setListPos.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ConstellationType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

/**
 * タレント情報クラス.
 * <p>
 * タレントの情報を管理し、取得するクラス。
 * </p>
 */
public class Talent implements TalentInterface {
    private static final long serialVersionUID = 2474602597525625552L;

    /** ポジション情報（リスト全体）. */
    private int mPos;

    /** ポジション情報（リストの何行目か）. */
    private int mListPos;

    /** タレントID. */
    private String mTalentId;

    /** タレント名. */
    private String mName;

    /** 日本語の何行か. */
    private String mJapaneseSyllabary;

    /** 性別. */
    private String mSex;

    /** 誕生日. */
    private String mBirthday;

    /** 星座. */
    private ConstellationType.CODE mConstellation;

    /** 血液型. */
    private String mBloodType;

    /** 出身地. */
    private String mHometown;

    /** キャラクタのキャプチャ画像. */
    private transient Bitmap mThumbnail;
    /** photoのURL. */
    private String mThumbnailUrl;
    /** 特技. */
    private String mSpecialSkill;

    /** 趣味. */
    private String mHobby;

    /** グループ名. */
    private String mGroupName;

    /** 備考. */
    private String mMemo;

    /** メンバー. */
    private String mMembers;

    /** 結成年. */
    private String mFormationYear;

    /** メッセージ. */
    private String mNote;

    /**
     * 所属番組リスト.
     */
    private PersonsInterface mPersons;

    /**
     * コンストラクタ.
     * <p>
     * すべてのメンバーを初期化する
     * </p>
     * @param talentId タレントID
     * @param name タレント名
     * @param japaneseSyllabary 日本語の何行か
     * @param sex 性別
     * @param birthday 誕生日
     * @param constellation 星座
     * @param bloodType 血液型
     * @param hometown 出身地
     * @param thumbnailUrl キャラクタ画像のURL
     * @param specialSkill 特技
     * @param hobby 趣味
     * @param groupName グループ名
     * @param memo 備考
     * @param members メンバー
     * @param formationYear 結成年
     * @param note メッセージ
     */
    public Talent(String talentId, String name, String japaneseSyllabary,
            String sex, String birthday, ConstellationType.CODE constellation,
            String bloodType, String hometown, String thumbnailUrl,
            String specialSkill, String hobby,
            String groupName, String memo, String members,
            String formationYear, String note) {
        // Each string is checked in argument order under the same error code, and the label passed
        // with it names the field in any log entry.
        mTalentId = DataCheck.checkStringNull(talentId, "talentId"
                , ErrorState.CODE.DATA99031_TALENT);
        mName = DataCheck.checkStringNull(name, "name"
                , ErrorState.CODE.DATA99031_TALENT);
        mJapaneseSyllabary = DataCheck.checkStringNull(japaneseSyllabary, "japaneseSyllabary"
                , ErrorState.CODE.DATA99031_TALENT);
        mSex = DataCheck.checkStringNull(sex, "sex"
                , ErrorState.CODE.DATA99031_TALENT);
        mBirthday = DataCheck.checkStringNull(birthday, "birthday"
                , ErrorState.CODE.DATA99031_TALENT);
        // A null constellation is replaced rather than rejected, so construction goes on; see
        // checkConstellation.
        mConstellation = checkConstellation(constellation);
        mBloodType = DataCheck.checkStringNull(bloodType, "bloodType"
                , ErrorState.CODE.DATA99031_TALENT);
        mHometown = DataCheck.checkStringNull(hometown, "hometown"
                , ErrorState.CODE.DATA99031_TALENT);
        // The thumbnail URL is checked under the label picturePath, and that label is what appears
        // in any log entry for it.
        mThumbnailUrl = DataCheck.checkStringNull(thumbnailUrl, "picturePath"
                , ErrorState.CODE.DATA99031_TALENT);
        mSpecialSkill = DataCheck.checkStringNull(specialSkill, "specialSkill"
                , ErrorState.CODE.DATA99031_TALENT);
        mHobby = DataCheck.checkStringNull(hobby, "hobby"
                , ErrorState.CODE.DATA99031_TALENT);
        mGroupName = DataCheck.checkStringNull(groupName, "groupName"
                , ErrorState.CODE.DATA99031_TALENT);
        mMemo = DataCheck.checkStringNull(memo, "memo"
                , ErrorState.CODE.DATA99031_TALENT);
        mMembers = DataCheck.checkStringNull(members, "members"
                , ErrorState.CODE.DATA99031_TALENT);
        mFormationYear = DataCheck.checkStringNull(formationYear, "formationYear"
                , ErrorState.CODE.DATA99031_TALENT);
        mNote = DataCheck.checkStringNull(note, "note"
                , ErrorState.CODE.DATA99031_TALENT);
    }

    /**
     * タレントのキャプチャ画像セットする.
     * @param thumbnail キャプチャ画像
     */
    @Override
    public void setThumbnail(Bitmap thumbnail) {
        // Stored as given, with no null check. The field is transient, so under Java serialization
        // it is not written and comes back null after deserialization; it then has to be set
        // again.
        mThumbnail = thumbnail;
    }

    /**
     * 所属番組リストセットする.
     * @param persons 所属番組リスト
     */
    @Override
    public void setPersons(PersonsInterface persons) {
        // A null argument is replaced by a new Persons and logged, so once this has been called
        // getPersons never returns null.
        mPersons = checkPersons(persons);
    }

    /**
     * タレントIDを取得.
     *
     * @return タレントID
     */
    @Override
    public String getTalentId() {
        return mTalentId;
    }

    /**
     * タレント名を取得.
     *
     * @return タレント名
     */
    @Override
    public String getName() {
        return mName;
    }

    /**
     * 日本語の何行かを取得.
     *
     * @return 日本語の何行か
     */
    @Override
    public String getJapaneseSyllabary() {
        return mJapaneseSyllabary;
    }

    /**
     * 性別を取得.
     *
     * @return 性別
     */
    @Override
    public String getSex() {
        return mSex;
    }

    /**
     * 誕生日を取得.
     *
     * @return 誕生日
     */
    @Override
    public String getBirthday() {
        return mBirthday;
    }

    /**
     * 星座を取得.
     *
     * @return 星座
     */
    @Override
    public ConstellationType.CODE getConstellation() {
        // Never null, because the constructor substitutes UNDEF.
        return mConstellation;
    }

    /**
     * 血液型を取得.
     *
     * @return 血液型
     */
    @Override
    public String getBloodType() {
        return mBloodType;
    }

    /**
     * 出身地を取得.
     *
     * @return 出身地
     */
    @Override
    public String getHometown() {
        return mHometown;
    }

    /**
     * サムネイルを取得.
     *
     * @return サムネイル
     */
    @Override
    public Bitmap getThumbnail() {
        // Null until setThumbnail is called, and again after deserialization.
        return mThumbnail;
    }

    /**
     * サムネイルのURLを取得.
     *
     * @return サムネイルのURL
     */
    @Override
    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    /**
     * 所属番組リストを取得する.
     *
     * @return 所属番組リスト
     */
    @Override
    public PersonsInterface getPersons() {
        // Null until setPersons is called, and non-null afterwards.
        return mPersons;
    }

    /**
     * 特技を取得.
     *
     * @return 特技
     */
    @Override
    public String getSpecialSkill() {
        return mSpecialSkill;
    }

    /**
     * 趣味を取得.
     *
     * @return 趣味
     */
    @Override
    public String getHobby() {
        return mHobby;
    }

    /**
     * グループ名を取得.
     *
     * @return グループ名
     */
    @Override
    public String getGroupName() {
        return mGroupName;
    }

    /**
     * 備考を取得.
     *
     * @return 備考
     */
    @Override
    public String getMemo() {
        return mMemo;
    }

    /**
     * メンバーを取得.
     *
     * @return メンバー
     */
    @Override
    public String getMembers() {
        return mMembers;
    }

    /**
     * 結成年を取得.
     *
     * @return 結成年
     */
    @Override
    public String getFormationYear() {
        return mFormationYear;
    }

    /**
     * メッセージを取得.
     *
     * @return メッセージ
     */
    @Override
    public String getNote() {
        return mNote;
    }

    /**
     * タレント情報をStringに変換する
     *
     * @return Stringタレント情報
     */
    @Override
    public String toString() {
        // Prints every field, including the toString of the bitmap and of the persons list; either
        // one shows as null when it has not been set.
        return "{Talent" +
                "(mTalentId=" + mTalentId +
                ",mName=" + mName +
                ",mJapaneseSyllabary=" + mJapaneseSyllabary +
                ",mSex=" + mSex +
                ",mBirthday=" + mBirthday +
                ",mConstellation=" + mConstellation +
                ",mBloodType=" + mBloodType +
                ",mHometown=" + mHometown +
                ",mThumbnail=" + mThumbnail +
                ",mThumbnailUrl=" + mThumbnailUrl +
                ",mSpecialSkill=" + mSpecialSkill +
                ",mHobby=" + mHobby +
                ",mGroupName=" + mGroupName +
                ",mMemo=" + mMemo +
                ",mMembers=" + mMembers +
                ",mFormationYear=" + mFormationYear +
                ",mNote=" + mNote +
                ",mPersons=" + mPersons +
                ",)}";
    }

    /**
     * 星座を確認する。
     * @param constellation 星座
     * @return 星座
     */
    private ConstellationType.CODE checkConstellation(ConstellationType.CODE constellation) {
        // Returns the argument unchanged when it is non-null. Otherwise returns UNDEF and writes
        // an error log under DATA99031_TALENT.
        ConstellationType.CODE resultConstellation = constellation;
        if (resultConstellation == null) {
            resultConstellation = ConstellationType.CODE.UNDEF;
            LogManager.setLogError(ErrorState.CODE.DATA99031_TALENT
                               , "constellation is null");
        }
        return resultConstellation;
    }

    /**
     * 所属番組リストの確認する。
     * @param persons 所属番組のインスタンス
     * @return 所属番組リスト
     */
    private PersonsInterface checkPersons(PersonsInterface persons) {
        // A new Persons replaces null so callers of getPersons can use the result without a null
        // check. The replacement is logged as an error.
        PersonsInterface resultPersons = persons;
        if (resultPersons == null) {
            resultPersons = new Persons();
            LogManager.setLogError(ErrorState.CODE.DATA99031_TALENT
                    , "persons is null");
        }
        return resultPersons;
    }

    /**
     * タレント情報のポジション情報（リスト全体）を保持する.
     *
     * @param Pos ポジション情報（リスト全体）
     */
    @Override
    public void setPos(int Pos) {
        // Unlike the constructor fields, the position values are not checked and accept any int.
        mPos = Pos;
    }

    /**
     * ポジション情報（リスト全体）を取得する.
     *
     * @return ポジション情報（リスト全体）
     */
    @Override
    public int getPos() {
        return mPos;
    }

    /**
     * タレント情報のポジション情報（リストの何行目か）を保持する.
     *
     * @param Pos ポジション情報（リストの何行目か）
     */
    @Override
    public void setListPos(int Pos) {
        // Same rule as setPos: any int is accepted and the default is 0.
        mListPos = Pos;
    }

    /**
     * ポジション情報（リストの何行目か）を取得する.
     *
     * @return ポジション情報（リストの何行目か）
     */
    @Override
    public int getListPos() {
        return mListPos;
    }
}
