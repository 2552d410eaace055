/*
 * Finds devices on the local network over UDP: it sends discovery requests to a multicast group
 * (or to the address in the cooperation.discoveryAddress property) and turns each valid reply into
 * a BroadcastAdvertisement sent to the caller's Handler. run() starts a sender task and a receiver
 * task on a two-thread pool and waits for both. The sender waits on mLatch until the receiver has
 * begun, then sends 20 requests 200 ms apart. The receiver listens for up to 6000 ms and posts
 * each packet to its own HandlerThread, where handleResponsePacket parses and filters it. Both
 * tasks share mSocket and the static mIsStop flag.
 */
package com.lanretix.media.cooperation.mobile;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BroadcastDiscoveryClient implements Runnable {

    private static final String LOG_TAG = "BroadcastDiscoveryClient";
    /**
     * Requests always join their fields with SEP_REQ; replies are split with the separator of the
     * protocol being tried: SEP_STB_RES for filter bit 1, SEP_NEO_RES for 2, SEP_NEO2_RES for 4
     * and SEP_SAKU_RES for 8.
     */
    private static final String SEP_REQ = "--SEP--";
    private static final String SEP_STB_RES = "--SEP--";
    private static final String SEP_NEO_RES = "--NEO--";
    private static final String SEP_NEO2_RES = "--NEO2--";
    private static final String SEP_SAKU_RES = "--SAKU--";
    /**
     * Used as this client's domain instead of the one from getDomain when bit 8 of the search
     * filter is set; reply domains must start with it.
     */
    private static final String DOMAIN_NAME_SAKU = "com.jcom.media.cooperation";
    private static final String multicastIP = "239.1.1.1";
    /**
     * Pause in milliseconds before the first request and after each one, so 20 sends take about
     * 200 + 20 × 200 = 4200 ms, inside the 6000 ms receive window.
     */
    private static final int DISCOVERY_INTERVAL = 200;
    private static final int DISCOVERY_SEND_COUNT = 20;



    /**
     * The socket is always bound to this local port, and it is also the server port in the default
     * discovery address.
     */
    private static final int BROADCAST_SERVER_PORT = 53535;
    /** Where requests go, "host:port": the setting cooperation.discoveryAddress (a Java system property), by default the group above. */
    private static final String DISCOVERY_ADDRESS =
            System.getProperty("cooperation.discoveryAddress", multicastIP + ":" + BROADCAST_SERVER_PORT);
    /**
     * Length of the receive window in milliseconds, and also the longest time the sender waits on
     * mLatch.
     */
    private static final int BROADCAST_TIMEOUT = 6000;
    /**
     * A reply is accepted only when it splits into exactly five tokens: domain, display name, IP
     * address, MAC address and port.
     */
    private static final int TOKEN_SEPARATE_LENGTH = 5;
    private static final String TOKEN_SEPARATE_KEY = "tokens";
    private static final String TOKEN_SEPARATE_CONNECT_DEVICE_KEY = "connectDevice";

    /**
     * Counted down by the receive loop just before its first receive, so the sender starts only
     * once the receiver is listening, or after 6000 ms.
     */
    private final CountDownLatch mLatch = new CountDownLatch(1);

    private String mMyDomain;

    /**
     * Stays null when no WifiManager is available; the request then carries the text "null" in its
     * last field.
     */
    private String mMacAddress;

    /**
     * Used for both sending and receiving; bound in the constructor and closed by run() or stop().
     */
    private final MulticastSocket mSocket;
    private final InetAddress mBroadcastAddress;
    /**
     * Port the requests are sent to, taken from the part after the last colon of
     * DISCOVERY_ADDRESS.
     */
    private final int mServerPort;

    private final Handler mHandler;
    /**
     * Static, so it is shared by every instance: each constructor resets it to false, and stop()
     * on any instance sets it to true for all of them. Both task loops and the posting of results
     * check it.
     */
    private static boolean mIsStop;

    /**
     * Bit set in which 1, 2, 4 and 8 pick the reply separators to try; bit 8 also selects the
     * fixed domain and request type 8.
     */
    private int mDeviceSearchFilter;

    /**
     * Reads the MAC address and domain, resolves the discovery address and opens the socket.
     * DISCOVERY_ADDRESS must contain a colon followed by a number; an unresolvable host or a
     * socket failure is logged and rethrown as a RuntimeException without a cause.
     */
    BroadcastDiscoveryClient(final Handler handler, final Context context, final int deviceSearchFilter) {

        mHandler = handler;
        mIsStop = false;
        mDeviceSearchFilter = deviceSearchFilter;

        WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            mMacAddress = wifiInfo.getMacAddress();
        }

        mMyDomain = bitTest(deviceSearchFilter, 8)? DOMAIN_NAME_SAKU : getDomain(context.getPackageName());

        try {
            int colon = DISCOVERY_ADDRESS.lastIndexOf(':');
            mBroadcastAddress = InetAddress.getByName(DISCOVERY_ADDRESS.substring(0, colon));
            mServerPort = Integer.parseInt(DISCOVERY_ADDRESS.substring(colon + 1));
            // A setting that points at this machine's own (loopback) address listens on that address only;
            // a group or another machine's address listens on all local addresses.
            mSocket = mBroadcastAddress.isLoopbackAddress()
                    ? new MulticastSocket(new InetSocketAddress(mBroadcastAddress, BROADCAST_SERVER_PORT))
                    : new MulticastSocket(BROADCAST_SERVER_PORT);
            // Joining the group lets the socket receive traffic sent to it, which can include this
            // device's own requests; handleResponsePacket drops those by source address.
            if (mBroadcastAddress.isMulticastAddress()) {
                mSocket.joinGroup(mBroadcastAddress);
            }

            StbLog.d(LOG_TAG, "DatagramSocket Create:"+mSocket.getLocalPort()+":"+mSocket.getPort());
            // Allows sending when the configured address is a broadcast address.
            mSocket.setBroadcast(true);
        } catch (final IOException e) {
            StbLog.e(LOG_TAG, "Could not create broadcast client socket.", e);
            throw new RuntimeException();
        }
        StbLog.i(LOG_TAG, "Starting client on address " + mBroadcastAddress);
    }

    /**
     * Blocks the calling thread until the sender has finished and then until the receiver has; an
     * interrupt or a task failure skips the wait, and the finally block cancels whichever task is
     * still running. Does nothing if mIsStop is already set.
     */
    @Override
    public void run() {
        StbLog.d(LOG_TAG, "Broadcast client thread starting.");
        if(mIsStop) {
            return;
        }
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        Future<?> sendFuture = null;
        Future<?> receiveFuture = null;
        try {
            sendFuture = executorService.submit(new SendSearchPacketTask());
            receiveFuture = executorService.submit(new ReceiveResponsePacketTask());

            // The sender ends after about 4.2 s; the receiver keeps going until its 6000 ms window
            // closes, an error occurs or stop() is called.
            sendFuture.get();
            receiveFuture.get();

        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } finally {
            if(sendFuture != null && !sendFuture.isDone()) {
                sendFuture.cancel(true);
            }
            if(receiveFuture != null && !receiveFuture.isDone()) {
                receiveFuture.cancel(true);
            }
            // Closing the socket here means each instance can search only once. It also ends a
            // receive that is still blocked.
            mSocket.close();
            // Lets the submitted tasks end on their own; no new tasks are accepted.
            executorService.shutdown();
            StbLog.d(LOG_TAG, "Broadcast client thread end.");
        }
    }

    /**
     * Can be called from any thread: the flag ends the send loop at its next pass and stops
     * results from being posted, and closing the socket makes a blocked receive throw, which ends
     * the receive loop.
     */
    public void stop() {
        StbLog.d(LOG_TAG, "stop() START");
        mIsStop = true;
        if(mSocket != null) {
            mSocket.close();
        }
    }

    /**
     * Sends DISCOVERY_SEND_COUNT requests on the shared socket once the receiver is ready,
     * checking mIsStop before each one.
     */
    private class SendSearchPacketTask implements Runnable {

        @Override
        public void run() {

            try {
                //受信タスクの開始を待機
                StbLog.i(LOG_TAG, "SendSearchPacketTask await");
                // On timeout it only logs, and sending goes ahead anyway.
                if(!mLatch.await(BROADCAST_TIMEOUT, TimeUnit.MILLISECONDS)) {
                    StbLog.e(LOG_TAG, "CountDownLatch is timeout");
                }

                TimeUnit.MILLISECONDS.sleep(DISCOVERY_INTERVAL);
                for (int i = 0; i < DISCOVERY_SEND_COUNT; i++) {
                    if(mIsStop) {
                        break;
                    }
                    try {
                        int type = 0;
                        // With bit 8 every request has type 8; otherwise the types alternate, i =
                        // 0 gives 2 and i = 1 gives 4, so 20 sends give 10 of each.
                        if (bitTest(mDeviceSearchFilter, 8)) {
                            type = 8;
                        } else {
                            type = (i%2 == 0)? 2 : 4;
                        }

                        // All whitespace is removed from the device model, so "A B" is sent as
                        // "AB".
                        String model = Build.MODEL.replaceAll("\\s+","");
                        int port = mSocket.getLocalPort();

                        DatagramPacket packet = makeRequestPacket(model, port, type);
                        mSocket.send(packet);
                        TimeUnit.MILLISECONDS.sleep(DISCOVERY_INTERVAL);
                    } catch (final IOException e) {
                        StbLog.e(LOG_TAG, "SendSearchPacketTask IOException", e);
                    } catch (InterruptedException e) {
                        StbLog.d(LOG_TAG, "SendSearchPacketTask InterruptedException", e);
                        // An interrupt during a pause, such as the one from cancel(true) in run(),
                        // ends the task.
                        return;
                    }
                }
            } catch (InterruptedException e) {
                StbLog.d(LOG_TAG, "SendSearchPacketTask InterruptedException");
            }
        }
    }

    /**
     * Receives replies until the window closes, an error occurs or mIsStop is set, and hands each
     * packet to a private HandlerThread so that parsing does not hold up the next receive.
     */
    private class ReceiveResponsePacketTask implements Runnable {

        private final Handler mReceivePacketHandler;

        private final HandlerThread mReceivedPacketThread;

        /**
         * Starts the HandlerThread when the task is created, on the thread that calls the client's
         * run(); it is quit at the end of this task's run().
         */
        private ReceiveResponsePacketTask() {
            mReceivedPacketThread = new HandlerThread("receivedPacketThread");
            mReceivedPacketThread.start();

            mReceivePacketHandler = new Handler(
                    mReceivedPacketThread.getLooper());
        }

        @Override
        public void run() {

            long currentTime = System.currentTimeMillis();
            // The deadline is fixed at the start: 6000 ms after the first clock reading.
            long endTime = currentTime + BROADCAST_TIMEOUT;

            final byte[] buf = new byte[256];

            while (endTime > currentTime && !mIsStop) {

                long timeout = endTime - currentTime;

                // The loop condition keeps timeout at 1 or more, so this catches a wall clock
                // moved backwards: if it jumps back 10 s, timeout becomes about 16000, which is
                // over 6000, and the loop stops. The range check also makes the int cast below
                // exact.
                if (timeout < 0 || Math.abs(timeout) > BROADCAST_TIMEOUT || isOutOfIntRange(timeout)) {
                    StbLog.w(LOG_TAG, "ReceiveResponsePacketTask invalid currentTime("
                            + new Date(currentTime).toString() + ") endTime(" + new Date(endTime).toString() + ")");
                    break;
                }

                try {
                    // Only the first countDown has an effect; later calls leave the count at zero.
                    mLatch.countDown();

                    // The remaining time becomes the socket timeout; for example, after 2500 ms
                    // have passed it is 3500. It is never 0, which would mean waiting forever.
                    mSocket.setSoTimeout((int) (timeout));
                    final DatagramPacket packet = new DatagramPacket(new byte[buf.length], buf.length);
                    // A timeout raises SocketTimeoutException, which is an IOException, so it ends
                    // the loop the same way a closed socket does.
                    mSocket.receive(packet);

                    // Each packet gets its own buffer, so a posted packet keeps its bytes until it
                    // is parsed.
                    mReceivePacketHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleResponsePacket(packet);
                        }
                    });

                } catch (final IOException e) {
                    StbLog.d(LOG_TAG, "ReceiveResponsePacketTask IOException:" + e.getMessage());
                    break;
                }

                currentTime = System.currentTimeMillis();
            }
            // quitSafely still runs the packets already posted before the looper stops.
            mReceivedPacketThread.quitSafely();
        }
    }

    /**
     * True when any bit of the mask is set in value; for example, value 9 with bit 8 gives 9 & 8 =
     * 8, which is greater than 0.
     */
    private static boolean bitTest(int value, int bit) {
        return (value & bit) > 0;
    }

    /**
     * Guards the (int) cast of the remaining timeout.
     */
    private static boolean isOutOfIntRange(long value) {
        return value < Integer.MIN_VALUE || value > Integer.MAX_VALUE;
    }

    /**
     * Joins domain, model, type and MAC address with SEP_REQ, for example
     * "d--SEP--AB--SEP--2--SEP--m", encodes the text with the platform default charset and
     * addresses the packet to the discovery host and port.
     */
    private DatagramPacket makeRequestPacket(String model, int port, int connectDevice) {
        String sndMsg = mMyDomain
                + SEP_REQ + model + SEP_REQ + connectDevice + SEP_REQ + mMacAddress;
        StbLog.d(LOG_TAG, "message=[" + sndMsg + "] port=[" + port + "]");
        byte[] msg = sndMsg.getBytes();
        return new DatagramPacket(msg, msg.length, mBroadcastAddress, mServerPort);
    }

    /**
     * Cuts BuildConfig.APPLICATION_ID at its last dot, so "a.b.c" gives "a.b"; returns null when
     * there is no dot.
     */
    private String getDomain(String packageName) {

        int index = BuildConfig.APPLICATION_ID.lastIndexOf('.');
        if (index > -1) {
            return BuildConfig.APPLICATION_ID.substring(0, index);
        } else {
            return null;
        }
    }

    /**
     * プロトコル種別によりトークンを分離する。
     */
    private HashMap separateToken(String inputString) {

        // Tries each filtered protocol in bit order 1, 2, 4, 8 until one gives 5 tokens, and keeps
        // the split from the last attempt, even when it did not give 5 tokens.
        String[] tokens = null;
        // Stays 0 when no attempt gave five tokens, and the map then has no connectDevice entry.
        int connectDevice = 0;
        int flg = 0;

        if (bitTest(mDeviceSearchFilter, 1)) {

            // split takes a regex, but these separators hold only hyphens and letters, so they
            // match literally; trailing empty strings are dropped.
            tokens = inputString.trim().split(SEP_STB_RES);

            if (tokens.length == TOKEN_SEPARATE_LENGTH) {
                flg = 1;
                connectDevice = 1;
            }
        }

        // Bit 8 does not set flg; a NEO2 match sets it, so the SAKU split is skipped after it.
        if (flg == 0 && bitTest(mDeviceSearchFilter, 2)) {

            // With filter 3, the reply "d--NEO--n--NEO--ip--NEO--mac--NEO--80" gives 1 token from
            // the --SEP-- split and 5 here, so connectDevice becomes 2.
            tokens = inputString.trim().split(SEP_NEO_RES);

            if (tokens.length == TOKEN_SEPARATE_LENGTH) {
                flg = 1;
                connectDevice = 2;
            }
        }

        if (flg == 0 && bitTest(mDeviceSearchFilter, 4)) {

            tokens = inputString.trim().split(SEP_NEO2_RES);

            if (tokens.length == TOKEN_SEPARATE_LENGTH) {
                flg = 1;
                connectDevice = 4;
            }
        }

        if (flg == 0 && bitTest(mDeviceSearchFilter, 8)) {

            tokens = inputString.trim().split(SEP_SAKU_RES);
            if (tokens.length == TOKEN_SEPARATE_LENGTH) {
                connectDevice = 8;
            }
        }

        // Raw map holding the token array under "tokens" and, when a protocol matched, an Integer
        // under "connectDevice".
        HashMap hashMap = new HashMap();

        // tokens is null only when the filter has none of bits 1, 2, 4 and 8, and the map is then
        // empty.
        if (tokens != null) {
            hashMap.put(TOKEN_SEPARATE_KEY, tokens);

            if (connectDevice != 0) {
                hashMap.put(TOKEN_SEPARATE_CONNECT_DEVICE_KEY, connectDevice);
            }
        }

        return hashMap;
    }

    /**
     * Runs on the receiver's HandlerThread. Returns false for this device's own packet, for a
     * reply without five tokens and for a domain that does not start with mMyDomain; returns true
     * when an advertisement was built, and also when the port fails to parse, in which case
     * nothing is sent.
     */
    private boolean handleResponsePacket(final DatagramPacket packet) {

        // Only the received length is decoded, with the platform default charset; datagrams longer
        // than the 256-byte buffer arrive cut short.
        String sndMsg = new String(packet.getData(), 0, packet.getLength());
        HashMap hashMap = separateToken(sndMsg);
        String[] tokens = (String[]) hashMap.get(TOKEN_SEPARATE_KEY);

        String myIPAddress = "/" + getIpAddress();

        StbLog.d(LOG_TAG, "length = [" + tokens.length
                + "] myIpAddress = [" + myIPAddress + "] receive ip = [" + packet.getAddress().toString() + "]");

        if (myIPAddress.endsWith(packet.getAddress().toString())) {
            StbLog.d(LOG_TAG, "my send packet");
            return false;
        }

        if (tokens.length != TOKEN_SEPARATE_LENGTH) {
            StbLog.d(LOG_TAG, "Malformed response: expected 5 tokens, got " + tokens.length
                    + "msg=[" + sndMsg + "]");
            return false;
        }

        BroadcastAdvertisement advertisement;

        try {

            String domainName = tokens[0];

            // Prefix match: an mMyDomain of "a.b" accepts a reply domain of "a.b.c".
            if (!domainName.startsWith(mMyDomain)) {
                StbLog.e(LOG_TAG, "domainName diff rcv:[" + domainName + "] my:[" + mMyDomain + "]");
                return false;
            }

            String displayName = tokens[1];
            // The IP address from the payload is kept alongside the packet's source address, and
            // the advertisement gets both.
            String ipAddress = tokens[2];
            String macAddress = tokens[3];
            // A non-numeric port throws NumberFormatException, which is caught below.
            int port = Integer.parseInt(tokens[4]);
            int connectDevice = (int) hashMap.get(TOKEN_SEPARATE_CONNECT_DEVICE_KEY);

            final InetAddress address = packet.getAddress();

            StbLog.d(LOG_TAG, "Broadcast response : myIPAddress = "
                    + BroadcastDiscoveryClient.this.getIpAddress()
                    +": domainName\u3000= " + domainName
                    +": address = " + address
                    +": port = " + port
                    +": macAddress = " + macAddress
                    +": displayName = " + displayName
                    +": connectDevice = " + connectDevice
            );

            advertisement = new BroadcastAdvertisement(
                    displayName, address, port, macAddress, ipAddress, domainName, connectDevice);

        } catch (NumberFormatException e) {
            StbLog.e(LOG_TAG, "handleResponsePacket() NumberFormatException=[" + e + "]");
            return true;
        }

        StbLog.d(LOG_TAG, "mIsStop = [" + mIsStop + "]");
        // After stop() nothing more reaches the caller; the message has what 100 and the
        // advertisement as obj.
        if (!mIsStop) {
            StbLog.d(LOG_TAG, "sendMessage() BROADCAST_RESPONSE");
            final Message message = mHandler.obtainMessage(
                    100,
                    advertisement);
            mHandler.sendMessage(message);
        }

        return true;
    }

    private String getIpAddress() {

        try {
            for (final Enumeration<NetworkInterface> networkInterfaceElements = NetworkInterface.getNetworkInterfaces();
                 networkInterfaceElements.hasMoreElements(); ) {

                for (final Enumeration<InetAddress> inetAddresses =
                     networkInterfaceElements.nextElement().getInetAddresses();
                     inetAddresses.hasMoreElements(); ) {

                    final InetAddress tmp = inetAddresses.nextElement();
                    if (!tmp.isLoopbackAddress() && (tmp instanceof Inet4Address)) {
                        return tmp.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
