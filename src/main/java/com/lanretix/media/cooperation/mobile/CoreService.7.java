package com.lanretix.media.cooperation.mobile;

import android.app.Service;
import android.os.Bundle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class CoreService extends Service implements ConnectionManager
{
    public static boolean m_isExpSocketOpen = false;
    private static int sFixedProtocolVersion = 2;
    public DecodeDataInputStream m_expAPIDis;

    class ExpApiMethod
    {
        /**
         * DBリターン値取得処理
         * 
         * @return Bundle リターン値格納Bundle
         * @throws IOException
         */
        private Bundle setReturnDataDb() throws IOException
        {
            StbLog.w("MobileCoreService", "setReturnDataDb() Start");

            if (!m_isExpSocketOpen)
            {
                throw (new IOException("expAPISocket is Closed"));
            }
            int index = 1;
            int resultDbCount;
            int tableType;
            int dataKey;
            int secKey = 1;
            boolean isRun = true;
            tableType = m_expAPIDis.decodeReadInt();
            resultDbCount = m_expAPIDis.decodeReadInt();

            Bundle bundle = new Bundle();
            ArrayList<String> dbKeyList = new ArrayList<String>();

            StbLog.w("MobileCoreService", "setReturnDataDb() tableType = " + tableType + " : "
                    + "resultDbCount = " + resultDbCount);

            // The table type is stored even when there are no rows, so a caller can tell which
            // table an empty result came from.
            bundle.putInt("tabeType", tableType);
            // With zero rows nothing more is read, and no "dbKeyList" entry is added to the
            // bundle.
            if (resultDbCount == 0)
            {
                return bundle;
            }
            // Table types 0, 2 and 6 have their own layouts; all others are read column by column
            if (!isSmartTVBox())
            {
                if (0 == tableType)
                {
                    createReserveInfoBundle(dbKeyList, resultDbCount, bundle, false);
                    isRun = false;
                }
                else if (2 == tableType)
                {
                    createRecordContentInfoBundle(dbKeyList, resultDbCount, bundle);
                    isRun = false;
                }
                else if (6 == tableType)
                {
                    createReserveInfoBundle(dbKeyList, resultDbCount, bundle, true);
                    isRun = false;
                }
            }

            if (isRun)
            {
                // The number of columns per row depends on the connected device type as well as
                // the table type.
                int columCnt = ExpApiService.getColumnCount(isConnectDeviceNEOOrSAKU(),
                                                            tableType);
                // Assumes columCnt is at least 1. The loop exits only when the column count
                // reaches columCnt on the last row.
                while (isRun)
                {
                    dataKey = m_expAPIDis.decodeReadInt();
                    String dbKeyName = getDbKeyName(dataKey, index, secKey);
                    setReturnData(bundle, dbKeyName, dataKey);
                    dbKeyList.add(dbKeyName);

                    // secKey counts columns within a row and index counts rows. After the last
                    // column of a row, secKey goes back to 1, and the loop stops once row
                    // resultDbCount has been read. For 2 rows of 3 columns, six values are read as
                    // (1,1),(1,2),(1,3),(2,1),(2,2),(2,3).
                    if (secKey >= columCnt)
                    {
                        secKey = 1;
                        if (index >= resultDbCount)
                        {
                            isRun = false;
                        }

                        index++;
                    }
                    else
                    {
                        secKey++;
                    }
                }
            }
            // dbKeyList holds the keys in the order they were read, so callers can walk the bundle
            // in stream order.
            bundle.putStringArrayList("dbKeyList", dbKeyList);
            StbLog.w("MobileCoreService", "setReturnDataDb() end");
            return bundle;
        }

        /**
         * 予約プログラムのBundle作成処理
         * 
         * @param dbKeyList DBキーリスト
         * @param count 取得プログラム数
         * @param bundle リターン値格納Bundle
         * @throws IOException
         */
        private void createReserveInfoBundle(ArrayList<String> dbKeyList,
                int count, Bundle bundle, boolean isSupportSecondVersion) throws IOException
        {
            String key;
            boolean isRun = true;
            int resultColCount = 0;
            int dataKey = 0;
            int mainKey = 1;
            int secKey;
            int index = 1;
            while (isRun)
            {
                // Column numbers keep counting across rows
                dataKey = m_expAPIDis.decodeReadInt();
                // The first column of the first row is clum1, because resultColCount starts at 0.
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putLong(key, m_expAPIDis.decodeReadLong());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                // A data key of 100 means no string value follows
                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                // Each string column is sent as a data key and then the UTF value only when the
                // key is not 100. The key is still added to dbKeyList, so callers must expect list
                // entries with no value in the bundle.
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                int arrayVal = m_expAPIDis.decodeReadInt();
                // A flag of 1 means no array follows and the marker 100 is stored as an int. Any
                // other flag is followed by an element count and then that many ints.
                if (1 != arrayVal)
                {
                    arrayVal = m_expAPIDis.decodeReadInt();
                    int param[] = readIntArray(arrayVal);
                    bundle.putIntArray(key, param);
                }
                else
                {
                    bundle.putInt(key, 100);
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                // Only a data key of 7 is followed by a language list. Any other key reads nothing
                // further and stores the marker 100 as an int.
                if (7 == dataKey)
                {
                    int paramLang = m_expAPIDis.decodeReadInt();

                    // A first value of 1 means an empty list and no count follows. Otherwise the
                    // next int is the element count passed to readIntArray.
                    paramLang = (paramLang == 1 ? 0 : m_expAPIDis.decodeReadInt());
                    int param[] = readIntArray(paramLang);
                    bundle.putIntArray(key, param);
                }
                else
                {
                    bundle.putInt(key, 100);
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                long dateData = m_expAPIDis.decodeReadLong();
                bundle.putLong(key, dateData);
                dbKeyList.add(key);
                // From protocol version 2 on, each row carries one more long column after the date
                // column. This read must stay in this position or every later field shifts.
                if (sFixedProtocolVersion >= 2)
                {
                    int fixedKey = m_expAPIDis.decodeReadInt();
                    resultColCount = secKey;
                    secKey = resultColCount + 1;
                    key = "data" + index + "_clum" + secKey + "_" + fixedKey;
                    dateData = m_expAPIDis.decodeReadLong();
                    bundle.putLong(key,dateData);
                    dbKeyList.add(key);
                }
                // Table type 6 rows carry one extra int column at the end that table type 0 rows
                // do not have.
                if (isSupportSecondVersion)
                {
                    dataKey = m_expAPIDis.decodeReadInt();
                    resultColCount = secKey;
                    secKey = resultColCount + 1;
                    key = "data" + index + "_clum" + secKey + "_" + dataKey;
                    bundle.putInt(key, m_expAPIDis.decodeReadInt());
                    dbKeyList.add(key);
                }
                // Carries the last column number into the next row, so row 2 continues from where
                // row 1 stopped rather than restarting at 1. With no optional columns the first
                // row uses clum1..clum25 and the second starts at clum26.
                resultColCount = secKey;

                // The loop always reads at least one row, so count must be 1 or more;
                // setReturnDataDb returns early when it is 0.
                if (mainKey >= count)
                {
                    isRun = false;
                }

                index++;
                mainKey++;
            }
        }

        private int[] readIntArray(int length) throws IOException
        {
            // A negative count from the stream cannot size an array, so it is reported as an
            // IOException like the other stream failures.
            if (length < 0)
            {
                throw new IOException("invalid array length: " + length);
            }
            // Starts with at most 1024 slots and doubles only as values actually arrive, so a huge
            // length read from the stream does not allocate its full size up front. For length
            // 3000 the array grows 1024 -> 2048 -> 3000; a length of 0 returns an empty array.
            int[] values = new int[Math.min(length, 1024)];
            for (int i = 0; i < length; i++)
            {
                // Grows the array only when it is full, capping the new size at length so the
                // returned array is never longer than the count read. The long arithmetic keeps
                // values.length * 2 from overflowing int.
                if (i == values.length)
                {
                    values = Arrays.copyOf(values,
                            (int) Math.min((long) length, (long) values.length * 2));
                }
                values[i] = m_expAPIDis.decodeReadInt();
            }
            return values;
        }

    }

}
