package com.lanretix.media.cooperation.mobile;
import android.app.Service;
import android.os.Bundle;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class CoreService extends Service implements ConnectionManager {

    public DataOutputStream m_expAPIDos;

    public DecodeDataInputStream m_expAPIDis;

    /**
     * ExpAPI接続ソケットの状態
     */
    public static boolean m_isExpSocketOpen = false;
    /**
     * 固定の接続プロトコルバージョン
     */
    private static int sFixedProtocolVersion = 2;
    class ExpApiMethod {

        private static final int INITIAL_ARRAY_CAPACITY = 1024;

        /**
         * Reads length ints from the stream and returns an array of exactly that size; a length of
         * 0 gives an empty array.
         */
        private int[] readIntArray(int length) throws IOException {
            // The length comes off the stream, so a negative value is rejected here before it can
            // size an array.
            if (length < 0) {
                throw new IOException("invalid array length [" + length + "]");
            }
            // Capacity starts at no more than 1024 and doubles only as elements actually arrive,
            // so a huge length that the stream cannot back fails on a read instead of one large
            // allocation up front.
            int[] array = new int[Math.min(length, INITIAL_ARRAY_CAPACITY)];
            for (int j = 0; j < length; j++) {
                if (j == array.length) {
                    // Doubling is done in long and capped at length, so the size never overflows
                    // int and never exceeds length; for length 3000 the capacity goes 1024, 2048,
                    // 3000.
                    array = Arrays.copyOf(array, (int) Math.min((long) length, array.length * 2L));
                }
                array[j] = m_expAPIDis.decodeReadInt();
            }
            return array;
        }

        /**
         * Reads length string slots; each slot starts with a kind int, and only kind 16 is
         * followed by a UTF string, while any other kind leaves the slot null without reading
         * further.
         */
        private String[] readStringArray(int length) throws IOException {
            if (length < 0) {
                throw new IOException("invalid array length [" + length + "]");
            }
            String[] array = new String[Math.min(length, INITIAL_ARRAY_CAPACITY)];
            for (int j = 0; j < length; j++) {
                if (j == array.length) {
                    array = Arrays.copyOf(array, (int) Math.min((long) length, array.length * 2L));
                }
                if (16 == m_expAPIDis.decodeReadInt()) {
                    array[j] = m_expAPIDis.decodeReadUTF();
                } else {
                    array[j] = null;
                }
            }
            return array;
        }

        /**
         * Reads setCount records of a fixed column layout from the stream into the bundle, adding
         * every key in stream order to keyList, including keys that got no value. The order of the
         * reads must match the sender field for field, because one missed or extra read shifts
         * every later value. Every key has the form "data<record>_clum<column>_<kind>"; for
         * example the first column of record 1 with kind 16 is "data1_clum1_16". The column number
         * keeps counting across records instead of restarting, so record 2 starts at column 21
         * under protocol version 2. At least one record is always read, even when setCount is 0 or
         * negative.
         */
        private void createRecordContentInfoBundle(ArrayList<String> keyList, int setCount, Bundle recordContentInfoBundle) throws IOException {
            int columNo = 1;
            boolean isEndCount = true;
            int dataRecNo = 1;

            while (isEndCount) {
                int dataKind = m_expAPIDis.decodeReadInt();
                String keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                // Kind 100 stands for a null value: no string follows on the stream, so the key is
                // listed but not put in the bundle.
                if (100 != dataKind) {
                    recordContentInfoBundle.putString(keyName, m_expAPIDis.decodeReadUTF());
                }
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                if (100 != dataKind) {
                    recordContentInfoBundle.putString(keyName, m_expAPIDis.decodeReadUTF());
                }
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                // This column is read as a long; the other numeric columns are ints.
                recordContentInfoBundle.putLong(keyName, m_expAPIDis.decodeReadLong());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                // From this column on the key is built by getDbKeyName, which yields the same
                // format as the inline concatenation above.
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName( dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();

                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                if (100 != dataKind) {
                    recordContentInfoBundle.putString(keyName, m_expAPIDis.decodeReadUTF());
                }
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                if (100 != dataKind) {
                    recordContentInfoBundle.putString(keyName, m_expAPIDis.decodeReadUTF());
                }
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putBoolean(keyName, m_expAPIDis.decodeReadBoolean());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName( dataKind, dataRecNo, columNo);
                // int[] recordContentInfo.でNULL判定するとEXP_NULLになってしまうのでフラグで判断
                if (1 == m_expAPIDis.decodeReadInt()) {
                    recordContentInfoBundle.putInt(keyName, 100);
                } else {
                    int[] intTypeArray = readIntArray(m_expAPIDis.decodeReadInt());
                    recordContentInfoBundle.putIntArray(keyName, intTypeArray);
                }
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName( dataKind, dataRecNo, columNo);
                // Only kind 17 carries a string array; any other kind reads nothing further and
                // stores 100.
                if (17 == dataKind) {
                    int length = m_expAPIDis.decodeReadInt();
                    // 未定義の場合は長さ0の配列とする
                    length = (length == 1) ? 0 : m_expAPIDis.decodeReadInt();
                    String[] objecttypeArray = readStringArray(length);
                    recordContentInfoBundle.putStringArray(keyName, objecttypeArray);
                } else {
                    recordContentInfoBundle.putInt(keyName, 100);
                }
                keyList.add(keyName);
                columNo++;


                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);

                // Only kind 7 carries an int array, with the same flag then length layout as the
                // string array above; any other kind stores 100 and reads nothing more.
                if (dataKind == 7) {
                    // int[] recordContentInfo.でNULL判定するとEXP_NULLになってしまうのでフラグで判断
                    int length = m_expAPIDis.decodeReadInt();
                    length = (length == 1) ? 0 : m_expAPIDis.decodeReadInt();
                    int[] inttypeArray = readIntArray(length);
                    recordContentInfoBundle.putIntArray(keyName, inttypeArray);
                } else {
                    recordContentInfoBundle.putInt(keyName, 100);
                }

                keyList.add(keyName);
                columNo++;
                // The extra int column appears only from protocol version 3; with the fixed
                // version 2 it is never read, so each record has 20 columns.
                if (sFixedProtocolVersion >= 3) {
                    dataKind = m_expAPIDis.decodeReadInt();
                    keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                    recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                    keyList.add(keyName);
                    columNo++;
                }
                // Records are numbered from 1, and the loop ends after the record whose number
                // reaches setCount.
                if (dataRecNo >= setCount) {
                    isEndCount = false;
                } else {
                    dataRecNo++;
                }
            }
        }

        private String getDbKeyName(Integer dataKind, int dataRecNo, int columNo) {
            return "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
        }

        /**
         * Writes one value to the output stream in the Java DataOutput encoding chosen by type.
         * data must be the boxed type that matches type, otherwise the cast throws
         * ClassCastException. Nothing is written when the socket flag is false, which is reported
         * as an IOException.
         */
        private void sendTcpIpToStb(int type, Object data) throws IOException {

            StbLog.v("MobileCoreService", "ExpApiMethod.sendTcpIpToStb() START");
            StbLog.d("MobileCoreService", "ExpApiMethod.sendTcpIpToStb()  type = " + type + " : data = [" + data + "] : m_expAPIDos = " + m_expAPIDos);
            if (!m_isExpSocketOpen) {
                throw new IOException("expAPISocket is Closed");
            }
            switch (type) {
                case 0: // boolean
                    m_expAPIDos.writeBoolean((Boolean) data);
                    break;

                case 2: // byte
                    m_expAPIDos.writeByte((Byte) data);
                    break;

                case 4: // char
                    m_expAPIDos.writeChar((Character) data);
                    break;

                case 6: // int
                    m_expAPIDos.writeInt((Integer) data);
                    break;

                case 8: // long
                    m_expAPIDos.writeLong((Long) data);
                    break;

                case 10:// short
                    m_expAPIDos.writeShort((Short) data);
                    break;

                case 12:// float
                    m_expAPIDos.writeFloat((Float) data);
                    break;

                case 14:// double
                    m_expAPIDos.writeDouble((Double) data);
                    break;

                case 16:// String
                // Object-type values go over the wire as UTF strings, the same as String.
                case 50:// objecttype
                    m_expAPIDos.writeUTF((String) data);
                    break;

                // An unknown type is only logged, so nothing is written for that value and the
                // receiver gets no sign that it is missing.
                default:
                    StbLog.e("MobileCoreService", "unkown type [" + type + "]");
                    break;
            }
            StbLog.v("MobileCoreService", "ExpApiMethod.sendTcpIpToStb() END");
        }

        /**
         * Every argument is preceded by its type code as an int; for type 100, the null marker, no
         * payload follows.
         */
        void sendArgsData(int type, Object data) throws IOException {
            sendTcpIpToStb(6, type);
            if (type != 100) {
                sendTcpIpToStb(type, data);
            }
        }

        /**
         * Sends the argument count and then each argument in the order of the "argsKeyList" entry.
         * A null or empty bundle sends a count of 0. A bundle without that list sends nothing at
         * all, not even a count.
         */
        private void sendArgsData(Bundle argsBundle) throws IOException {

            StbLog.v("MobileCoreService", "ExpApiMethod.sendArgsData() START");
            if (null == argsBundle || argsBundle.isEmpty()) {

                sendTcpIpToStb(6, 0);

                return;
            }


            ArrayList<String> keysList = argsBundle.getStringArrayList("argsKeyList");
            if (null == keysList) {
                return;
            }

            sendTcpIpToStb(6, keysList.size());
            for (String key : keysList) {
                // The type code is the part of the key before the first underscore, so a key such
                // as "16_name" is sent as a String; a key without a numeric prefix throws
                // NumberFormatException.
                int type = Integer.parseInt(key.split("_")[0]);

                StbLog.v("MobileCoreService", " sendArgsData() : key = " + key);

                switch (type) {

                    case 100: // null
                        sendArgsData(100, null);
                        break;

                    case 0: // boolean
                        sendArgsData(0, argsBundle.getBoolean(key));
                        break;

                    case 2: // byte
                        sendArgsData(2, argsBundle.getByte(key));
                        break;

                    case 4: // char
                        StbLog.v("MobileCoreService", " chartype : key = " + key + ": value =  " + argsBundle.getChar(key));
                        sendArgsData(4, argsBundle.getChar(key));
                        break;

                    case 6: // int
                        StbLog.v("MobileCoreService", " inttype : key = " + key + ": value =  " + argsBundle.getInt(key));
                        sendArgsData(6, argsBundle.getInt(key));
                        break;

                    case 8: // long
                        StbLog.v("MobileCoreService", " longtype : key = " + key + ": value =  " + argsBundle.getLong(key));
                        sendArgsData(8, argsBundle.getLong(key));
                        break;

                    case 10: // short
                        StbLog.v("MobileCoreService", " shorttype : key = " + key + ": value =  " + argsBundle.getShort(key));
                        sendArgsData(10, argsBundle.getShort(key));
                        break;

                    case 12: // float
                        StbLog.v("MobileCoreService", " floattype :  key = " + key + ": value =  " + argsBundle.getFloat(key));
                        sendArgsData(12, argsBundle.getFloat(key));
                        break;

                    case 14: // double
                        StbLog.v("MobileCoreService", " doubletype : key = " + key + ": value =  " + argsBundle.getDouble(key));
                        sendArgsData(14, argsBundle.getDouble(key));
                        break;

                    case 16: // String
                        StbLog.v("MobileCoreService", " stringtype :  key = " + key + ": value =  " + argsBundle.getString(key));
                        sendArgsData(16, argsBundle.getString(key));
                        break;

                    case 50: // objecttype
                        StbLog.v("MobileCoreService", "expApiClasstype : key = " + key + ": value =  " + argsBundle.getString(key));
                        sendArgsData(50, argsBundle.getString(key));
                        break;

                    case 1: // boolean[]
                        // Array arguments are written as the int type code, the int length, and
                        // then each element with its own scalar encoding, with no per-element type
                        // code.
                        sendTcpIpToStb(6, 1);
                        {
                            boolean[] booleantypeArray = argsBundle.getBooleanArray(key);
                            sendTcpIpToStb(6, booleantypeArray.length);
                            for (int i = 0; i < booleantypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + booleantypeArray.length + ": value =  " + booleantypeArray[i]);
                                sendTcpIpToStb(0, booleantypeArray[i]);
                            }
                        }
                        break;

                    case 3: // byte[]
                        StbLog.v("MobileCoreService", " bytetypeArray : key = " + key + ": value =  " + argsBundle.getByteArray(key));
                        sendTcpIpToStb(6, 3);
                        {
                            byte[] bytetypeArray = argsBundle.getByteArray(key);
                            sendTcpIpToStb(6, bytetypeArray.length);
                            for (int i = 0; i < bytetypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + bytetypeArray.length + ": value =  " + bytetypeArray[i]);
                                sendTcpIpToStb(2, bytetypeArray[i]);
                            }
                        }
                        break;

                    case 5: // char[]
                        sendTcpIpToStb(6, 5);
                        {
                            char[] chartypeArray = argsBundle.getCharArray(key);
                            sendTcpIpToStb(6, chartypeArray.length);
                            for (int i = 0; i < chartypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + chartypeArray.length + ": value =  " + chartypeArray[i]);
                                sendTcpIpToStb(4, chartypeArray[i]);
                            }
                        }
                        break;

                    case 7: // int[]
                        StbLog.v("MobileCoreService", " intTypeArray : key = " + key + ": value =  " + argsBundle.getIntArray(key));
                        sendTcpIpToStb(6, 7);
                        {
                            int[] inttypeArray = argsBundle.getIntArray(key);
                            sendTcpIpToStb(6, inttypeArray.length);
                            for (int i = 0; i < inttypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + inttypeArray.length + ": value =  " + inttypeArray[i]);
                                sendTcpIpToStb(6, inttypeArray[i]);
                            }
                        }
                        break;

                    case 9: // long[]
                        StbLog.v("MobileCoreService", "  longtypeArray :key = " + key + ": value =  " + argsBundle.getLongArray(key));
                        sendTcpIpToStb(6, 9);
                        {
                            long[] longtypeArray = argsBundle.getLongArray(key);
                            sendTcpIpToStb(6, longtypeArray.length);
                            for (int i = 0; i < longtypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + longtypeArray.length + ": value =  " + longtypeArray[i]);
                                sendTcpIpToStb(8, longtypeArray[i]);
                            }
                        }
                        break;

                    case 11: // short[]
                        StbLog.v("MobileCoreService", " shorttypeArray :key = " + key + ": value =  " + argsBundle.getShortArray(key));
                        sendTcpIpToStb(6, 11);
                        {
                            short[] shorttypeArray = argsBundle.getShortArray(key);
                            sendTcpIpToStb(6, shorttypeArray.length);
                            for (int i = 0; i < shorttypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + shorttypeArray.length + ": value =  " + shorttypeArray[i]);
                                sendTcpIpToStb(10, shorttypeArray[i]);
                            }
                        }
                        break;

                    case 13: // float[]
                        StbLog.v("MobileCoreService", " floattypeArray : key = " + key + ": value =  " + argsBundle.getFloatArray(key));
                        sendTcpIpToStb(6, 13);
                        {
                            float[] floattypeArray = argsBundle.getFloatArray(key);
                            sendTcpIpToStb(6, floattypeArray.length);
                            for (int i = 0; i < floattypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + floattypeArray.length + ": value =  " + floattypeArray[i]);
                                sendTcpIpToStb(12, floattypeArray[i]);
                            }
                        }
                        break;

                    case 15: // double[]
                        StbLog.v("MobileCoreService", "   doubletype : key = " + key + ": value =  " + argsBundle.getDoubleArray(key));
                        sendTcpIpToStb(6, 15);
                        {
                            double[] doubletypeArray = argsBundle.getDoubleArray(key);
                            sendTcpIpToStb(6, doubletypeArray.length);
                            for (int i = 0; i < doubletypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + doubletypeArray.length + ": value =  " + doubletypeArray[i]);
                                sendTcpIpToStb(14, doubletypeArray[i]);
                            }
                        }
                        break;

                    case 17: // String[]
                        StbLog.v("MobileCoreService", " stringtypeArray : key = " + key + ": value =  " + argsBundle.getStringArray(key));
                        sendTcpIpToStb(6, 17);
                        {
                            String[] stringtypeArray = argsBundle.getStringArray(key);
                            sendTcpIpToStb(6, stringtypeArray.length);
                            for (int i = 0; i < stringtypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + stringtypeArray.length + ": value =  " + stringtypeArray[i]);
                                // Each element is preceded by a boolean null flag; the sentinel
                                // string marks a null element and sends only the flag true, while
                                // other elements send false and then the string. A real null
                                // element would throw here, so nulls have to arrive as the
                                // sentinel.
                                if (stringtypeArray[i].equals("comKddiMediaCooperationMobile-ExpNull")) {
                                    sendTcpIpToStb(0, true);
                                } else {
                                    sendTcpIpToStb(0, false);
                                    sendTcpIpToStb(16, stringtypeArray[i]);
                                }
                            }
                        }
                        break;

                    case 51: // objecttype[]
                        StbLog.v("MobileCoreService", " objecttypeArray : key = " + key + ": value =  " + argsBundle.getStringArray(key));
                        sendTcpIpToStb(6, 51);
                        {
                            String[] objecttypeArray = argsBundle.getStringArray(key);
                            sendTcpIpToStb(6, objecttypeArray.length);
                            for (int i = 0; i < objecttypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + objecttypeArray.length + ": value =  " + objecttypeArray[i]);
                                if (objecttypeArray[i].equals("comKddiMediaCooperationMobile-ExpNull")) {
                                    sendTcpIpToStb(0, true);
                                } else {
                                    sendTcpIpToStb(0, false);
                                    sendTcpIpToStb(50, objecttypeArray[i]);
                                }
                            }
                        }
                        break;

                    // A key with an unknown type code is skipped, even though the count already
                    // sent includes it, so the receiver will expect one more argument than it
                    // gets.
                    default:
                        StbLog.v("LOG_TAG", "sendArgsData() Warn default sendArgsData = [" + key + "]");
                        break;
                }
            }
            StbLog.v("MobileCoreService", "ExpApiMethod.sendArgsData() END");
        }
    }
}
