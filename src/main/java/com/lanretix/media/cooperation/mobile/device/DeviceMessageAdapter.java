/*
 * Bridges the application and the wire in both directions. Going out, each send method builds a
 * small proto and wraps it in a RequestMessage inside a RemoteMessage. It then hands the message
 * to its own background executor, which writes it through the WireAdapter. Coming in, the wire
 * adapter calls onMessage, which picks out remote-intent responses, rebuilds an Android Intent
 * from their fields and typed extras, and passes it to the MessageReceiver. Both collaborators are
 * fixed at construction, and stop reaches only the wire side.
 */
package com.lanretix.media.cooperation.mobile.device;

import android.content.Intent;
import android.net.Uri;

import com.lanretix.media.cooperation.mobile.CoreService;
import com.lanretix.media.cooperation.mobile.ForGooglePlayTools;
import com.lanretix.media.cooperation.mobile.StbLog;
import com.lanretix.media.cooperation.mobile.common.ConnectInfo;
import com.lanretix.media.cooperation.mobile.common.RemoteWireAdapter;
import com.lanretix.media.cooperation.mobile.common.WireAdapter;
import com.lanretix.media.cooperation.mobile.proto.Key;
import com.lanretix.media.cooperation.mobile.proto.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the outbound DeviceAdapter and also as the listener the wire adapter calls back; the
 * factory registers it as that listener before reading begins.
 */
public final class DeviceMessageAdapter implements DeviceAdapter, RemoteWireAdapter.IMessageListener {
    private static final String LOG_TAG = "DeviceMessageAdapter";

    // ResPowerStatus
    private static final String STB_SEND_ACTION_RES_POWER_STATUS = "com.lanretix.media.cooperation.mobile.ACTION_RES_POWER_STATUS";
    /**
     * Replacement action made from the CP package name plus the same suffix as the action above;
     * onRemoteIntent switches to it in one case only.
     */
    private static final String ORIGINAL_ACTION_RES_POWER_STATUS = ForGooglePlayTools.CP_PACKAGE_NAME + ".ACTION_RES_POWER_STATUS";

    /**
     * The wire adapter implements the actual IO for sending messages
     */
    private final WireAdapter mWireAdapter;

    /**
     * The message receiver callbacks for any received messages
     */
    private final MessageReceiver mMessageReceiver;

    /**
     * Neither argument is checked. A null receiver fails only when an intent arrives, and a null
     * wire adapter fails on the first background send or on stop.
     */
    public DeviceMessageAdapter(MessageReceiver messageReceiver, WireAdapter wireAdapter) {
        mWireAdapter = wireAdapter;
        mMessageReceiver = messageReceiver;
    }

    /**
     * Called back by the wire adapter for each decoded message. A message without a response part
     * is dropped silently, so requests arriving from the other side have no effect here.
     */
    @Override
    public void onMessage(Messages.RemoteMessage remoteMessage) {
        //processing of receiving message for STBCP
        if (remoteMessage.hasResponseMessage()) {
            // Boxed, so that a missing sequence number travels as null instead of being confused
            // with a real 0.
            Integer seqNum = remoteMessage.hasSequenceNumber() ?  remoteMessage.getSequenceNumber() : null;
            interpretResponse(remoteMessage.getResponseMessage(), seqNum);
        }
    }

    // Response Message
    private void interpretResponse(Messages.ResponseMessage responseMessage, Integer sequenceNumber)
    {
        // Only the remote-intent part of a response is acted on; any other response content is
        // ignored.
        if (responseMessage.hasRemoteIntentMessage()) {
            onRemoteIntent(responseMessage.getRemoteIntentMessage());
        }
    }

    /* Create RemoteIntent */
    private void onRemoteIntent(Messages.RemoteIntent remoteIntent)
    {
        // Protobuf string getters return an empty string for unset fields, which the empty checks
        // below treat as absent.
        String strClssPath = remoteIntent.getClassPath();
        String strAction   = remoteIntent.getAction();
        String strCat      = remoteIntent.getCategory();
        String strUri      = remoteIntent.getUri();
        String strType     = remoteIntent.getIntentType();
        int    iFlag       = remoteIntent.getFlag();

        // An intent is built only if it has a class path or an action to target; if both are
        // empty, nothing reaches the receiver. Example: action set and class path empty passes;
        // both empty drops the whole message.
        if (((strClssPath != null)
                && (!strClssPath.equals("")))
                || ((strAction != null)
                && (!strAction.equals("")))) {
            // Starts empty and is filled field by field; each setter below runs only when its
            // source value is present.
            Intent receivedIntent = new Intent();
            // set Package / Class name
            String strPkg = remoteIntent.getPackage();
            // The package is applied only when present, and the class name only together with it.
            // A class path with no package still gets the intent past the check above, but it is
            // never set on the intent.
            if ((strPkg != null)
                    && (!strPkg.equals(""))) {
                receivedIntent.setPackage(strPkg);
                if ((strClssPath != null)
                        && (!strClssPath.equals(""))) {
                    receivedIntent.setClassName(strPkg, strClssPath);
                }
            }

            // set Intent-Action
            StbLog.d(LOG_TAG, "onRemoteIntent() action : " + strAction);
            if ((strAction != null)
                    && (!strAction.equals(""))) {

                // When the incoming action is the power-status response action and the CoreService
                // check on the next line returns true, the action is replaced with the
                // CP-package-based one before it is set.
                if (strAction.equals(STB_SEND_ACTION_RES_POWER_STATUS)) {
                    if (CoreService.isSmartTVBoxLite()) {
                        strAction = ORIGINAL_ACTION_RES_POWER_STATUS;
                        StbLog.d(LOG_TAG, "onRemoteIntent() setAction : " + strAction);
                    }
                }
                // Runs for every non-empty action, whether rewritten or not.
                receivedIntent.setAction(strAction);

            }

            // set Intent-Category
            if ((strCat != null)
                    && (!strCat.equals(""))) {
                receivedIntent.addCategory(strCat);
            }
            // set Intent-Data
            if ((strUri != null)
                    && (!strUri.equals(""))) {
                receivedIntent.setData(Uri.parse(strUri));
            }
            // set Intent-Type
            if ((strType != null)
                    && (!strType.equals(""))) {
                receivedIntent.setType(strType);
            }
            // set Intent-Flags
            if (0 < iFlag) {
                // Only a positive flag value is applied, and setFlags replaces all flags; zero or
                // a negative value leaves the intent's flags at their default.
                receivedIntent.setFlags(iFlag);
            }

            // set Extras (data)
            List<Messages.RemoteIntentHashData> liData = remoteIntent.getDatasList();
            // Each entry becomes one extra keyed by its name. A later entry with the same name
            // overwrites an earlier one in the intent's extras.
            if (null != liData) {
                for (int idx = 0; idx < liData.size(); idx++) {
                    Messages.RemoteIntentHashData hashdata = liData.get(idx);
                    Messages.RemoteIntentHashData.DataType type = hashdata.getType();
                    // Reserved names are skipped before any data is read, so their payload is
                    // never looked at.
                    if (isNotExtraData(hashdata.getName()))
                        continue;

                    // Single-value types read only data entry 0, so they need at least one entry
                    // or getData(0) throws. Array types take one element per data entry, so an
                    // entry with no data yields an empty array. A type not listed in this chain
                    // adds nothing.
                    if (type == Messages.RemoteIntentHashData.DataType.BOOL) {
                        Boolean b = hashdata.getData(0).getValueBool();
                        receivedIntent.putExtra(hashdata.getName(), b);
                    } else if (type == Messages.RemoteIntentHashData.DataType.BOOL_ARY) {
                        boolean[] sa = new boolean[hashdata.getDataCount()];
                        for (int i = 0; i < hashdata.getDataCount(); i++) {
                            sa[i] = hashdata.getData(i).getValueBool();
                        }
                        receivedIntent.putExtra(hashdata.getName(), sa);
                    } else if (type == Messages.RemoteIntentHashData.DataType.BYTE) {
                        // Bytes travel in a bytes field. Only the first byte of entry 0 is used,
                        // so that field must not be empty.
                        byte[] bytes = hashdata.getData(0).getValueBytes().toByteArray();
                        Byte byte_data = bytes[0];
                        receivedIntent.putExtra(hashdata.getName(), byte_data);
                    } else if (type == Messages.RemoteIntentHashData.DataType.BYTE_ARY) {
                        // Each data entry contributes only its first byte; for example, entries
                        // {0x05} and {0x07, 0x09} give {5, 7}.
                        byte[] ba = new byte[hashdata.getDataCount()];
                        for (int i = 0; i < hashdata.getDataCount(); i++) {
                            byte[] bytes = hashdata.getData(i).getValueBytes().toByteArray();
                            ba[i] = bytes[0];
                        }
                        receivedIntent.putExtra(hashdata.getName(), ba);
                    } else if (type == Messages.RemoteIntentHashData.DataType.CHAR) {
                        // A char travels as bytes, and only the first one is used, cast to char;
                        // for example, byte 0x41 gives 'A'.
                        Character c = (char) hashdata.getData(0).getValueBytes().byteAt(0);
                        receivedIntent.putExtra(hashdata.getName(), c);
                    } else if (type == Messages.RemoteIntentHashData.DataType.CHAR_ARY) {
                        char[] ia = new char[hashdata.getDataCount()];
                        for (int i = 0; i < hashdata.getDataCount(); i++) {
                            ia[i] = (char) hashdata.getData(i).getValueBytes().byteAt(0);
                        }
                        receivedIntent.putExtra(hashdata.getName(), ia);
                    } else if (type == Messages.RemoteIntentHashData.DataType.INT) {
                        // INT, LONG, FLOAT and DOUBLE each take the matching typed value of entry
                        // 0 only; their array forms read the same field from every entry.
                        Integer i = hashdata.getData(0).getValueInt();
                        receivedIntent.putExtra(hashdata.getName(), i);
                    } else if (type == Messages.RemoteIntentHashData.DataType.INT_ARY) {
                        int[] ia = new int[hashdata.getDataCount()];
                        for (int i = 0; i < hashdata.getDataCount(); i++) {
                            ia[i] = hashdata.getData(i).getValueInt();
                        }
                        receivedIntent.putExtra(hashdata.getName(), ia);
                    } else if (type == Messages.RemoteIntentHashData.DataType.LONG) {
                        Long i = hashdata.getData(0).getValueLong();
                        receivedIntent.putExtra(hashdata.getName(), i);
                    } else if (type == Messages.RemoteIntentHashData.DataType.LONG_ARY) {
                        long[] ia = new long[hashdata.getDataCount()];
                        for (int i = 0; i < hashdata.getDataCount(); i++) {
                            ia[i] = hashdata.getData(i).getValueLong();
                        }
                        receivedIntent.putExtra(hashdata.getName(), ia);
                    } else if (type == Messages.RemoteIntentHashData.DataType.SHORT) {
                        // A short travels as two big-endian bytes: bytes[0] is the high byte and
                        // bytes[1] the low one, so at least two bytes are needed. Java bytes are
                        // signed, so a low byte with its top bit set is masked to 0..255;
                        // otherwise it would subtract 256. Example {0x01, 0x80}: the low byte -128
                        // becomes 128, plus 1<<8 gives 384. Example {0xFF, 0xFE}: 254 + (-256)
                        // gives -2.
                        byte[] bytes = hashdata.getData(0).getValueBytes().toByteArray();
                        short sh = bytes[1];
                        if ((bytes[1] & ((byte) 0x80)) != 0) {
                            sh = (short) (bytes[1] & 0x00FF);
                        }
                        Short shortData = (short) (sh + (bytes[0] << 8));
                        receivedIntent.putExtra(hashdata.getName(), shortData);
                    } else if (type == Messages.RemoteIntentHashData.DataType.SHORT_ARY) {
                        // Same two-byte big-endian decoding as SHORT, applied to every data entry
                        // in order.
                        short[] sa = new short[hashdata.getDataCount()];
                        for (int i = 0; i < hashdata.getDataCount(); i++) {
                            byte[] bytes = hashdata.getData(i).getValueBytes().toByteArray();
                            short sh = bytes[1];
                            if ((bytes[1] & ((byte) 0x80)) != 0) {
                                sh = (short) (bytes[1] & 0x00FF);
                            }
                            sh = (short) (sh + (bytes[0] << 8));
                            sa[i] = sh;
                        }
                        receivedIntent.putExtra(hashdata.getName(), sa);
                    } else if (type == Messages.RemoteIntentHashData.DataType.FLOAT) {
                        Float f = hashdata.getData(0).getValueFloat();
                        receivedIntent.putExtra(hashdata.getName(), f);
                    } else if (type == Messages.RemoteIntentHashData.DataType.FLOAT_ARY) {
                        float[] fa = new float[hashdata.getDataCount()];
                        for (int i = 0; i < hashdata.getDataCount(); i++) {
                            fa[i] = hashdata.getData(i).getValueFloat();
                        }
                        receivedIntent.putExtra(hashdata.getName(), fa);
                    } else if (type == Messages.RemoteIntentHashData.DataType.DOUBLE) {
                        Double d = hashdata.getData(0).getValueDouble();
                        receivedIntent.putExtra(hashdata.getName(), d);
                    } else if (type == Messages.RemoteIntentHashData.DataType.DOUBLE_ARY) {
                        double[] da = new double[hashdata.getDataCount()];
                        for (int i = 0; i < hashdata.getDataCount(); i++) {
                            da[i] = hashdata.getData(i).getValueDouble();
                        }
                        receivedIntent.putExtra(hashdata.getName(), da);
                    } else if ((type == Messages.RemoteIntentHashData.DataType.STRING)
                            || (type == Messages.RemoteIntentHashData.DataType.CHAR_SEQUENCE)) {
                        // STRING and CHAR_SEQUENCE both arrive as one string and are stored as a
                        // String extra.
                        String str = hashdata.getData(0).getValueString();
                        receivedIntent.putExtra(hashdata.getName(), str);
                    } else if (type == Messages.RemoteIntentHashData.DataType.STRING_ARY) {
                        String[] sa = new String[hashdata.getDataCount()];
                        for (int i = 0; i < hashdata.getDataCount(); i++) {
                            sa[i] = hashdata.getData(i).getValueString();
                        }
                        receivedIntent.putExtra(hashdata.getName(), sa);
                    } else if ((type == Messages.RemoteIntentHashData.DataType.ARRAYLIST_STR)
                            || (type == Messages.RemoteIntentHashData.DataType.ARRAYLIST_CHR)) {
                        // Both list kinds become an ArrayList<String> extra rather than a
                        // String[], so character-sequence lists are delivered as strings too.
                        String[] sa = new String[hashdata.getDataCount()];
                        for (int i = 0; i < hashdata.getDataCount(); i++) {
                            sa[i] = hashdata.getData(i).getValueString();
                        }
                        receivedIntent.putStringArrayListExtra(hashdata.getName(), new ArrayList<String>(Arrays.asList(sa)));
                    }
                }
            }
            // Handed over on the same thread that called onMessage, with the message's start type
            // passed alongside the rebuilt intent.
            mMessageReceiver.onRemoteIntent(remoteIntent.getType(), receivedIntent);
        }
    }

    // Names reserved for intent attributes, not passed on as extras
    private boolean isNotExtraData(String name)
    {
        // Returns true for the reserved names, which describe the intent's own attributes rather
        // than extras. Matching is exact and case-sensitive, so a name that differs only in case
        // is passed on as an ordinary extra.
        if( (name.equals("KDDI_RemoteIntentAction"))
                || (name.equals("KDDI_RemoteIntentCategory"))
                || (name.equals("KDDI_RemoteIntentClassPath"))
                || (name.equals("KDDI_RemoteIntentflag"))
                || (name.equals("KDDI_RemoteIntentIntentKind"))
                || (name.equals("KDDI_RemoteIntentKickRemoCon"))
                || (name.equals("KDDI_RemoteIntentPackage"))
                || (name.equals("KDDI_RemoteIntentType"))
                || (name.equals("KDDI_RemoteIntentUri"))
                || (name.equals("KDDI_RemoteIntentAnimation"))
                || (name.equals("KDDI_RemoteIntentCaptureData"))
                || (name.equals("KDDI_RemoteIntentAppliId"))
                || (name.equals("KDDI_RemoteIntentRotation")) )
        {
            return true;
        }

        return false;
    }

    /**
     * The request carries only the Connect proto from ConnectInfo; connectInfo must not be null or
     * this throws on the caller's thread.
     */
    @Override
    public void sendConnect(ConnectInfo connectInfo) {
        Messages.RequestMessage.Builder requestBuilder = getRequestMessageBuilder();
        requestBuilder.setConnectMessage(connectInfo.getProto());
        sendRequest(requestBuilder);
    }

    @Override
    public void sendKeyEvent(Key.Code keycode, Key.Action action) {
        // Logging happens here, but the send itself runs later on a background thread, so
        // returning does not mean the key has reached the wire.
        StbLog.d(LOG_TAG, "sendKeyEvent() keycode=[" + keycode + "] action = [" + action + "]");

        // Protobuf setters reject null, so keycode and action must be non-null, or this throws
        // before anything is queued.
        Messages.KeyEvent.Builder keyEventBuilder = Messages.KeyEvent.newBuilder();
        keyEventBuilder.setKeycode(keycode);
        keyEventBuilder.setAction(action);

        Messages.RequestMessage.Builder requestBuilder = getRequestMessageBuilder();
        requestBuilder.setKeyEventMessage(keyEventBuilder);

        sendRequest(requestBuilder);
    }

    @Override
    public void sendMouseMove(int xDelta, int yDelta) {
        // Deltas are copied as given, with no clamping or scaling.
        Messages.MouseEvent.Builder mouseEventBuilder = Messages.MouseEvent.newBuilder();
        mouseEventBuilder.setXDelta(xDelta);
        mouseEventBuilder.setYDelta(yDelta);

        Messages.RequestMessage.Builder requestBuilder = getRequestMessageBuilder();
        requestBuilder.setMouseEventMessage(mouseEventBuilder);

        sendRequest(requestBuilder);
    }

    @Override
    public void sendMouseWheel(int xScroll, int yScroll) {
        Messages.MouseWheel.Builder mouseWheelBuilder = Messages.MouseWheel.newBuilder();
        mouseWheelBuilder.setXScroll(xScroll);
        mouseWheelBuilder.setYScroll(yScroll);

        Messages.RequestMessage.Builder requestBuilder = getRequestMessageBuilder();
        requestBuilder.setMouseWheelMessage(mouseWheelBuilder);

        sendRequest(requestBuilder);
    }

    @Override
    public void sendRemoteIntent(Messages.RemoteIntent.StartType startType, String packageName,
                                 String classPath, String action, String category, String uri,
                                 String type, int flag, List<Messages.RemoteIntentHashData> dataList)
    {
        StbLog.d(LOG_TAG, "sendRemoteIntent() START");

        // Every string argument is set unconditionally, and protobuf setters throw on null, so
        // callers must pass empty strings for absent fields; only dataList may be null.
        Messages.RemoteIntent.Builder remoteIntentBuilder = Messages.RemoteIntent.newBuilder();
        remoteIntentBuilder.setType(startType);
        remoteIntentBuilder.setPackage(packageName);
        remoteIntentBuilder.setClassPath(classPath);
        remoteIntentBuilder.setAction(action);
        remoteIntentBuilder.setCategory(category);
        remoteIntentBuilder.setUri(uri);
        remoteIntentBuilder.setFlag(flag);
        remoteIntentBuilder.setIntentType(type);
        // A null list sends no extras; otherwise the entries are appended in their list order.
        if (null != dataList) {
            remoteIntentBuilder.addAllDatas(dataList);
        }

        Messages.RequestMessage.Builder requestBuilder = getRequestMessageBuilder();
        requestBuilder.setRemoteIntentMessage(remoteIntentBuilder);

        sendRequest(requestBuilder);
    }

    @Override
    public void sendTouchEvent(int pointerCount, Messages.CoordinateEvent motion1,
                               Messages.CoordinateEvent motion2, Messages.CoordinateEvent velocity,
                               Messages.CoordinateEvent distance)
    {
        Messages.TouchEvent.Builder touchEventBuilder = Messages.TouchEvent.newBuilder();
        // The pointer count is carried in the proto's type field.
        touchEventBuilder.setType(pointerCount);
        // motion1 is mandatory because setting null throws; the other three are optional and left
        // out when null.
        touchEventBuilder.setMotion1(motion1);

        if (motion2 != null) {
            touchEventBuilder.setMotion2(motion2);
        }
        if (velocity != null) {
            touchEventBuilder.setVelocity(velocity);
        }
        if (distance != null) {
            touchEventBuilder.setDistance(distance);
        }

        Messages.RequestMessage.Builder requestBuilder = getRequestMessageBuilder();
        requestBuilder.setTouchEventMessage(touchEventBuilder);

        sendRequest(requestBuilder);
    }

    /**
     * Gives each call a fresh builder, so no request state is shared between sends.
     */
    private static Messages.RequestMessage.Builder getRequestMessageBuilder() {
        return Messages.RequestMessage.newBuilder();
    }

    /**
     * Wraps the request in the outer RemoteMessage and sends it asynchronously. A null sequence
     * number leaves that field unset; every send method here uses the one-argument overload, so
     * outgoing messages carry none.
     */
    private void sendRequest(Messages.RequestMessage.Builder requestBuilder, Integer sequenceNumber) {
        Messages.RemoteMessage.Builder builder = Messages.RemoteMessage.newBuilder().setRequestMessage(requestBuilder);

        if (sequenceNumber != null) {
            builder.setSequenceNumber(sequenceNumber.intValue());
        }

        // build() runs on the caller's thread, so the message is complete before it crosses to the
        // executor.
        new AsyncSendRemoteMessage().execute(builder.build());
    }

    private void sendRequest(Messages.RequestMessage.Builder requestBuilder) {
        sendRequest(requestBuilder, null);
    }

    @Override
    public void stop() {
        // Delegates to the wire adapter; sends already handed to their executors are not cancelled
        // by this.
        mWireAdapter.stop();
    }

    /**
     * Runs one send off the calling thread. Each instance serves a single message: execute stores
     * it in a field that the runnable later reads, and sendRequest creates a new instance per
     * message.
     */
    public class AsyncSendRemoteMessage {

        private Messages.RemoteMessage remoteMessage;

        /**
         * Writes the first message through the wire adapter on the executor thread; the return
         * value is always null.
         */
        protected Messages.RemoteMessage doInBackground(Messages.RemoteMessage... msg)
        {
            mWireAdapter.sendRemoteMessage(msg[0]);
            return null;
        }

        public void execute(Messages.RemoteMessage msg)
        {
            remoteMessage = msg;
            // Each message gets its own single-thread executor. Calling shutdown right after
            // submit still lets the queued task run, and the thread ends after that one send.
            ExecutorService singleThreadExecutorMSG = Executors.newSingleThreadExecutor();
            singleThreadExecutorMSG.submit(new AsyncSendRemoteMessageRunnable());
            singleThreadExecutorMSG.shutdown();
        }

        private class AsyncSendRemoteMessageRunnable implements Runnable {

            @Override
            public void run() {
                // Passes the stored message as the single varargs element, which is the element
                // doInBackground reads.
                doInBackground(remoteMessage);
            }
        }
    }
}
