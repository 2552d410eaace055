/*
 * Holds static schema descriptions for twelve tables. For each table, string constants name the
 * columns, a MAP turns a column name into a zero-based position, and FULL_GET_PROJECTION lists the
 * same columns in that same order. In every table, the MAP value of a name equals that name's
 * index in FULL_GET_PROJECTION, and neither structure includes the "_ID" column, so a result read
 * with the projection can be indexed through the map. The collections are built once, when their
 * interface is initialized, and are shared mutable objects, so changing one changes what every
 * other caller sees. Program also derives first and last indices of its repeated column groups
 * from its own MAP.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Final holder with no instance state; only the nested interfaces carry data, and code reaches
 * them as CooperationDBTable.Channel.MAP and the like.
 */
public final class CooperationDBTable {

	/**
	 * Channel table with fifteen data columns, from CHANNEL_URI to SERVICE_TYPE. Extending
	 * BaseColumns also brings in that interface's _ID and _COUNT constants, which are separate
	 * fields from COLUMN1 here.
	 */
	public interface Channel extends BaseColumns {

		/**
		 * Row id column; it is left out of MAP and FULL_GET_PROJECTION in this and every other
		 * table here, so code that needs the row id must request it separately.
		 */
		public static final String	COLUMN1					= "_ID";

		/**
		 * COLUMN2 onward are the data columns; in this table a column's number minus two is its
		 * MAP index, e.g. COLUMN8 SERVICE_ID is index 6.
		 */
		public static final String	COLUMN2					= "CHANNEL_URI";
		public static final String	COLUMN3					= "LONG_NAME";
		public static final String	COLUMN4					= "THREE_DIGIT";
		public static final String	COLUMN5					= "KEY_NUMBER";
		public static final String	COLUMN6					= "NETWORK_ID";
		public static final String	COLUMN7					= "TS_ID";
		public static final String	COLUMN8					= "SERVICE_ID";
		public static final String	COLUMN9					= "HIDDEN";
		public static final String	COLUMN10				= "SKIP";
		public static final String	COLUMN11				= "LOGO_DATA";
		public static final String	COLUMN12				= "IS_BRANCH";
		public static final String	COLUMN13				= "BRANCH_NUMBER";
		public static final String	COLUMN14				= "FAVORITE";
		public static final String	COLUMN15				= "VIEW_CONTROL";
		public static final String	COLUMN16				= "SERVICE_TYPE";

		/**
		 * The keys are literals that must stay equal to the COLUMN strings above: renaming a
		 * constant without its key makes MAP.get(constant) return null. The String constants are
		 * compile-time constants, so reading them alone does not initialize the interface, but the
		 * first read of MAP or FULL_GET_PROJECTION does, building both collections.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
																					// Double-brace initialization creates an anonymous
																					// subclass, and HashMap and ArrayList are
																					// Serializable, so each such subclass in this file
																					// declares its own serialVersionUID.
																					private static final long	serialVersionUID	= 1L;
																					{
																						put("CHANNEL_URI", 0);
																						put("LONG_NAME", 1);
																						put("THREE_DIGIT", 2);
																						put("KEY_NUMBER", 3);
																						put("NETWORK_ID", 4);
																						put("TS_ID", 5);
																						put("SERVICE_ID", 6);
																						put("HIDDEN", 7);
																						put("SKIP", 8);
																						put("LOGO_DATA", 9);
																						put("IS_BRANCH", 10);
																						put("BRANCH_NUMBER", 11);
																						put("FAVORITE", 12);
																						put("VIEW_CONTROL", 13);
																						put("SERVICE_TYPE", 14);
																					}
																				};
		/**
		 * Column list in MAP order; if it is passed as a query projection, the columns come back
		 * in this order, so position i holds the column whose MAP value is i. Inserting a column
		 * anywhere but the end shifts every later index, so MAP and this list must change
		 * together.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						// The list starts at COLUMN2 rather than COLUMN1,
																						// which is why every index in this table is offset
																						// by two.
																						add(COLUMN2);
																						add(COLUMN3);
																						add(COLUMN4);
																						add(COLUMN5);
																						add(COLUMN6);
																						add(COLUMN7);
																						add(COLUMN8);
																						add(COLUMN9);
																						add(COLUMN10);
																						add(COLUMN11);
																						add(COLUMN12);
																						add(COLUMN13);
																						add(COLUMN14);
																						add(COLUMN15);
																						add(COLUMN16);
																					}
																				};
	}

	/**
	 * Genre table: six data columns from GENRE_ID to USER_NIBBLE, indexed 0 to 5.
	 */
	public interface Genre extends BaseColumns {

		public static final String	COLUMN1					= "_ID";

		public static final String	COLUMN2					= "GENRE_ID";
		public static final String	COLUMN3					= "GENRE_SUB_ID";
		public static final String	COLUMN4					= "GENRE";
		public static final String	COLUMN5					= "SUB_GENRE";
		public static final String	COLUMN6					= "CONTENT_NIBBLE";
		public static final String	COLUMN7					= "USER_NIBBLE";

		/**
		 * Position of each genre column in FULL_GET_PROJECTION; CONTENT_NIBBLE, for example, is
		 * COLUMN6 and index 4.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						put("GENRE_ID", 0);
																						put("GENRE_SUB_ID", 1);
																						put("GENRE", 2);
																						put("SUB_GENRE", 3);
																						put("CONTENT_NIBBLE", 4);
																						put("USER_NIBBLE", 5);
																					}
																				};
		/**
		 * Six-entry projection matching MAP; when editing, keep both lists in the same order.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						add(COLUMN2);
																						add(COLUMN3);
																						add(COLUMN4);
																						add(COLUMN5);
																						add(COLUMN6);
																						add(COLUMN7);
																					}
																				};
	}

	/**
	 * Program table with repeated groups stored as numbered columns: three genres, three user
	 * nibbles, fifteen related service ids and fifteen related program ids. The MAP indices of
	 * each group are contiguous, and the FIRST/END fields at the bottom of this interface depend
	 * on that.
	 */
	public interface Program extends BaseColumns {

		public static final String	COLUMN1					= "_ID";

		public static final String	COLUMN2					= "NAME";
		public static final String	COLUMN3					= "DESCRIPTION";
		public static final String	COLUMN4					= "START_TIME";
		public static final String	COLUMN5					= "DURATION";
		public static final String	COLUMN6					= "END_TIME";
		public static final String	COLUMN7					= "PROGRAM_ID";
		public static final String	COLUMN8					= "PARENTAL_RATING";
		public static final String	COLUMN9					= "NETWORK_ID";
		public static final String	COLUMN10				= "TS_ID";
		public static final String	COLUMN11				= "SERVICE_ID";
		public static final String	COLUMN12				= "CHANNEL_URI";
		public static final String	COLUMN13				= "GENRE_TYPE";
		public static final String	COLUMN14				= "GENRE1";
		public static final String	COLUMN15				= "GENRE2";
		public static final String	COLUMN16				= "GENRE3";
		public static final String	COLUMN17				= "USER_NIBBLE1";
		public static final String	COLUMN18				= "USER_NIBBLE2";
		public static final String	COLUMN19				= "USER_NIBBLE3";
		public static final String	COLUMN20				= "GROUP_TYPE";
		public static final String	COLUMN21				= "EVENT_COUNT";
		public static final String	COLUMN22				= "RELATED_SERVICE_ID1";
		public static final String	COLUMN23				= "RELATED_SERVICE_ID2";
		public static final String	COLUMN24				= "RELATED_SERVICE_ID3";
		public static final String	COLUMN25				= "RELATED_SERVICE_ID4";
		public static final String	COLUMN26				= "RELATED_SERVICE_ID5";
		public static final String	COLUMN27				= "RELATED_SERVICE_ID6";
		public static final String	COLUMN28				= "RELATED_SERVICE_ID7";
		public static final String	COLUMN29				= "RELATED_SERVICE_ID8";
		public static final String	COLUMN30				= "RELATED_SERVICE_ID9";
		public static final String	COLUMN31				= "RELATED_SERVICE_ID10";
		public static final String	COLUMN32				= "RELATED_SERVICE_ID11";
		public static final String	COLUMN33				= "RELATED_SERVICE_ID12";
		public static final String	COLUMN34				= "RELATED_SERVICE_ID13";
		public static final String	COLUMN35				= "RELATED_SERVICE_ID14";
		public static final String	COLUMN36				= "RELATED_SERVICE_ID15";
		public static final String	COLUMN37				= "RELATED_PROGRAM_ID1";
		public static final String	COLUMN38				= "RELATED_PROGRAM_ID2";
		public static final String	COLUMN39				= "RELATED_PROGRAM_ID3";
		public static final String	COLUMN40				= "RELATED_PROGRAM_ID4";
		public static final String	COLUMN41				= "RELATED_PROGRAM_ID5";
		public static final String	COLUMN42				= "RELATED_PROGRAM_ID6";
		public static final String	COLUMN43				= "RELATED_PROGRAM_ID7";
		public static final String	COLUMN44				= "RELATED_PROGRAM_ID8";
		public static final String	COLUMN45				= "RELATED_PROGRAM_ID9";
		public static final String	COLUMN46				= "RELATED_PROGRAM_ID10";
		public static final String	COLUMN47				= "RELATED_PROGRAM_ID11";
		public static final String	COLUMN48				= "RELATED_PROGRAM_ID12";
		public static final String	COLUMN49				= "RELATED_PROGRAM_ID13";
		public static final String	COLUMN50				= "RELATED_PROGRAM_ID14";
		public static final String	COLUMN51				= "RELATED_PROGRAM_ID15";
		public static final String	COLUMN52				= "THREE_DIGIT";

		/**
		 * Sentinel of -1 used in place of a real time value; Schedule declares its own constant
		 * with the same value, so the two are separate fields.
		 */
		public static final long	UNDECIDED_TIME			= -1L;

		/**
		 * Fifty entries, from NAME at 0 to RELATED_PROGRAM_ID15 at 49. Each COLUMNn maps to n-2,
		 * e.g. CHANNEL_URI (COLUMN12) is 10.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						put("NAME", 0);
																						put("DESCRIPTION", 1);
																						put("START_TIME", 2);
																						put("DURATION", 3);
																						put("END_TIME", 4);
																						put("PROGRAM_ID", 5);
																						put("PARENTAL_RATING", 6);
																						put("NETWORK_ID", 7);
																						put("TS_ID", 8);
																						put("SERVICE_ID", 9);
																						put("CHANNEL_URI", 10);
																						put("GENRE_TYPE", 11);
																						// GENRE1 to GENRE3 occupy 12, 13 and 14;
																						// GENRE_ID_FIRST and GENRE_ID_END read these
																						// entries, so reordering them moves that range.
																						put("GENRE1", 12);
																						put("GENRE2", 13);
																						put("GENRE3", 14);
																						put("USER_NIBBLE1", 15);
																						put("USER_NIBBLE2", 16);
																						put("USER_NIBBLE3", 17);
																						put("GROUP_TYPE", 18);
																						put("EVENT_COUNT", 19);
																						// Related service ids run without gaps from 20 to
																						// 34. The range fields assume this run is unbroken,
																						// so a new column placed inside it would fall inside
																						// the derived range.
																						put("RELATED_SERVICE_ID1", 20);
																						put("RELATED_SERVICE_ID2", 21);
																						put("RELATED_SERVICE_ID3", 22);
																						put("RELATED_SERVICE_ID4", 23);
																						put("RELATED_SERVICE_ID5", 24);
																						put("RELATED_SERVICE_ID6", 25);
																						put("RELATED_SERVICE_ID7", 26);
																						put("RELATED_SERVICE_ID8", 27);
																						put("RELATED_SERVICE_ID9", 28);
																						put("RELATED_SERVICE_ID10", 29);
																						put("RELATED_SERVICE_ID11", 30);
																						put("RELATED_SERVICE_ID12", 31);
																						put("RELATED_SERVICE_ID13", 32);
																						put("RELATED_SERVICE_ID14", 33);
																						put("RELATED_SERVICE_ID15", 34);
																						// Related program ids follow directly, at 35 to 49,
																						// and end the map.
																						put("RELATED_PROGRAM_ID1", 35);
																						put("RELATED_PROGRAM_ID2", 36);
																						put("RELATED_PROGRAM_ID3", 37);
																						put("RELATED_PROGRAM_ID4", 38);
																						put("RELATED_PROGRAM_ID5", 39);
																						put("RELATED_PROGRAM_ID6", 40);
																						put("RELATED_PROGRAM_ID7", 41);
																						put("RELATED_PROGRAM_ID8", 42);
																						put("RELATED_PROGRAM_ID9", 43);
																						put("RELATED_PROGRAM_ID10", 44);
																						put("RELATED_PROGRAM_ID11", 45);
																						put("RELATED_PROGRAM_ID12", 46);
																						put("RELATED_PROGRAM_ID13", 47);
																						put("RELATED_PROGRAM_ID14", 48);
																						put("RELATED_PROGRAM_ID15", 49);
																					}
																				};
		/**
		 * Fifty columns, COLUMN2 through COLUMN51, in MAP order.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						add(COLUMN2);
																						add(COLUMN3);
																						add(COLUMN4);
																						add(COLUMN5);
																						add(COLUMN6);
																						add(COLUMN7);
																						add(COLUMN8);
																						add(COLUMN9);
																						add(COLUMN10);
																						add(COLUMN11);
																						add(COLUMN12);
																						add(COLUMN13);
																						add(COLUMN14);
																						add(COLUMN15);
																						add(COLUMN16);
																						add(COLUMN17);
																						add(COLUMN18);
																						add(COLUMN19);
																						add(COLUMN20);
																						add(COLUMN21);
																						add(COLUMN22);
																						add(COLUMN23);
																						add(COLUMN24);
																						add(COLUMN25);
																						add(COLUMN26);
																						add(COLUMN27);
																						add(COLUMN28);
																						add(COLUMN29);
																						add(COLUMN30);
																						add(COLUMN31);
																						add(COLUMN32);
																						add(COLUMN33);
																						add(COLUMN34);
																						add(COLUMN35);
																						add(COLUMN36);
																						add(COLUMN37);
																						add(COLUMN38);
																						add(COLUMN39);
																						add(COLUMN40);
																						add(COLUMN41);
																						add(COLUMN42);
																						add(COLUMN43);
																						add(COLUMN44);
																						add(COLUMN45);
																						add(COLUMN46);
																						add(COLUMN47);
																						add(COLUMN48);
																						add(COLUMN49);
																						add(COLUMN50);
																						add(COLUMN51);
																					}
																				};

		// Index ranges read from MAP, so they must be declared after it
		public static final int		GENRE_ID_FIRST			= Program.MAP.get(COLUMN14);
		/**
		 * Both ends are inclusive: GENRE1 gives 12 and GENRE3 gives 14, so the group spans 14 - 12
		 * + 1 = 3 columns. Each lookup unboxes an Integer to int, so a key missing from MAP throws
		 * NullPointerException while Program is being initialized, instead of yielding a default.
		 */
		public static final int		GENRE_ID_END			= Program.MAP.get(COLUMN16);

		/**
		 * User nibble group, inclusive: USER_NIBBLE1 at 15 to USER_NIBBLE3 at 17, three columns.
		 */
		public static final int		USER_NIBBLE_ID_FIRST	= Program.MAP.get(COLUMN17);
		public static final int		USER_NIBBLE_ID_END		= Program.MAP.get(COLUMN19);

		/**
		 * Inclusive range from RELATED_SERVICE_ID1 at 20 to RELATED_SERVICE_ID15 at 34: 34 - 20 +
		 * 1 = 15 columns.
		 */
		public static final int		RELATED_SERVICE_ID_FIRST= Program.MAP.get(COLUMN22);
		public static final int		RELATED_SERVICE_ID_END	= Program.MAP.get(COLUMN36);

		/**
		 * Inclusive range from RELATED_PROGRAM_ID1 at 35 to RELATED_PROGRAM_ID15 at 49, fifteen
		 * columns; the END value 49 is also the last index of the projection.
		 */
		public static final int		RELATED_PROGRAM_ID_FIRST= Program.MAP.get(COLUMN37);
		public static final int		RELATED_PROGRAM_ID_END	= Program.MAP.get(COLUMN51);
	}

	/**
	 * Schedule table: thirty-one column constants, of which twenty-seven appear in MAP and
	 * FULL_GET_PROJECTION.
	 */
	public interface Schedule extends BaseColumns {

		public static final String	COLUMN1					= "_ID";

		public static final String	COLUMN2					= "REPEAT_DAYS";
		public static final String	COLUMN3					= "NAME";
		public static final String	COLUMN4					= "PROGRAM_ID";
		public static final String	COLUMN5					= "PARENTAL_RATING";
		public static final String	COLUMN6					= "RECORDING_STATE";
		public static final String	COLUMN7					= "SCHEDULE_ID";
		public static final String	COLUMN8					= "SCHEDULE_START_TIME";
		public static final String	COLUMN9					= "SCHEDULE_END_TIME";
		public static final String	COLUMN10				= "CHANNEL_URI";
		public static final String	COLUMN11				= "NETWORK_ID";
		public static final String	COLUMN12				= "TS_ID";
		public static final String	COLUMN13				= "SERVICE_ID";
		public static final String	COLUMN14				= "DEVICE_ID";
		public static final String	COLUMN15				= "UUID";
		public static final String	COLUMN16				= "MEDIA_ID";
		public static final String	COLUMN17				= "DEVICE_TYPE";
		public static final String	COLUMN18				= "REC_MODE";
		public static final String	COLUMN19				= "TYPE";
		public static final String	COLUMN20				= "EXT_REC_TYPE";
		public static final String	COLUMN21				= "ACTION";
		public static final String	COLUMN22				= "SIDE_CUT";
		public static final String	COLUMN23				= "PROTECT";
		public static final String	COLUMN24				= "MULTIVIEW";
		public static final String	COLUMN25				= "COMPONENT_TYPE";
		public static final String	COLUMN26				= "AUDIO_COMPONENT_TYPE";
		public static final String	COLUMN27				= "SUBTITLE_LANG";
		public static final String	COLUMN28				= "SUBTITLES";
		public static final String	COLUMN29				= "DUPLICATION";
		public static final String	COLUMN30				= "RESULT";
		public static final String	COLUMN31				= "PARENTAL_SCHEDULE_ID";

		/**
		 * Same -1 sentinel as Program.UNDECIDED_TIME, declared separately for schedule times.
		 */
		public static final long	UNDECIDED_TIME			= -1L;

		/**
		 * Indices follow the projection, which skips COLUMN11 to COLUMN13 (NETWORK_ID, TS_ID,
		 * SERVICE_ID). The rule n-2 therefore holds only up to CHANNEL_URI (COLUMN10, index 8);
		 * from DEVICE_ID on it is n-5, e.g. COLUMN14 DEVICE_ID is 9 and COLUMN31
		 * PARENTAL_SCHEDULE_ID is 26.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						// REPEAT_DAYS comes first here, ahead of NAME,
																						// whereas NAME is index 0 in Program; the same name
																						// does not imply the same index across tables.
																						put("REPEAT_DAYS", 0);
																						put("NAME", 1);
																						put("PROGRAM_ID", 2);
																						put("PARENTAL_RATING", 3);
																						put("RECORDING_STATE", 4);
																						put("SCHEDULE_ID", 5);
																						put("SCHEDULE_START_TIME", 6);
																						put("SCHEDULE_END_TIME", 7);
																						// CHANNEL_URI is 8 here but 0 in Channel, 10 in
																						// Program and 13 in Recording, so it must be looked
																						// up in the map of the table the row came from.
																						put("CHANNEL_URI", 8);
																						put("DEVICE_ID", 9);
																						put("UUID", 10);
																						put("MEDIA_ID", 11);
																						put("DEVICE_TYPE", 12);
																						put("REC_MODE", 13);
																						put("TYPE", 14);
																						put("EXT_REC_TYPE", 15);
																						put("ACTION", 16);
																						put("SIDE_CUT", 17);
																						put("PROTECT", 18);
																						put("MULTIVIEW", 19);
																						put("COMPONENT_TYPE", 20);
																						put("AUDIO_COMPONENT_TYPE", 21);
																						put("SUBTITLE_LANG", 22);
																						put("SUBTITLES", 23);
																						put("DUPLICATION", 24);
																						put("RESULT", 25);
																						put("PARENTAL_SCHEDULE_ID", 26);
																					}
																				};
		/**
		 * Twenty-seven columns: COLUMN2 to COLUMN10, then COLUMN14 to COLUMN31.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						add(COLUMN2);
																						add(COLUMN3);
																						add(COLUMN4);
																						add(COLUMN5);
																						add(COLUMN6);
																						add(COLUMN7);
																						add(COLUMN8);
																						add(COLUMN9);
																						add(COLUMN10);
																						// Jumping from COLUMN10 to COLUMN14 keeps this list
																						// aligned with MAP, where DEVICE_ID is 9; adding the
																						// skipped columns here would also require inserting
																						// them into MAP and renumbering every later entry.
																						add(COLUMN14);
																						add(COLUMN15);
																						add(COLUMN16);
																						add(COLUMN17);
																						add(COLUMN18);
																						add(COLUMN19);
																						add(COLUMN20);
																						add(COLUMN21);
																						add(COLUMN22);
																						add(COLUMN23);
																						add(COLUMN24);
																						add(COLUMN25);
																						add(COLUMN26);
																						add(COLUMN27);
																						add(COLUMN28);
																						add(COLUMN29);
																						add(COLUMN30);
																						add(COLUMN31);
																					}
																				};
	}

	/**
	 * Recording table: thirty-two column constants, twenty-seven of them mapped and projected.
	 */
	public interface Recording	extends
									BaseColumns {

		public static final String	COLUMN1							= "_ID";

		public static final String	COLUMN2							= "STORED_URI";
		public static final String	COLUMN3							= "NAME";
		public static final String	COLUMN4							= "MODIFIED_NAME";
		public static final String	COLUMN5							= "DESCRIPTION";
		public static final String	COLUMN6							= "LONG_DESCRIPTION";
		public static final String	COLUMN7							= "PROGRAM_ID";
		public static final String	COLUMN8							= "PARENTAL_RATING";
		public static final String	COLUMN9							= "RECORDING_ID";
		public static final String	COLUMN10						= "RECORDING_STATE";
		public static final String	COLUMN11						= "CONTENT_STATE";
		public static final String	COLUMN12						= "DELETE_PROTECTED";
		public static final String	COLUMN13						= "BOOKMARKS";
		public static final String	COLUMN14						= "REC_START_TIME";
		public static final String	COLUMN15						= "DURATION";
		public static final String	COLUMN16						= "CHANNEL_URI";
		public static final String	COLUMN17						= "NETWORK_ID";
		public static final String	COLUMN18						= "TS_ID";
		public static final String	COLUMN19						= "SERVICE_ID";
		public static final String	COLUMN20						= "GENRE1";
		public static final String	COLUMN21						= "GENRE2";
		public static final String	COLUMN22						= "GENRE3";
		public static final String	COLUMN23						= "NOT_VIEW";
		public static final String	COLUMN24						= "DEVICE_ID";
		public static final String	COLUMN25						= "REC_MODE";
		public static final String	COLUMN26						= "COPY_CONTROL_INFO";
		public static final String	COLUMN27						= "CONTENT_TYPE";
		public static final String	COLUMN28						= "TRANSCODE_FLAG";
		public static final String	COLUMN29						= "THREE_DIGIT";
		public static final String	COLUMN30						= "IS_BRANCH";
		public static final String	COLUMN31						= "BRANCH_NUMBER";
		public static final String	COLUMN32						= "LONG_NAME";

		/**
		 * Number of genre columns, GENRE1 to GENRE3. They sit at MAP indices 14, 15 and 16, so the
		 * last one is MAP.get(COLUMN20) + GENRE_NUM - 1 = 16.
		 */
		public static final int		GENRE_NUM						= 3;

		/**
		 * Indices skip PROGRAM_ID (COLUMN7) and COLUMN17 to COLUMN19, so the gap between column
		 * number and index grows. It is 2 up to LONG_DESCRIPTION, 3 from PARENTAL_RATING to
		 * CHANNEL_URI, and 6 from GENRE1 on, e.g. LONG_NAME is COLUMN32 and index 26.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						put("STORED_URI", 0);
																						put("NAME", 1);
																						put("MODIFIED_NAME", 2);
																						put("DESCRIPTION", 3);
																						put("LONG_DESCRIPTION", 4);
																						// Index 5 directly follows LONG_DESCRIPTION;
																						// PROGRAM_ID has no entry, so MAP.get(COLUMN7)
																						// returns null.
																						put("PARENTAL_RATING", 5);
																						put("RECORDING_ID", 6);
																						put("RECORDING_STATE", 7);
																						put("CONTENT_STATE", 8);
																						put("DELETE_PROTECTED", 9);
																						put("BOOKMARKS", 10);
																						put("REC_START_TIME", 11);
																						put("DURATION", 12);
																						put("CHANNEL_URI", 13);
																						put("GENRE1", 14);
																						put("GENRE2", 15);
																						put("GENRE3", 16);
																						put("NOT_VIEW", 17);
																						put("DEVICE_ID", 18);
																						put("REC_MODE", 19);
																						put("COPY_CONTROL_INFO", 20);
																						put("CONTENT_TYPE", 21);
																						put("TRANSCODE_FLAG", 22);
																						put("THREE_DIGIT", 23);
																						put("IS_BRANCH", 24);
																						put("BRANCH_NUMBER", 25);
																						put("LONG_NAME", 26);
																					}
																				};
		/**
		 * Projection with the same gaps as MAP: twenty-seven columns.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						add(COLUMN2);
																						add(COLUMN3);
																						add(COLUMN4);
																						add(COLUMN5);
																						add(COLUMN6);
																						// COLUMN8 follows COLUMN6 because PROGRAM_ID is not
																						// projected, which keeps PARENTAL_RATING at position
																						// 5.
																						add(COLUMN8);
																						add(COLUMN9);
																						add(COLUMN10);
																						add(COLUMN11);
																						add(COLUMN12);
																						add(COLUMN13);
																						add(COLUMN14);
																						add(COLUMN15);
																						add(COLUMN16);
																						// COLUMN20 follows COLUMN16, leaving out COLUMN17 to
																						// COLUMN19, which matches GENRE1 at index 14 in MAP.
																						add(COLUMN20);
																						add(COLUMN21);
																						add(COLUMN22);
																						add(COLUMN23);
																						add(COLUMN24);
																						add(COLUMN25);
																						add(COLUMN26);
																						add(COLUMN27);
																						add(COLUMN28);
																						add(COLUMN29);
																						add(COLUMN30);
																						add(COLUMN31);
																						add(COLUMN32);
																					}
																				};
	}

	/**
	 * Animation element table: five data columns starting with AD_ID, indexed 0 to 4.
	 */
	public interface AdAnim extends BaseColumns {
		
		public static final String	COLUMN1					= "_ID";
		
		public static final String	COLUMN2					= "AD_ID";
		public static final String	COLUMN3					= "ANIM_ELEMENT_TYPE";
		public static final String	COLUMN4					= "ANIM_DISPLAY_ORDER";
		public static final String	COLUMN5					= "ANIM_DATA_ID";
		public static final String	COLUMN6					= "ANIM_DATA";
		
		/**
		 * Each COLUMNn maps to n-2; ANIM_DATA, the last column (COLUMN6), is index 4.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
			private static final long	serialVersionUID	= 1L;
			{
				put("AD_ID", 0);
				put("ANIM_ELEMENT_TYPE", 1);
				put("ANIM_DISPLAY_ORDER", 2);
				put("ANIM_DATA_ID", 3);
				put("ANIM_DATA", 4);
			}
		};
		/**
		 * Projection in MAP order, COLUMN2 to COLUMN6.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
			private static final long	serialVersionUID	= 1L;
			{
				add(COLUMN2);
				add(COLUMN3);
				add(COLUMN4);
				add(COLUMN5);
				add(COLUMN6);
			}
		};
	}
	
	/**
	 * Ad table with thirty-four data columns: timing and priority, top and detail animation
	 * settings, image and text data with URL variants, and four pairs of link display text and URL
	 * suffixed B, R, G and Y.
	 */
	public interface Ad extends BaseColumns {
		
		public static final String	COLUMN1					= "_ID";
		
		public static final String	COLUMN2					= "AD_ID";
		public static final String	COLUMN3					= "AD_START_TIME";
		public static final String	COLUMN4					= "AD_END_TIME";
		public static final String	COLUMN5					= "AD_PRIORITY";
		public static final String	COLUMN6					= "AD_DURATION";
		public static final String	COLUMN7					= "TOP_ANIM_LOOP_FLAG";
		public static final String	COLUMN8					= "TOP_ANIM_INTERVAL_TIME";
		public static final String	COLUMN9					= "TOP_ANIM_DATA_COUNT";
		public static final String	COLUMN10				= "DETAIL_ANIM_LOOP_FLAG";
		public static final String	COLUMN11				= "DETAIL_ANIM_INTERVAL_TIME";
		public static final String	COLUMN12				= "DETAIL_ANIM_DATA_COUNT";
		public static final String	COLUMN13				= "TOP_IMAGE_ID";
		public static final String	COLUMN14				= "TOP_IMAGE_DATA";
		public static final String	COLUMN15				= "DETAIL_IMAGE_ID";
		public static final String	COLUMN16				= "DETAIL_IMAGE_DATA";
		public static final String	COLUMN17				= "TEXT_ID";
		public static final String	COLUMN18				= "TEXT_DATA";
		public static final String	COLUMN19				= "TOP_ANIM_URL_LOOP_FLAG";
		public static final String	COLUMN20				= "TOP_ANIM_URL_INTERVAL_TIME";
		public static final String	COLUMN21				= "TOP_ANIM_URL_DATA";
		public static final String	COLUMN22				= "DETAIL_ANIM_URL_LOOP_FLAG";
		public static final String	COLUMN23				= "DETAIL_ANIM_URL_INTERVAL_TIME";
		public static final String	COLUMN24				= "DETAIL_ANIM_URL_DATA";
		public static final String	COLUMN25				= "TOP_IMAGE_URL_DATA";
		public static final String	COLUMN26				= "DETAIL_IMAGE_URL_DATA";
		public static final String	COLUMN27				= "TEXT_URL_DATA";
		public static final String	COLUMN28				= "LINK_DISPLAY_TEXT_B";
		public static final String	COLUMN29				= "LINK_URL_B";
		public static final String	COLUMN30				= "LINK_DISPLAY_TEXT_R";
		public static final String	COLUMN31				= "LINK_URL_R";
		public static final String	COLUMN32				= "LINK_DISPLAY_TEXT_G";
		public static final String	COLUMN33				= "LINK_URL_G";
		public static final String	COLUMN34				= "LINK_DISPLAY_TEXT_Y";
		public static final String	COLUMN35				= "LINK_URL_Y";
		
		/**
		 * Every COLUMNn maps to n-2 with no gaps, from AD_ID at 0 to LINK_URL_Y (COLUMN35) at 33.
		 * The link pairs take 26 to 33, with display text at even indices and URLs at odd ones.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
			private static final long	serialVersionUID	= 1L;
			{
				put("AD_ID", 0);
				put("AD_START_TIME", 1);
				put("AD_END_TIME", 2);
				put("AD_PRIORITY", 3);
				put("AD_DURATION", 4);
				put("TOP_ANIM_LOOP_FLAG", 5);
				put("TOP_ANIM_INTERVAL_TIME", 6);
				put("TOP_ANIM_DATA_COUNT", 7);
				put("DETAIL_ANIM_LOOP_FLAG", 8);
				put("DETAIL_ANIM_INTERVAL_TIME", 9);
				put("DETAIL_ANIM_DATA_COUNT", 10);
				put("TOP_IMAGE_ID", 11);
				put("TOP_IMAGE_DATA", 12);
				put("DETAIL_IMAGE_ID", 13);
				put("DETAIL_IMAGE_DATA", 14);
				put("TEXT_ID", 15);
				put("TEXT_DATA", 16);
				put("TOP_ANIM_URL_LOOP_FLAG", 17);
				put("TOP_ANIM_URL_INTERVAL_TIME", 18);
				put("TOP_ANIM_URL_DATA", 19);
				put("DETAIL_ANIM_URL_LOOP_FLAG", 20);
				put("DETAIL_ANIM_URL_INTERVAL_TIME", 21);
				put("DETAIL_ANIM_URL_DATA", 22);
				put("TOP_IMAGE_URL_DATA", 23);
				put("DETAIL_IMAGE_URL_DATA", 24);
				put("TEXT_URL_DATA", 25);
				put("LINK_DISPLAY_TEXT_B", 26);
				put("LINK_URL_B", 27);
				put("LINK_DISPLAY_TEXT_R", 28);
				put("LINK_URL_R", 29);
				put("LINK_DISPLAY_TEXT_G", 30);
				put("LINK_URL_G", 31);
				put("LINK_DISPLAY_TEXT_Y", 32);
				put("LINK_URL_Y", 33);
			}
		};
		/**
		 * Thirty-four columns, COLUMN2 to COLUMN35, in MAP order.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
			private static final long	serialVersionUID	= 1L;
			{
				add(COLUMN2);
				add(COLUMN3);
				add(COLUMN4);
				add(COLUMN5);
				add(COLUMN6);
				add(COLUMN7);
				add(COLUMN8);
				add(COLUMN9);
				add(COLUMN10);
				add(COLUMN11);
				add(COLUMN12);
				add(COLUMN13);
				add(COLUMN14);
				add(COLUMN15);
				add(COLUMN16);
				add(COLUMN17);
				add(COLUMN18);
				add(COLUMN19);
				add(COLUMN20);
				add(COLUMN21);
				add(COLUMN22);
				add(COLUMN23);
				add(COLUMN24);
				add(COLUMN25);
				add(COLUMN26);
				add(COLUMN27);
				add(COLUMN28);
				add(COLUMN29);
				add(COLUMN30);
				add(COLUMN31);
				add(COLUMN32);
				add(COLUMN33);
				add(COLUMN34);
				add(COLUMN35);
			}
		};
	}
      
	/**
	 * Recommendation category table; HOST_ID (COLUMN2) is declared but neither mapped nor
	 * projected, so the data columns start at CATEGORY_ID.
	 */
	public interface RecommendCategory extends BaseColumns {
		
		public static final String	COLUMN1					= "_ID";
		
		public static final String	COLUMN2					= "HOST_ID";
		public static final String	COLUMN3					= "CATEGORY_ID";
		public static final String	COLUMN4					= "MEDIA_TYPE";
		public static final String	COLUMN5					= "CATEGORY_ORDER";
		public static final String	COLUMN6					= "CATEGORY_NAME";
		public static final String	COLUMN7					= "CATEGORY_DESCRIPTION";
		public static final String	COLUMN8					= "CATEGORY_IMAGE";
		public static final String	COLUMN9					= "DISPLAY_TYPE";
		public static final String	COLUMN10				= "CATEGORY_TYPE";
		public static final String	COLUMN11				= "DISPLAY_COLOR";
		public static final String	COLUMN12				= "CATEGORY_EVENT_NUM";
		public static final String	COLUMN13				= "CATEGORY_START_TIME";
		public static final String	COLUMN14				= "CATEGORY_END_TIME";
		
		/**
		 * Here the index is n-3: CATEGORY_ID is COLUMN3 and index 0, and CATEGORY_END_TIME is
		 * COLUMN14 and index 11.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
			private static final long	serialVersionUID	= 1L;
			{
				put("CATEGORY_ID", 0);
				put("MEDIA_TYPE", 1);
				put("CATEGORY_ORDER", 2);
				put("CATEGORY_NAME", 3);
				put("CATEGORY_DESCRIPTION", 4);
				put("CATEGORY_IMAGE", 5);
				put("DISPLAY_TYPE", 6);
				put("CATEGORY_TYPE", 7);
				put("DISPLAY_COLOR", 8);
				put("CATEGORY_EVENT_NUM", 9);
				put("CATEGORY_START_TIME", 10);
				put("CATEGORY_END_TIME", 11);
			}
		};
		/**
		 * Starts at COLUMN3 to match the MAP offset; twelve columns.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
			private static final long	serialVersionUID	= 1L;
			{
				add(COLUMN3);
				add(COLUMN4);
				add(COLUMN5);
				add(COLUMN6);
				add(COLUMN7);
				add(COLUMN8);
				add(COLUMN9);
				add(COLUMN10);
				add(COLUMN11);
				add(COLUMN12);
				add(COLUMN13);
				add(COLUMN14);
			}
		};
	}
    
	/**
	 * Recommended program rows: twenty-seven data columns with CATEGORY_ID first, followed by
	 * program timing, channel, genre, image and group fields.
	 */
	public interface RecommendProgram extends BaseColumns {
		
		public static final String	COLUMN1					= "_ID";
		                                                          
		public static final String	COLUMN2					= "CATEGORY_ID";
		public static final String	COLUMN3					= "RECOMMEND_SHOW_ID";
		public static final String	COLUMN4					= "PROGRAM_ID";
		public static final String	COLUMN5					= "NAME";
		public static final String	COLUMN6					= "DESCRIPTION";
		public static final String	COLUMN7					= "LONG_DESCRIPTION";
		public static final String	COLUMN8					= "START_TIME";
		public static final String	COLUMN9					= "DURATION";
		public static final String	COLUMN10				= "END_TIME";
		public static final String	COLUMN11				= "NETWORK_ID";
		public static final String	COLUMN12				= "TS_ID";
		public static final String	COLUMN13				= "SERVICE_ID";
		public static final String	COLUMN14				= "CHANNEL_URI";
		public static final String	COLUMN15				= "GENRE";
		public static final String	COLUMN16				= "IMAGE_1";
		public static final String	COLUMN17				= "IMAGE_2";
		public static final String	COLUMN18				= "IMAGE_3";
		public static final String	COLUMN19				= "FREE_CA_MODE";
		public static final String	COLUMN20				= "GROUP_FLAGS_1";
		public static final String	COLUMN21				= "GROUP_FLAGS_2";
		public static final String	COLUMN22				= "GROUP_PRIORITY";
		public static final String	COLUMN23				= "GROUP_ID";
		public static final String	COLUMN24				= "CORE_TIME_START";
		public static final String	COLUMN25				= "CORE_TIME_DURATION";
		public static final String	COLUMN26				= "RESERVE_MODE";
		public static final String	COLUMN27				= "RECOMMEND_START_TIME";
		public static final String	COLUMN28				= "RECOMMEND_END_TIME";
		
		/**
		 * Twenty-seven entries, each COLUMNn at n-2 without gaps: RECOMMEND_END_TIME (COLUMN28) is
		 * 26. Shared names sit at different indices than in Program, e.g. NAME is 3 here but 0
		 * there, and START_TIME is 6 here but 2 there.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
			private static final long	serialVersionUID	= 1L;
			{
				put("CATEGORY_ID", 0);
				put("RECOMMEND_SHOW_ID", 1);
				put("PROGRAM_ID", 2);
				put("NAME", 3);
				put("DESCRIPTION", 4);
				put("LONG_DESCRIPTION", 5);
				put("START_TIME", 6);
				put("DURATION", 7);
				put("END_TIME", 8);
				put("NETWORK_ID", 9);
				put("TS_ID", 10);
				put("SERVICE_ID", 11);
				put("CHANNEL_URI", 12);
				put("GENRE", 13);
				put("IMAGE_1", 14);
				put("IMAGE_2", 15);
				put("IMAGE_3", 16);
				put("FREE_CA_MODE", 17);
				put("GROUP_FLAGS_1", 18);
				put("GROUP_FLAGS_2", 19);
				put("GROUP_PRIORITY", 20);
				put("GROUP_ID", 21);
				put("CORE_TIME_START", 22);
				put("CORE_TIME_DURATION", 23);
				put("RESERVE_MODE", 24);
				put("RECOMMEND_START_TIME", 25);
				put("RECOMMEND_END_TIME", 26);
			}
		};
		/**
		 * Projection COLUMN2 to COLUMN28, in MAP order.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
			private static final long	serialVersionUID	= 1L;
			{
				add(COLUMN2);	
				add(COLUMN3);
				add(COLUMN4);
				add(COLUMN5);
				add(COLUMN6);
				add(COLUMN7);
				add(COLUMN8);
				add(COLUMN9);
				add(COLUMN10);
				add(COLUMN11);
				add(COLUMN12);
				add(COLUMN13);
				add(COLUMN14);
				add(COLUMN15);
				add(COLUMN16);
				add(COLUMN17);
				add(COLUMN18);
				add(COLUMN19);
				add(COLUMN20);
				add(COLUMN21);
				add(COLUMN22);
				add(COLUMN23);
				add(COLUMN24);
				add(COLUMN25);
				add(COLUMN26);
				add(COLUMN27);
				add(COLUMN28);
			}
		};
	}
    
	/**
	 * Feature category table with six data columns; CATEGORY_ORDER is index 3 here but 2 in
	 * RecommendCategory, so the two category tables cannot share index values.
	 */
	public interface FeatureCategory extends BaseColumns {
		
		public static final String	COLUMN1					= "_ID";
		
		public static final String	COLUMN2					= "CATEGORY_ID";
		public static final String	COLUMN3					= "CATEGORY_NAME";
		public static final String	COLUMN4					= "CATEGORY_DESCRIPTION";
		public static final String	COLUMN5					= "CATEGORY_ORDER";
		public static final String	COLUMN6					= "CATEGORY_IMAGE";
		public static final String	COLUMN7					= "CATEGORY_EVENT_NUM";
		
		/**
		 * Each COLUMNn maps to n-2, from CATEGORY_ID at 0 to CATEGORY_EVENT_NUM at 5.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
			private static final long	serialVersionUID	= 1L;
			{
				put("CATEGORY_ID", 0);
				put("CATEGORY_NAME", 1);
				put("CATEGORY_DESCRIPTION", 2);
				put("CATEGORY_ORDER", 3);
				put("CATEGORY_IMAGE", 4);
				put("CATEGORY_EVENT_NUM", 5);
			}
		};
		/**
		 * The same six columns, in MAP order.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
			private static final long	serialVersionUID	= 1L;
			{
				add(COLUMN2);
				add(COLUMN3);
				add(COLUMN4);
				add(COLUMN5);
				add(COLUMN6);
				add(COLUMN7);
			}
		};
	}
    
	/**
	 * Feature group table: a group id and name, then the channel identifiers NETWORK_ID, TS_ID,
	 * SERVICE_ID and CHANNEL_URI at indices 2 to 5.
	 */
	public interface FeatureGroup extends BaseColumns {
		
		public static final String	COLUMN1					= "_ID";
		
		public static final String	COLUMN2					= "GROUP_ID";
		public static final String	COLUMN3					= "GROUP_NAME";
		public static final String	COLUMN4					= "NETWORK_ID";
		public static final String	COLUMN5					= "TS_ID";
		public static final String	COLUMN6					= "SERVICE_ID";
		public static final String	COLUMN7					= "CHANNEL_URI";
		
		/**
		 * Six entries, each COLUMNn at n-2.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
			private static final long	serialVersionUID	= 1L;
			{
				put("GROUP_ID", 0);
				put("GROUP_NAME", 1);
				put("NETWORK_ID", 2);
				put("TS_ID", 3);
				put("SERVICE_ID", 4);
				put("CHANNEL_URI", 5);
			}
		};
		/**
		 * Projection COLUMN2 to COLUMN7, in MAP order.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
			private static final long	serialVersionUID	= 1L;
			{
				add(COLUMN2);
				add(COLUMN3);
				add(COLUMN4);
				add(COLUMN5);
				add(COLUMN6);
				add(COLUMN7);
			}
		};
	}
    
	/**
	 * Feature program table: fifteen data columns with CATEGORY_ID first.
	 */
	public interface FeatureProgram extends BaseColumns {
		
		public static final String	COLUMN1					= "_ID";
		
		public static final String	COLUMN2					= "CATEGORY_ID";
		public static final String	COLUMN3					= "INFO_PROGRAM_ID";
		public static final String	COLUMN4					= "INFO_GCN";
		public static final String	COLUMN5					= "INFO_ORDER";
		public static final String	COLUMN6					= "NAME";
		public static final String	COLUMN7					= "DESCRIPTION";
		public static final String	COLUMN8					= "START_TIME";
		public static final String	COLUMN9					= "DURATION";
		public static final String	COLUMN10				= "END_TIME";
		public static final String	COLUMN11				= "NETWORK_ID";
		public static final String	COLUMN12				= "TS_ID";
		public static final String	COLUMN13				= "SERVICE_ID";
		public static final String	COLUMN14				= "CHANNEL_URI";
		public static final String	COLUMN15				= "GENRE";
		public static final String	COLUMN16				= "PARENTAL_RATING";
		
		/**
		 * Each COLUMNn maps to n-2: PARENTAL_RATING (COLUMN16) is 14. Several names share their
		 * index with RecommendProgram (START_TIME 6, NETWORK_ID 9, CHANNEL_URI 12, GENRE 13), but
		 * index 1 holds INFO_PROGRAM_ID here and RECOMMEND_SHOW_ID there, so equal names still
		 * need a per-table lookup.
		 */
		public static final HashMap<String, Integer>	MAP						= new HashMap<String, Integer>() {
			private static final long	serialVersionUID	= 1L;
			{
				put("CATEGORY_ID", 0);
				put("INFO_PROGRAM_ID", 1);
				put("INFO_GCN", 2);
				put("INFO_ORDER", 3);
				put("NAME", 4);
				put("DESCRIPTION", 5);
				put("START_TIME", 6);
				put("DURATION", 7);
				put("END_TIME", 8);
				put("NETWORK_ID", 9);
				put("TS_ID", 10);
				put("SERVICE_ID", 11);
				put("CHANNEL_URI", 12);
				put("GENRE", 13);
				put("PARENTAL_RATING", 14);
			}
		};
		/**
		 * Fifteen columns, COLUMN2 to COLUMN16, in MAP order; no derived range fields depend on
		 * this table.
		 */
		public static final ArrayList<String>	FULL_GET_PROJECTION		= new ArrayList<String>() {
			private static final long	serialVersionUID	= 1L;
			{
				add(COLUMN2);
				add(COLUMN3);
				add(COLUMN4);
				add(COLUMN5);
				add(COLUMN6);
				add(COLUMN7);
				add(COLUMN8);
				add(COLUMN9);
				add(COLUMN10);
				add(COLUMN11);
				add(COLUMN12);
				add(COLUMN13);
				add(COLUMN14);
				add(COLUMN15);
				add(COLUMN16);
			}
		};
	}
}
