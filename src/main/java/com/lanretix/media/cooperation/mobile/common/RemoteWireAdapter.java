package com.lanretix.media.cooperation.mobile.common;

import com.lanretix.media.cooperation.mobile.proto.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Carries RemoteMessages over the STB socket, each one length-prefixed (protobuf's delimited
 * form). A receiving thread hands every message to the listener; sends may come from any thread.
 */
public final class RemoteWireAdapter implements WireAdapter {

    public interface IMessageListener {
        void onMessage(Messages.RemoteMessage remoteMessage);
    }

    private final InputStream mInputStream;
    private final OutputStream mOutputStream;
    private final ErrorListener mErrorListener;
    private IMessageListener mMessageListener;
    private volatile boolean mIsStopped;

    public RemoteWireAdapter(InputStream responseStream, OutputStream requestStream, ErrorListener errorListener) {
        mInputStream = responseStream;
        mOutputStream = requestStream;
        mErrorListener = errorListener;
    }

    public void setMessageListener(IMessageListener listener) {
        mMessageListener = listener;
    }

    public void startReceivingThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (getNextRemoteMessage()) {
                    // one message per round
                }
            }
        }, "RemoteWireAdapter").start();
    }

    @Override
    public boolean getNextRemoteMessage() {
        try {
            Messages.RemoteMessage message = Messages.RemoteMessage.parseDelimitedFrom(mInputStream);
            if (message == null) {
                throw new IOException("stream closed");
            }
            if (mMessageListener != null) {
                mMessageListener.onMessage(message);
            }
            return true;
        } catch (IOException e) {
            if (!mIsStopped) {
                mErrorListener.onIoError("receive failed", e);
            }
            return false;
        }
    }

    @Override
    public void sendRemoteMessage(Messages.RemoteMessage remoteMessage) {
        try {
            synchronized (mOutputStream) {
                remoteMessage.writeDelimitedTo(mOutputStream);
                mOutputStream.flush();
            }
        } catch (IOException e) {
            if (!mIsStopped) {
                mErrorListener.onIoError("send failed", e);
            }
        }
    }

    @Override
    public void stop() {
        mIsStopped = true;
        try {
            mInputStream.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
