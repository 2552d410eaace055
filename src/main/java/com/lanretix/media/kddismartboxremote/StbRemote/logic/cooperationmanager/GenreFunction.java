/*
 * Reads genre lists from the ProgramManager genre table while holding the cooperation API lock.
 * getMainGenreList returns the rows whose GENRE_SUB_ID is 0, ordered by genre ID. getSubGenreList
 * returns, for one main genre, the rows with a nonzero sub ID and CONTENT_NIBBLE below 224 as two
 * lists: guide genres, and ARIB genres split from the nibble. Both methods return empty results
 * when the lock fails, unlock after the query, and clear the lock counter instead when STB errors
 * occur. They also rethrow other exceptions as StbRemoteException.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genre;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.GenresListResult;
import com.zennolor.avc.stbnwbu.nxstb.ProgramManagerQueryForGenreList;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.ProgramManager;

import java.util.ArrayList;

/**
 * 番組ジャンル取得に関してのクラス
 *
 */
public class GenreFunction extends CooperationManagerConstantData {


	// ---------------------------------------------------------------------------
	//ジャンル機能
	/**
	 * ジャンルリスト取得
	 * @return メインジャンル一覧(ジャンルリスト(メインジャンル))
	 * @throws StbRemoteException
	 */
	Genres getMainGenreList() throws StbRemoteException {
		Logger.d("start");

		CooperationManager cooperationManager = CooperationManager.getInstanceForPackage();

		//実行結果保持クラス
		Genres mainGenreList = new Genres();

		try {
			// The lock is taken before any query; false returns the empty list without calling
			// unlock.
			boolean isLockSuccess = cooperationManager.cooperationExpApiLock();
			if(!isLockSuccess){
				//ロックに失敗した場合は、リターン
				return mainGenreList;
			}

			//ジャンルDB参照
			ProgramManager pm = new ProgramManager();
			// Only rows with GENRE_SUB_ID 0 are selected, so every entry added below is a main
			// genre.
			ArrayList<ProgramManagerQueryForGenreList> result = pm.queryForGenreList(
					//ジャンルテーブルのフルフィールド
						CooperationDBTable.Genre.FULL_GET_PROJECTION.toArray(new String[0]),
					/*WHERE句*/ "GENRE_SUB_ID =? ",
					/*WHERE句　引数*/new String[]{"0"},
					/*ORDER BY*/ "GENRE_ID ASC"
			);

			if(result != null){
				for(ProgramManagerQueryForGenreList data : result) {
					//ジャンルオブジェクト生成
					Genre genre = new Genre(data.genreId, data.genreSubId, GenreType.CODE.G_GUIDE, false);
					genre.setGenre(data.genre);
					mainGenreList.add((GenreInterface) genre);
				}
			}else{
				// A null result is logged as an error, but the method still unlocks and returns
				// the empty list.
				LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS, "getMainGenreList() : Record is not found");
			}

			// Unlock on the normal path only; each catch block below handles the lock itself.
			cooperationManager.cooperationExpApiUnlock();

		} catch (StbFatalException e) {
			Logger.w("StbFatalException(getMainGenreList)");
			// The lock counter is cleared instead of unlocking, and the entries gathered so far
			// are returned.
			cooperationManager.clearExpLockCounter();
		} catch(Error e){
			Logger.w(e.toString());
			// An Error releases the lock and returns the partial list without throwing.
			cooperationManager.cooperationExpApiUnlock();
		// 例外発生時
		} catch (Exception e) {
			// Any other exception is logged with the PM05004 code before it is wrapped.
			LogManager.setLogError(ErrorState.CODE.PM05004_CONSTRAINT_PEAKS_GENRE, "getMainGenreList() : "+e.toString());
			// Any other exception propagates after unlocking.
			cooperationManager.cooperationExpApiUnlock();
			throw new StbRemoteException(ErrorState.CODE.PM05004_CONSTRAINT_PEAKS_GENRE, e);
		}

		return mainGenreList;
	}

	/**
	 * 番組のサブジャンルリスト取得
	 * @param genre メインジャンル(ジャンルリスト(メインジャンル))
	 * @return 番組のサブジャンルリスト(ジャンルリスト(サブジャンル))
	 * @throws StbRemoteException
	 */
	GenresListResult getSubGenreList(GenreInterface genre) throws StbRemoteException {




		//実行結果保持クラス
		Genres subGenreList = new Genres();

		//ARIBジャンルリスト(ジャンルリストの展開 クラス)
		Genres expArib = new Genres();

		//返却する変数
		GenresListResult result = new GenresListResult(ProgramManagerResult.CODE.SUCCESS.encode(), subGenreList, expArib);


		CooperationManager cooperationManager = CooperationManager.getInstanceForPackage();



		try {
			// Lock failure returns the result built above, with a SUCCESS code and no rows added.
			boolean isLockSuccess = cooperationManager.cooperationExpApiLock();
			if(!isLockSuccess){
				//ロックに失敗した場合は、リターン
				return result;
			}

			//ジャンルDB参照　サブジャンルのみ対象
			ProgramManager pm = new ProgramManager();
			// A null genre throws a NullPointerException here, which the Exception catch logs,
			// unlocks and rethrows as StbRemoteException.
			ArrayList<ProgramManagerQueryForGenreList> getResult = pm.queryForGenreList(
					/*フルフィールド*/CooperationDBTable.Genre.FULL_GET_PROJECTION.toArray(new String[0]),
					/*WHERE句*/ "GENRE_ID =? AND GENRE_SUB_ID <>? AND CONTENT_NIBBLE <?",
					/*WHERE句　引数*/new String[]{String.valueOf(genre.getGenreId()), "0", "224"},
					/*ORDER BY*/ "GENRE_SUB_ID ASC"
			);

			if(getResult != null){
				for(ProgramManagerQueryForGenreList data : getResult) {
					//ジャンルオブジェクト生成
					Genre genreGuide = new Genre(data.genreId, data.genreSubId, GenreType.CODE.G_GUIDE, false);
					// The ARIB entry uses the high four bits of the nibble as the main ID and the
					// low four bits as the sub ID; for example, 0x3A gives 3 and 10. Each ARIB list
					// index matches the same guide entry's index.
					Genre genreArib = new Genre((data.contentNibble & 0xf0) >> 4, data.contentNibble & 0x0f, GenreType.CODE.ARIB, false);

					subGenreList.add((GenreInterface) genreGuide);
					expArib.add((GenreInterface) genreArib);
					// Both entries receive the same main and sub genre names from the row.
					genreGuide.setGenre(data.genre);
					genreGuide.setSubGenre(data.subGenre);
					genreArib.setGenre(data.genre);
					genreArib.setSubGenre(data.subGenre);
				}
			}else{
				LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS, "getSubGenreList() : Record is not found");
			}

			cooperationManager.cooperationExpApiUnlock();

		} catch (StbCompetitionError e) {
			Logger.w("StbCompetitionError(getSubGenreList)");
			// Both STB errors clear the lock counter instead of unlocking and return the rows
			// gathered so far with the SUCCESS code.
			cooperationManager.clearExpLockCounter();
		} catch (StbFatalException e) {
			Logger.w("StbFatalException(getSubGenreList)");
			cooperationManager.clearExpLockCounter();
		} catch(Error e){
			Logger.w(e.toString());
			// An Error releases the lock and returns the partial result without throwing.
			cooperationManager.cooperationExpApiUnlock();
		// 例外発生時
		} catch (Exception e) {
			LogManager.setLogError(ErrorState.CODE.PM05004_CONSTRAINT_PEAKS_GENRE, "getSubGenreList() : "+e.toString());
			cooperationManager.cooperationExpApiUnlock();
			// The cause is wrapped with the same code that was logged above.
			throw new StbRemoteException(ErrorState.CODE.PM05004_CONSTRAINT_PEAKS_GENRE, e);
		}


		return result;
	}

	/** 破棄時 */
	public void onDestroy(){
	}

}
