/*
 * Keeps one shared controller that queues commands for a media renderer (set media, play, pause,
 * stop, seek, mute, volume) and sends them one at a time through DmpHelper. A daemon timer ticks
 * every 500 ms and sends the head of the queue only when no queued command is in flight; it drops
 * a command that has waited past the timeout. Responses arrive through the listener callbacks and
 * are matched to queued commands by requested id. A command is removed on success, or resent once
 * after its first error if it is at the head, and results go to the registered listeners. The
 * controller also tracks the renderer's transport state from events, checks device descriptions
 * for certification mode, and watches the renderer joining or leaving the network through
 * broadcasts and a bound service.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.belrobex.dixim.android.upnp.controlpoint.helper.AvtEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmrEventListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmrResponseListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.GetCurrentTransportActionsEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.GetMuteResponseEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.GetVolumeResponseEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.PlayerGetPositionInfoResponseEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.PlayerGetTransportInfoResponseEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.PlayerPlaybackActionResponseEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.PlayerSetMediaResponseEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.RcsResponseListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.SetMuteResponseEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.SetVolumeResponseEvent;
import com.belrobex.dixim.android.util.DeviceDescriptionUtil;
import com.belrobex.dixim.android.util.ErrorType;
import com.belrobex.dixim.android.util.TimeUtil;

import java.io.IOException;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

public class Dmc implements DmrEventListener, DmrResponseListener, RcsResponseListener {
    /**
     * Receives transport-state changes and playback results; the boolean values returned by its
     * methods are not read anywhere in this class.
     */
    public static interface OnStateChangedListener {
        public boolean onStateChanged(String state);

        public boolean onSetMediaError(ErrorType errorType);

        public void onPlayerPlaybackActionResponseError(String request);

        public void onGetPosition(int requestedId, String position, String duration,
                String metaData, String uri);

        public void onSeekRequestFinished();
    }
    
    /**
     * Receives rendering-control results for volume and mute; errors from set calls are reported
     * even when a retry is pending, while get results are skipped while a retry is pending.
     */
    public static interface RcsEventListener {
        public boolean onSetVolumeError(ErrorType errorType);
        public void onGetVolume(int volume);
        public boolean onGetVolumeError(ErrorType errorType);
        public void onGetMute(boolean currentMute);
        public boolean onGetMuteError(ErrorType errorType);
        public boolean onSetMuteError(ErrorType errorType);
    }

    /**
     * Request names label each queued command; removeRequests matches on them to keep only the
     * latest seek, mute or volume, and lastRequest holds one of them.
     */
    public static final String REQUEST_SETMEDIA = "SETMEDIA";
    public static final String REQUEST_PLAY = "PLAY";
    public static final String REQUEST_PAUSE = "PAUSE";
    public static final String REQUEST_STOP = "STOP";
    public static final String REQUEST_SEEK = "SEEK";
    public static final String REQUEST_RCS_SET_VOLUME = "SETVOLUME";
    public static final String REQUEST_RCS_SET_MUTE = "SETMUTE";

    /**
     * Created eagerly, so the constructor's listener registration with DmpHelper happens once,
     * when the class loads.
     */
    private static Dmc dmc = new Dmc();

    private static final int WAIT_SET_MEDIA_MSEC = 2000;
    private static final int RUN_PERIOD_TIME  = 500;
    /**
     * With 500 ms ticks the counter passes this limit on the 72nd tick (35500 ms), and the
     * in-flight command is then dropped.
     */
    private static final int TIME_OUT_MSEC = 35 * 1000;
    /**
     * Milliseconds counted by the timer since it was last scheduled or since the last matched
     * response; sending a command does not reset it.
     */
    private static int requestTimeOutMSec = 0;
    /**
     * Commands waiting or in flight, in send order; only the head is ever sent by the timer, and
     * it is guarded by its own lock as well as the instance lock.
     */
    private LinkedList<DmcRequester> requestList = new LinkedList<DmcRequester>();
    private Timer requestTimer;

    private String transportState;
    private int lastSeekRequestId = 0;
    /**
     * Name of the most recently sent queued command, passed to
     * onPlayerPlaybackActionResponseError; cleared by set media, stop, unsubscribe, or when a set
     * media is followed by a STOPPED event.
     */
    private String lastRequest = null;
    private OnStateChangedListener listener;
    private RcsEventListener rcsListener;

    /**
     * Set by isCertifying; while true, seeks go through dmrSeekTrackNR instead of dmrSeek.
     */
    private boolean certifying = false;

    private IDeviceManagerService dmp = null;
    private DeviceManagerServiceConnection connection = null;
    private IntentReceiver receiver = null;
    /**
     * UDN of the renderer being watched; join and leave broadcasts for any other UDN are ignored,
     * and null ignores them all.
     */
    private String dmr = null;
    /**
     * Overwritten with the value from a successful GetCurrentTransportActions response.
     */
    int possibleActions = 18;
    /**
     * Set only once the service connection reports connected, so unregisterDmrWatcher unbinds only
     * an established binding.
     */
    private boolean isBound = false;
    private Dmc() {
        DmpHelper.addDmrEventListener(this);
    }

    public static Dmc getInstance() {
        return dmc;
    }

    /**
     * Replaces any running timer with a new daemon timer whose first tick fires at once, and
     * resets the timeout counter, so each newly queued command restarts the schedule. Does nothing
     * beyond cancelling when the queue is empty.
     */
    private void setRequestTimerTask() {
        cancelRequestTimer();
        if (requestList != null && requestList.size() > 0) {
            requestTimeOutMSec = 0;
            requestTimer = new Timer(true);

            // Sends the head of the queue when nothing is in flight; drops a stuck request after the timeout.
            requestTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    try {
                        if (requestList == null || requestList.size() <= 0)
                            return;
                        // Checked before sending, so the counter reflects time spent since the
                        // schedule started or since the last response; a timed-out command is
                        // removed and the next tick sends the new head.
                        if (requestTimeOutMSec > TIME_OUT_MSEC) {
                            requestTimeOutMSec = 0;
                            removeRequesterOnRequesting();
                            return;
                        }
                        // At most one queued command is outstanding: the head is sent only when no
                        // entry in the list is marked as requesting.
                        if (!isOnRequestingList()) {
                            DmcRequester requester = requestList.peek();
                            if (requester != null) {
                                requester.setOnRequesting(true);
                                lastRequest = requester.getName();
                                requester.request();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Added after every tick that passes the timeout check, including ticks where
                    // an exception was swallowed.
                    requestTimeOutMSec += RUN_PERIOD_TIME;
                }

                private boolean isOnRequestingList() {
                    if (requestList == null)
                        return false;
                    synchronized (Dmc.this) {
                        synchronized (requestList) {
                            for (DmcRequester requester : requestList) {
                                if (requester.onRequesting()) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                }

                // Returns right after removing, so the for-each iterator is never advanced past a
                // structural change.
                private void removeRequesterOnRequesting() {
                    synchronized (requestList) {
                        for (DmcRequester requester : requestList) {
                            if (requester.onRequesting()) {
                                requestList.remove(requester);
                                return;
                            }
                        }
                    }
                }

            }, 0, RUN_PERIOD_TIME);
        }
    }

    public void cancelRequestTimer() {
        if (requestTimer != null) {
            requestTimer.cancel();
            requestTimer = null;
        }
    }

    /**
     * Drops every queued command with the given name, whether waiting or already sent; a later
     * response for a dropped command then finds no match and is ignored by the queue.
     */
    private void removeRequests(String request) {
        synchronized (requestList) {
            ListIterator<DmcRequester> it = requestList.listIterator();
            while (it.hasNext()) {
                if (it.next().getName().equals(request)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Media may be set when the state is unknown, NO_MEDIA_PRESENT or STOPPED; any other state,
     * such as PLAYING, needs a stop first.
     */
    private synchronized boolean isAvalableSetMedia() {
        if (transportState == null)
            return true;
        if (transportState.equals("NO_MEDIA_PRESENT"))
            return true;
        if (transportState.equals("STOPPED")) {
            return true;
        }
        return false;
    }

    public String getTransportState() {
        return transportState;
    }

    /**
     * Prepares the renderer for new media: stops it if needed, stores the listeners, queues stop
     * then set media, asks for transport info and current actions, and starts watching the
     * renderer. Returns false if a stop cannot be queued, the transport-info call returns 0, or
     * set media cannot be queued.
     */
    public boolean prepareDmc(Context context,
            OnStateChangedListener listener,
            RcsEventListener rcsListener,
            String xml,
            int index) {
        if (isAvalableSetMedia() == false) {
            if (dmrStop() == false) {
                unsubscribeDmr(context);
                return false;
            }
        }
        this.listener = listener;
        this.rcsListener = rcsListener;

        // Queues a stop after clearing any pending commands, so the set media queued next always
        // follows a stop.
        dmrStop();

        // Sent directly rather than queued; its response only updates transportState.
        if (DmpHelper.dmrGetTransportInfo(this) == 0)
            return false;

        if (dmrSetMedia(xml, index) == false)
            return false;

        // Sent directly; its response fills possibleActions.
        DmpHelper.dmrGetCurrentTransportActions(this);

        registerDmrWatcher(context);

        return true;
    }

    /**
     * The queued command does not call the renderer itself: it starts a task that waits 2000 ms,
     * then sends set media in the background and stores the returned id when done. Until then its
     * id stays -1, no response can match it, and it blocks the queue as the in-flight command.
     */
    public synchronized boolean dmrSetMedia(final String xml, final int index) {
        lastRequest = null;
        boolean ret = requestList.offer(new DmcRequesterSetMedia(xml, index) {
            public void request() {
                new WaitDmrSetMediaTask(this).execute(WAIT_SET_MEDIA_MSEC);
            }
        });
        setRequestTimerTask();
        return ret;
    }
    
    /**
     * Queues a play; the id returned by DmpHelper is stored only when non-zero, otherwise the
     * command stays in flight with id -1 until the timeout drops it.
     */
    public synchronized boolean dmrPlay() {
        boolean ret = requestList.offer(new DmcRequester(REQUEST_PLAY) {
            
            @Override
            public void request() {
                int requestedId = DmpHelper.dmrPlay(Dmc.this);
                if (requestedId != 0)
                    setRequestedId(requestedId);
            }
        });
        setRequestTimerTask();
        return ret;
    }
    
    public synchronized boolean dmrPause() {
        boolean ret = requestList.offer(new DmcRequester(REQUEST_PAUSE) {
            
            @Override
            public void request() {
                int requestedId = DmpHelper.dmrPause(Dmc.this);
                if (requestedId != 0)
                    setRequestedId(requestedId);
            }
        });
        setRequestTimerTask();
        return ret;
    }
    
    /**
     * Discards every pending command and the running timer before queuing the stop, so a stop
     * always jumps ahead of earlier play, pause or seek requests.
     */
    public synchronized boolean dmrStop() {
        synchronized (requestList) {
            requestList.clear();
        }
        lastRequest = null;
        cancelRequestTimer();
        boolean ret = requestList.offer(new DmcRequester(REQUEST_STOP) {
            
            @Override
            public void request() {
                int requestedId = DmpHelper.dmrStop(Dmc.this);
                if (requestedId != 0)
                    setRequestedId(requestedId);
            }
        });
        setRequestTimerTask();
        return ret;
    }

    /**
     * Clears the queue and stops the timer like dmrStop, but sends the stop directly and returns
     * its requested id; no timer is restarted, so nothing further is sent until another command is
     * queued.
     */
    public synchronized int dmrStopForce() {
        synchronized (requestList) {
            requestList.clear();
        }
        lastRequest = null;
        cancelRequestTimer();
        return DmpHelper.dmrStop(Dmc.this);
    }
    
    /**
     * Sent directly, not queued; the returned id is passed back in onGetPosition so the caller can
     * match the answer.
     */
    public int dmrGetPosition() {
        return DmpHelper.dmrGetPositionInfo(getInstance());
    }
    
    public boolean dmrGetVolume() {
        return (DmpHelper.getVolume(getInstance()) != 0);
    }
    
    public boolean dmrGetMute() {
        return (DmpHelper.getMute(getInstance())) != 0;
    }
    
    /**
     * Keeps only the newest seek in the queue; pos is in milliseconds and only whole seconds reach
     * the renderer.
     */
    public synchronized boolean dmrSeek(final boolean relativeSeek, int pos) {
        removeRequests(REQUEST_SEEK);
        // For example pos 125500 is cut to 125 seconds by integer division before TimeUtil formats
        // it as the seek target.
        final String target = TimeUtil.convertSecToHhmmss(pos / 1000);
        boolean ret =  requestList.offer(new DmcRequesterSeek(relativeSeek, target) {
            public void request() {
                int requestedId;
                // Read when the command is sent, not when it is queued, so a later isCertifying
                // call changes how an already queued seek is sent.
                if (!certifying) {
                    requestedId = DmpHelper.dmrSeek(Dmc.this, relativeSeek, target);
                } else {
                    requestedId = DmpHelper.dmrSeekTrackNR(Dmc.this, relativeSeek, target);
                }
                if (requestedId != 0) {
                    // Remembered so the matching playback response can report
                    // onSeekRequestFinished and clear it.
                    lastSeekRequestId = requestedId;
                    setRequestedId(requestedId);
                }
            }
        });
        setRequestTimerTask();
        return ret;
    }
    
    /**
     * True from the time a seek is sent with a non-zero id until a playback response with that id
     * arrives.
     */
    public synchronized boolean isRequestingSeek() {
        return lastSeekRequestId != 0;
    }
    
    /**
     * Replaces any queued mute change with this one, so rapid toggles send only the last wanted
     * value.
     */
    public synchronized boolean dmrSetMute(final boolean mute) {
        removeRequests(REQUEST_RCS_SET_MUTE);
        boolean ret =  requestList.offer(new DmcRequesterSetMute(mute) {
            public void request() {
                int requestedId = DmpHelper.setMute(Dmc.this, desiredMute);
                if (requestedId != 0)
                    setRequestedId(requestedId);
            }
        });
        setRequestTimerTask();
        return ret;
    }
    
    /**
     * Replaces any queued volume change, so only the newest level is sent.
     */
    public synchronized boolean dmrSetVolume(final int volume) {
        removeRequests(REQUEST_RCS_SET_VOLUME);
        boolean ret =  requestList.offer(new DmcRequesterSetVolume(volume) {
            public void request() {
                int requestedId = DmpHelper.setVolume(Dmc.this, volume);
                if (requestedId != 0)
                    setRequestedId(requestedId);
            }
        });
        setRequestTimerTask();
        return ret;
    }

    /**
     * Stores the state from each transport event and forwards it. A STOPPED event after set media
     * clears lastRequest; any other state leaves it set.
     */
    @Override
    public synchronized void onAvtEvent(AvtEvent event) {
        transportState = event.getTransportState();
        if (listener != null)
            listener.onStateChanged(transportState);
        if (lastRequest != null) {
            if (lastRequest.equals(REQUEST_SETMEDIA)) {
                if (transportState.equals("STOPPED")) 
                    lastRequest = null;
            }
        }
    }

    /**
     * Settles the queued command whose id matches a response and returns true only when that
     * command was reset to be sent again. Success removes it; a first error on the head command
     * clears its in-flight flag and id so the next tick resends it; a second error removes it.
     * Responses to direct calls match nothing and return false.
     */
    private boolean updateRequestListRetry(int requestedId, ErrorType errorType) {
        synchronized (requestList) {
            DmcRequester foundRequester = getRequesterFromList(requestedId);
            // With no match the queue is left alone, but an empty queue still stops the timer.
            if (foundRequester == null) {
                if (requestList == null || requestList.size() <=0)
                    cancelRequestTimer();
                return false;
            }
            
            boolean isRetry = false;
            if (errorType == ErrorType.NONE) {
                requestTimeOutMSec = 0;
                requestList.remove(foundRequester);
            } else {
                requestTimeOutMSec = 0;
                if (foundRequester.isRetry()) {
                    requestList.remove(foundRequester);
                } else {
                    try {
                        foundRequester.setIsRetry(true);
                        // Only the head is resent; a failed command elsewhere in the list is
                        // marked as retried but keeps its place and flags.
                        if (foundRequester.getRequestedId() == requestList.get(0).getRequestedId()) {
                            foundRequester.setOnRequesting(false);
                            // Resetting the id to -1 keeps a late response to the failed attempt
                            // from matching the resent command.
                            foundRequester.setRequestedId(-1);
                            requestList.set(0, foundRequester);
                            isRetry = true; 
                        }
                    } catch (Exception e) {
                        Log.e("Dmc", "request retry error.");
                    }
                }
            }
            // Stops ticking once the last command is settled; the next enqueue schedules a new
            // timer.
            if (requestList == null || requestList.size() <=0)
                cancelRequestTimer();
            return isRetry;
        }
    }

    /**
     * Linear search by requested id; callers hold the requestList lock.
     */
    private DmcRequester getRequesterFromList(int requestedId) {
        for (DmcRequester requester : requestList) {
            if (requester.getRequestedId() == requestedId)
                return requester;
        }
        return null;
    }
    
    /**
     * Reports an error only when no retry was arranged, so a play that fails once and then
     * succeeds never reaches the listener; a command that fails twice is reported with the name of
     * the last sent command.
     */
    @Override
    public synchronized void onPlayerPlaybackActionResponse(
            PlayerPlaybackActionResponseEvent event) {
        boolean isRetry = updateRequestListRetry(event.getRequestedId(), event.getErrorType());

        if (event.getErrorType() != ErrorType.NONE && isRetry == false) {
            if (listener != null)
                listener.onPlayerPlaybackActionResponseError(lastRequest);
        }
        
        // Matches any playback response, success or failure, whose id equals the remembered seek
        // id.
        if (event.getRequestedId() == lastSeekRequestId) {
            if (listener != null)
                listener.onSeekRequestFinished();
            lastSeekRequestId = 0;
        }
    }

    /**
     * A successful set media starts the transport-event subscription. The listener is always
     * called: with NONE on success or while a retry is pending, otherwise with the error.
     */
    @Override
    public synchronized void onPlayerSetMediaResponse(PlayerSetMediaResponseEvent event) {
        boolean isRetry = updateRequestListRetry(event.getRequestedId(), event.getErrorType());
        
        if (event.getErrorType().equals(ErrorType.NONE))
            subscribeAvtEvent();
        
        if (listener != null) {
            // A first failure that has been queued to send again is hidden from the listener as
            // NONE.
            ErrorType errorType = isRetry ? ErrorType.NONE : event.getErrorType();
            listener.onSetMediaError(errorType);
        }
    }
    
    /**
     * Clears transportState so it stays unknown until the first event after subscribing arrives.
     */
    private synchronized boolean subscribeAvtEvent() {
        transportState = null;
        return DmpHelper.subscribeAvtEvent();
    }

    /**
     * A failed response leaves the previous transportState as it was.
     */
    @Override
    public synchronized void onPlayerGetTransportInfoResponse(
            PlayerGetTransportInfoResponseEvent event) {
        updateRequestListRetry(event.getRequestedId(), event.getErrorType());
        if (event.getErrorType() != ErrorType.NONE)
            return;
        transportState = event.getState();
    }

    /**
     * Errors are reported even when the queue will retry the command, so the listener can see the
     * same failure twice.
     */
    @Override
    public synchronized void onSetVolumeResponse(SetVolumeResponseEvent event) {
        updateRequestListRetry(event.getRequestedId(), event.getErrorType());
        if (event.getErrorType() != ErrorType.NONE) {
            if (rcsListener != null)
                rcsListener.onSetVolumeError(event.getErrorType());
        }
    }

    @Override
    public synchronized void onSetMuteResponse(SetMuteResponseEvent event) {
        updateRequestListRetry(event.getRequestedId(), event.getErrorType());
        if (event.getErrorType() != ErrorType.NONE) {
            if (rcsListener != null)
                rcsListener.onSetMuteError(event.getErrorType());
        }
    }

    /**
     * Not synchronized, unlike the set and playback callbacks; position requests are sent
     * directly, so the queue check only matters for stopping an idle timer.
     */
    @Override
    public void onPlayerGetPositionInfoResponse(
            PlayerGetPositionInfoResponseEvent event) {
        updateRequestListRetry(event.getRequestedId(), event.getErrorType());
        if (event.getErrorType() != ErrorType.NONE)
            return;
        if (listener == null)
            return;
        listener.onGetPosition(
                event.getRequestedId(),
                event.getPosition(),
                event.getDuration(),
                event.getTrackMetadata(),
                event.getTrackUri());
    }

    /**
     * Skips the listener only when a retry was arranged; direct get calls are never in the queue,
     * so in practice every response is forwarded.
     */
    @Override
    public void onGetVolumeResponse(GetVolumeResponseEvent event) {
        boolean isRetry = updateRequestListRetry(event.getRequestedId(), event.getErrorType());
        if (isRetry == true)
            return;
        if (rcsListener == null)
            return;
        if (event.getErrorType() != ErrorType.NONE) {
            rcsListener.onGetVolumeError(event.getErrorType());
        } else {
            rcsListener.onGetVolume(event.getCurrentVolume());
        }
    }
    
    @Override
    public void onGetMuteResponse(GetMuteResponseEvent event) {
        boolean isRetry = updateRequestListRetry(event.getRequestedId(), event.getErrorType());
        if (isRetry == true)
            return;
        // Both listeners must be set for the mute result to be delivered, even though only
        // rcsListener is called.
        if (listener == null || rcsListener == null)
            return;
        if (event.getErrorType() != ErrorType.NONE) {
            rcsListener.onGetMuteError(event.getErrorType());
        } else {
            rcsListener.onGetMute(event.getCurrentMute());
        }
    }

    /**
     * Keeps the old possibleActions on error.
     */
    @Override
    public void onGetCurrentTransportActions(GetCurrentTransportActionsEvent event) {
        updateRequestListRetry(event.getRequestedId(), event.getErrorType());
        if (event.getErrorType() != ErrorType.NONE)
            return;
        possibleActions = event.getPossibleAction();
    }

    /**
     * Stops listening to the renderer, drops all queued commands and the state listener, stops
     * watching join and leave, and unsets the media. rcsListener and the request timer are not
     * touched here.
     */
    public void unsubscribeDmr(Context context) {
        DmpHelper.unsubscribeAvtEvent();
        synchronized (this) {
            requestList.clear();
            transportState = null;
            listener = null;
            lastRequest = null;
        }
        unregisterDmrWatcher(context);
        DmpHelper.dmrUnsetMedia(this);
    }
    
    /**
     * Treats a device as a certification device only when its description parses, its manufacturer
     * equals a fixed name, its manufacturer URL starts with a fixed prefix and its model
     * description starts with UCTT. A missing description, parse failure or missing field gives
     * false.
     */
    private boolean isCertifyingUdn(String udn) {
        String xmlString = DmpHelper.getDeviceDescription(udn);
        if (xmlString == null)
            return false;
        DeviceDescriptionUtil parseRet;
        try {
            parseRet = DeviceDescriptionUtil.parse(xmlString);
        } catch (IOException e) {
            return false;
        } catch (DOMException e) {
            return false;
        } catch (SAXException e) {
            return false;
        }
        
        final String modelDescription = parseRet.getModelDescription();
        final String manufacturerURL = parseRet.getManufacturerURL();
        final String manufacturer = parseRet.getManufacturer();
        // The three checks run in order and stop at the first mismatch.
        if (manufacturer != null) {
            if (!manufacturer.equals("UPnP Forum"))
                return false; //not certifying
        } else { 
            return false;
        }
        
        if (manufacturerURL != null) {
            if (!manufacturerURL.startsWith("http://www.upnp.org"))
                return false;
        } else {
            return false;
        }
        
        if (modelDescription != null) {
            if (modelDescription.startsWith("UCTT"))
                return true;
        }
        return false;
    }
    public boolean getCertify() {
        return certifying;
    }

    /**
     * Clears the flag first, so it stays false unless both the server and the renderer pass the
     * description check.
     */
    public boolean isCertifying(String serverUdn, String rendererUdn) {
        certifying = false;
        if (!isCertifyingUdn(serverUdn))
            return false;
        if (!isCertifyingUdn(rendererUdn))
            return false;
        certifying = true;
            return true;
    }

    /**
     * Watches the current renderer: stores its UDN, registers one receiver for both the join and
     * the leave action, and binds the device manager service, creating it if needed.
     */
    void registerDmrWatcher(Context context) {
        final String joinActionName = DeviceManagerService.getJoinActionName(context);
        final String leaveActionName = DeviceManagerService.getLeaveActionName(context);
        dmr = DmpHelper.getDmr();
        connection = new DeviceManagerServiceConnection();
        receiver = new IntentReceiver(joinActionName, leaveActionName);
        Intent intent = new Intent(context, DeviceManagerService.class);
        context.registerReceiver(receiver, new IntentFilter(joinActionName));
        context.registerReceiver(receiver, new IntentFilter(leaveActionName));
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Releases what registerDmrWatcher set up and clears dmr, so broadcasts arriving afterwards
     * match no renderer.
     */
    void unregisterDmrWatcher(Context context) {
        if (connection != null) {
            if (isBound) {
                context.unbindService(connection);
                isBound = false;
            }
            connection = null;
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        dmr = null;
    }

    /**
     * One queued command: subclasses supply request(), which sends it and stores the returned id.
     * The timer sets onRequesting when sending, and response handling reads requestedId and
     * isRetry.
     */
    private abstract class DmcRequester {
        public DmcRequester(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
        public abstract void request();
        public void setRequestedId(int requestedId) {
            this.requestedId = requestedId;
        }
        public int getRequestedId() {
            return requestedId;
        }
        public void setOnRequesting(boolean onRequesting) {
            this.onRequesting = onRequesting;
        }
        public boolean onRequesting() {
            return onRequesting;
        }
        public void setIsRetry(boolean isRetry) {
            this.isRetry = isRetry;
        }
        public boolean isRetry() {
            return isRetry;
        }
        public String name = null;
        /**
         * -1 until the send returns a non-zero id; reset to -1 when the command is queued to be
         * sent again.
         */
        public int requestedId = -1;
        public boolean onRequesting = false;
        public boolean isRetry = false;
    }

    private abstract class DmcRequesterSeek extends DmcRequester {
        DmcRequesterSeek(boolean relativeSeek, String target) {
            super(REQUEST_SEEK);
            this.relativeSeek = relativeSeek;
            this.target = target;
        }
        protected boolean relativeSeek;
        protected String target;
    }

    private abstract class DmcRequesterSetMute extends DmcRequester {
        DmcRequesterSetMute(boolean desiredMute) {
            super(REQUEST_RCS_SET_MUTE);
            this.desiredMute = desiredMute;
        }
        protected boolean desiredMute;
    }

    private abstract class DmcRequesterSetVolume extends DmcRequester {
        DmcRequesterSetVolume(int volume) {
            super(REQUEST_RCS_SET_VOLUME);
            this.volume = volume;
        }
        protected int volume;
    }

    private abstract class DmcRequesterSetMedia extends DmcRequester {
        DmcRequesterSetMedia(String xml, int index) {
            super(REQUEST_SETMEDIA);
            this.xml = xml;
            this.index = index;
        }
        protected String xml;
        protected int index;
    }
    
    /**
     * Runs the delayed set media: waits the given milliseconds on a background thread, sends the
     * request, then stores a non-zero id on the main thread.
     */
    private class WaitDmrSetMediaTask extends AsyncTask<Integer, Void, Integer> {
        private DmcRequesterSetMedia dmcRequester;
        public WaitDmrSetMediaTask(DmcRequesterSetMedia dmcRequester) {
            this.dmcRequester = dmcRequester;
        }

        @Override
        protected Integer doInBackground(Integer ... value) {
            if (dmcRequester == null)
                return 0;
            try {
                // An interrupted or failed sleep is logged and the request is sent anyway.
                if (value[0] > 0)
                    Thread.sleep(value[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return DmpHelper.dmrSetMedia(dmcRequester.xml, dmcRequester.index, Dmc.this);
        }

        /**
         * A zero result leaves the id at -1, so the command blocks the queue until the timeout
         * removes it.
         */
        protected void onPostExecute(Integer result) {
            if (result != null && result != 0)
                dmcRequester.setRequestedId(result);
            return;
        }
    }

    /**
     * Routes join and leave broadcasts for the watched renderer; the UDN comes from the udn extra.
     */
    private class IntentReceiver extends BroadcastReceiver {
        private final String joinAction;
        private final String leaveAction;
        public IntentReceiver(String joinAction, String leaveAction) {
            this.joinAction = joinAction;
            this.leaveAction = leaveAction;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(joinAction)) {
                joinAction(intent);
            } else if (intent.getAction().equals(leaveAction)) {
                leaveAction(intent);
            }
        }

        /**
         * When the watched renderer leaves, its event subscription is dropped and, if a state
         * listener is set, the state is forced to PAUSED_PLAYBACK and announced.
         */
        private void leaveAction(Intent intent) {
            String udn = intent.getStringExtra("udn");
            if (udn == null || !udn.equals(dmr))
                return;
            DmpHelper.removeAvtEventSubscribed();
            if (listener != null) {
                transportState = "PAUSED_PLAYBACK";
                listener.onStateChanged(transportState);
            }
        }

        /**
         * When the watched renderer returns, the event subscription is renewed, which clears
         * transportState, and transport info is requested to fill it again.
         */
        private void joinAction(Intent intent) {
            String udn = intent.getStringExtra("udn");
            if (udn == null || !udn.equals(dmr))
                return;
            subscribeAvtEvent();
            DmpHelper.dmrGetTransportInfo(Dmc.this);
        }
    }
    /**
     * Holds the service proxy while bound; isBound follows the connection callbacks so unbinding
     * happens only after a successful connect.
     */
    private class DeviceManagerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            dmp = IDeviceManagerService.Stub.asInterface(service);
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            dmp = null;
            isBound = false;
        }
    }
}
