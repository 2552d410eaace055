/*
 * Removes a file's row from the external MediaStore files table. It looks up the row ID by
 * matching the DATA column to the path and, when a row is found, deletes that row's URI.
 */
package com.belrobex.dixim.android.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * MediaStore関連のユーティリティクラス
 *
 */
public class MediaStoreUtil {

	/**
	 * メディアプロバイダーからファイルの登録を削除
	 *
	 * @param cr ContentResolver
	 * @param path 対象ファイルのパス
	 */
	public static void removeFileFromMediaProvider(ContentResolver cr, String path) {
		final String[] projection = { MediaStore.Files.FileColumns._ID };

		final Uri filesUri = MediaStore.Files.getContentUri("external");
		final Cursor c = cr.query(filesUri, projection,
				MediaStore.Files.FileColumns.DATA + " = ?", new String[] { path },
				null);
		if (c == null) {
			return;
		}
		try {
			// With several matching rows only the first one is deleted; no match, or a missing ID
			// column, leaves the provider unchanged.
			if (c.moveToFirst() == false) {
				return;
			}
			final int columnId = c
					.getColumnIndex(MediaStore.Files.FileColumns._ID);
			if (columnId < 0) {
				return;
			}
			final long id = c.getLong(columnId);
			final Uri uri = ContentUris.appendId(filesUri.buildUpon(), id).build();
			cr.delete(uri, null, null);
		} finally {
			c.close();
		}


	}
}
