package com.lanretix.media.cooperation.mobile;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.protobuf.ByteString;
import com.lanretix.media.cooperation.mobile.proto.Key;
import com.lanretix.media.cooperation.mobile.proto.Messages;
import com.lanretix.media.cooperation.mobile.protocol.KddimoteSender;
import java.util.ArrayList;
import java.util.List;

public final class CoreService extends Service implements ConnectionManager {
	private KddimoteSender kddimoteSender = null;

	/** myパッケージ名 */
	private String m_myPackName = null;

	/** 接続中のデバイス */
	private static RemoteDevice mTarget = null;

	private static String sConnectedDeviceType = "";

	private static final Key.Code[] NEO_INVALID_KEYS = {
		Key.Code.KEYCODE_SERVICE_VOD,
		Key.Code.KEYCODE_MENU,
		Key.Code.KEYCODE_STB_CALENDAR};

	public boolean intent2KddimoteMessage(Intent intent) {
		StbLog.d("MobileCoreService", "intent2KddimoteMessage() START");

		// stays false until the action has been recognised and its data read
		boolean ret = false;
		final String action = intent.getAction();

		try {
			if(action.equals(m_myPackName + ".ACTION_KEYEVENT")) {
				final int keyCode = intent.getIntExtra("KDDI_KeyEventCode", Integer.MIN_VALUE);
				final int keyAction = intent.getIntExtra("KDDI_KeyEventAction", Integer.MIN_VALUE);
				ret = true;
				if (kddimoteSender != null){
					boolean isInvalidKeyCode = false;
					Key.Code[] invalidKeys = {};
					if (mTarget != null) {
						if (isConnectDeviceSTVB()) {
							invalidKeys = STVB_INVALID_KEYS;
						}else if (isConnectDeviceNEOOrSAKU()) {
							invalidKeys = NEO_INVALID_KEYS;
						}
						for ( Key.Code code : invalidKeys ){
							if ( code.getNumber() == keyCode ) {
								isInvalidKeyCode = true;
								break;
							}
						}
					}

					if (isInvalidKeyCode) {
						StbLog.d("MobileCoreService", "invalid keycode : " + keyCode);
					} else {
						kddimoteSender.key(Key.Code.valueOf(keyCode), Key.Action.valueOf(keyAction));
					}
				} else {
					StbLog.d("MobileCoreService", "kddimoteSender is null");
				}
			}else if(action.equals(m_myPackName + ".ACTION_MOUSEEVENT")) {
				final int mouseX = intent.getIntExtra("KDDI_MouseEventX", Integer.MIN_VALUE);
				final int mouseY = intent.getIntExtra("KDDI_MouseEventY", Integer.MIN_VALUE);
				ret = true;
				if (kddimoteSender != null){
					kddimoteSender.moveRelative(mouseX, mouseY);
				} else {
					StbLog.d("MobileCoreService", "kddimoteSender is null");
				}
			}else if(action.equals(m_myPackName + ".ACTION_MOUSEWHEEL")) {
				final int mouseWheelX = intent.getIntExtra("KDDI_MouseWheelX", Integer.MIN_VALUE);
				final int mouseWheelY = intent.getIntExtra("KDDI_MouseWheelY", Integer.MIN_VALUE);
				ret = true;
				if (kddimoteSender != null){
					if(isConnectDeviceSTVB()) kddimoteSender.scroll(mouseWheelX, mouseWheelY);
					else StbLog.e("MobileCoreService", "ACTION_MOUSEWHEEL is not available");
				} else {
					StbLog.d("MobileCoreService", "kddimoteSender is null");
				}
			}else if(action.equals(m_myPackName + ".ACTION_TOUCHEVENT")) {
				final int touchAction = intent.getIntExtra("KDDI_TouchEventAction", Integer.MIN_VALUE);
				final int touchMotion1x = intent.getIntExtra("KDDI_TouchEventMotion1X", Integer.MIN_VALUE);
				final int touchMotion1y = intent.getIntExtra("KDDI_TouchEventMotion1Y", Integer.MIN_VALUE);
				ret = true;
				if (kddimoteSender != null){
					if ( isConnectDeviceSTVB()){
						kddimoteSender.touchEvent(touchAction, touchMotion1x, touchMotion1y);
					} else StbLog.e("MobileCoreService", "ACTION_TOUCHEVENT is not available");
				} else {
					StbLog.d("MobileCoreService", "kddimoteSender is null");
				}
			}

			Messages.RemoteIntent.StartType remoteType = null;
			StbLog.d("MobileCoreService", "action:[" + action + "]");

			if(action.equals(m_myPackName + ".ACTION_SEND_INTENT")) {
				String intentKind = intent.getStringExtra("KDDI_RemoteIntentIntentKind");
				if ( intentKind == null ) {
					StbLog.e("MobileCoreService", "intentKind is null");
					return ret;	// do nothing get out from this method.
				}

				switch(intentKind) {
					case "startActivity":
						remoteType = Messages.RemoteIntent.StartType.STARTACTIVITY;
						break;
					case "startService":
						remoteType = Messages.RemoteIntent.StartType.STARTSERVICE;
						break;
					case "sendBroadCast":
						remoteType = Messages.RemoteIntent.StartType.SENDBROADCAST;
						break;
					default:
						StbLog.e("MobileCoreService", "unknown KDDI_RemoteIntentIntentKind kind =[" + intentKind + "]");
						return ret; // do nothing get out from this method
				}
			}
			else if (action.equals(m_myPackName + ".ACTION_SENDTEXT")) {
				remoteType = Messages.RemoteIntent.StartType.SENDBROADCAST;
				intent.putExtra("KDDI_RemoteIntentAction", "com.lanretix.media.cooperation.mobile.ACTION_SENDTEXT");
			}
			else if (action.equals(m_myPackName + ".ACTION_REQ_STB_POWER_CONTROL") && mTarget != null
					&& mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick")) {
				remoteType = Messages.RemoteIntent.StartType.STARTSERVICE;
				intent.putExtra("KDDI_RemoteIntentAction", "com.lanretix.media.cooperation.mobile.ACTION_REQ_STB_POWER_CONTROL");
				intent.putExtra("KDDI_RemoteIntentPackage", "com.funai.media.cooperationagent");
				intent.putExtra("KDDI_RemoteIntentClassPath", "com.funai.media.cooperationagent.CooperationAgentService");
				intent.putExtra("KDDI_StbPowerControl", "ON");
			}
			else if (action.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS") && mTarget != null
					&& mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick")) {
				remoteType = Messages.RemoteIntent.StartType.STARTSERVICE;
				intent.putExtra("KDDI_RemoteIntentAction", "com.lanretix.media.cooperation.mobile.ACTION_REQ_POWER_STATUS");
				intent.putExtra("KDDI_RemoteIntentPackage", "com.funai.media.cooperationagent");
				intent.putExtra("KDDI_RemoteIntentClassPath", "com.funai.media.cooperationagent.CooperationAgentService");
				intent.putExtra("KDDI_SourcePackage", intent.getStringExtra("KDDI_SourcePackage"));
			}

			StbLog.d("MobileCoreService", "remoteType=[" + remoteType + "]");
			if(remoteType == null) {
				return ret; // do nothing get out from this method
			}
			ret = true;

			final String name = intent.getStringExtra("KDDI_RemoteIntentPackage");
			final String classPath = intent.getStringExtra("KDDI_RemoteIntentClassPath");
			final String intentAction = intent.getStringExtra("KDDI_RemoteIntentAction");
			final String category = intent.getStringExtra("KDDI_RemoteIntentCategory");
			final String uri = intent.getStringExtra("KDDI_RemoteIntentUri");
			final String iType = intent.getStringExtra("KDDI_RemoteIntentType");
			final int flag = intent.getIntExtra("KDDI_RemoteIntentflag", 0x10000000);

			Messages.RemoteIntentHashData data;
			final Bundle bundle = intent.getExtras();
			final Object[] keys = bundle.keySet().toArray();
			Object value;
			Messages.RemoteIntentValue.Builder val;
			Messages.RemoteIntentHashData.Builder tmpData;

			final List<Messages.RemoteIntentHashData> remoteIntentData = new ArrayList<>();

			for(int i = 0; i < keys.length; i++) {
				StbLog.d("MobileCoreService", "extra key = [" + keys[i] + "]");
				tmpData = Messages.RemoteIntentHashData.newBuilder();
				value = bundle.get((String)keys[i]);
				tmpData.setName((String)keys[i]);

				if(value instanceof Boolean) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.BOOL);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueBool(bundle.getBoolean((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof Byte) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.BYTE);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueBytes(ByteString.copyFrom(new byte[]{bundle.getByte((String)keys[i])}));
					tmpData.addData(val);
				}
				else if(value instanceof Character) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.CHAR);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueBytes(ByteString.copyFrom(new String(new char[]{bundle.getChar((String)keys[i])}).getBytes()));
					tmpData.addData(val);
				}
				else if(value instanceof Integer) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.INT);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueInt(bundle.getInt((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof Long) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.LONG);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueLong(bundle.getLong((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof Short) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.SHORT);
					val =  Messages.RemoteIntentValue.newBuilder();
					final short tmp = bundle.getShort((String)keys[i]);
					val.setValueBytes(ByteString.copyFrom(new byte[]{(byte)(tmp >> 8), (byte)tmp}));
					tmpData.addData(val);
				}
				else if(value instanceof Float) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.FLOAT);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueFloat(bundle.getFloat((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof Double) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.DOUBLE);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueDouble(bundle.getDouble((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof String) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.STRING);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueString(bundle.getString((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof  Object[]) {
					final Object[] valArray = (Object[])value;
					if(valArray[0] instanceof Long) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.LONG_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Long b = (Long)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueLong(b);
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Boolean) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.BOOL_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Boolean b = (Boolean)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueBool(b);
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Byte) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.BYTE_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Byte b = (Byte)valArray[j];
							StbLog.d("MobileCoreService", "BYTE_ARY b=[" + b + "]");
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueBytes(ByteString.copyFrom(new byte[]{b}));
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Character) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.CHAR_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final char b = (char)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueBytes(ByteString.copyFrom(new String(new char[]{b}).getBytes()));
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Integer) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.INT_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Integer i0 = (Integer)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueInt(i0);
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Short) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.SHORT_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Short s = (Short)valArray[j];
							final byte[] b = new byte[2];
							b[0] = (byte)((short)(s >> 8) & 0xFF);
							b[1] = (byte)(short) s;
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueBytes(ByteString.copyFrom(b));
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Float) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.FLOAT_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final float f = (float)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueFloat(f);
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Double) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.DOUBLE_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Double d = (Double)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueDouble(d);
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof String) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.STRING_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final String s = (String) valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueString(s);
							tmpData.addData(val);
						}
					}
				}

				data = tmpData.build();
				remoteIntentData.add(data);
			}

			StbLog.d("MobileCoreService", "kddimoteSender = [" + kddimoteSender+ "]");
			if (kddimoteSender != null){
				kddimoteSender.intent(remoteType, nullToEmpty(name), nullToEmpty(classPath), nullToEmpty(intentAction), nullToEmpty(category),
						nullToEmpty(uri), nullToEmpty(iType), flag, remoteIntentData);
			} else {
				StbLog.d("MobileCoreService", "kddimoteSender is null");
			}
		}catch(Exception e) {
			StbLog.e("MobileCoreService", "kddimoteSender becomes null, duaring the process");
			e.printStackTrace();
		}
		return ret;
	}

	public boolean isAppInstalled(final String appPackage) {
		boolean ret = false;
		try {
			getPackageManager().getApplicationInfo(appPackage, PackageManager.GET_META_DATA);
			StbLog.d("MobileCoreService","[" + appPackage  + "] is installed");
			ret = true;
		} catch (PackageManager.NameNotFoundException e) {
			StbLog.d("MobileCoreService","[" + appPackage  + "] is not installed");
		}
		return ret;
	}

	/**
	 * 接続デバイスがSmartTV BOXかの判定
	 * @return STBが接続デバイスであるか否かの結果 true:STBである,false:STBではない
	 */
	public static boolean isSmartTVBox() {
		return getConnectedDeviceType().equals("com.lanretix.stb.smartTVbox");
	}

	private static void setConnectedDeviceType(String deviceType){
		sConnectedDeviceType = deviceType;
	}

	public static String getConnectedDeviceType(){
		return sConnectedDeviceType;
	}
	public static boolean isSmartTVBoxLite(){
		return getConnectedDeviceType().equals("com.lanretix.stb.smartTVstick");
	}

}
