/*
 * Collects three kinds of input for the remote app and passes them to registered listeners: system
 * broadcasts, hardware key events and touch events. Broadcasts arrive through an internal receiver
 * registered in create, are mapped to an integer kind, queued as jobs and run on a single-thread
 * executor that exists only between resume and pause, so broadcasts that arrive while paused wait
 * in the queue. Keys pass through setKeyEvent, which filters them and drives a timer that emits
 * repeated down events while a key is held and an up event on release. Touches go to screen,
 * header, footer and ad views, and the ad view's screen rectangle decides which of them receive a
 * given event. One instance is created with a context and an observable, and it stays an observer
 * of that observable until destroy.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastKind;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager.AdManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DlnaManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.ArrayUtils;

public final class ReceiverManager implements KeyPressSubject, BroadcastReceiveSubject, TouchReceiveSubject, ManagerInterface {
    /**
     * Set by the first getInstance(Context, RunStateObservable) call and not cleared anywhere in
     * this class, so destroy leaves it in place.
     */
    private static ReceiverManager mInstance = null;
    private final Context mContext;
    /**
     * Null until create runs; while it is null every broadcast is treated as kind -1.
     */
    private BroadcastKind mBroadcastKind;
    private final RunStateObservable mObservable;

    // Broadcast Receive
    private final CopyOnWriteArrayList<KeyPressListener> mKeyEventListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds broadcast jobs until flushBroadcastTask submits them; it keeps growing while paused,
     * because flushing is skipped when mExecutor is null.
     */
    private BlockingQueue<BroadcastJob> mQueue = new LinkedBlockingQueue<>();
    private final CopyOnWriteArrayList<BroadcastReceiveListener> mBroadcastListeners = new CopyOnWriteArrayList<>();
    /**
     * Index-parallel with mTouchEventViewListeners: position i in both lists belongs to the same
     * screen, and register and remove keep that pairing by adding and removing at the same index.
     */
    private final CopyOnWriteArrayList<ScreenContentAbstract> mTouchEventListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<View> mTouchEventViewListeners = new CopyOnWriteArrayList<>();
    private View mHeaderTouchEventListener = null;
    private View mFooterTouchEventListener = null;

    // Ad Touch Receive
    private Rect mAdRect;
    /**
     * Paired with mAdRect, the ad view's screen bounds captured at registration; if the view was
     * not visible then, mAdRect stays null and no touch counts as an ad touch.
     */
    private View mAdTouchEventListener;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Set after a kind 31 broadcast so that one following kind 30 broadcast is dropped;
        // broadcasts of other kinds in between leave it set.
        private boolean mIgnoresNextDmsUploadInit = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int broadcastKind = -1;

            // An action missing from the map yields null and leaves the kind at -1, the same value
            // used before create has built mBroadcastKind.
            Integer kind = mBroadcastKind != null ? mBroadcastKind.getBroadcastMap().get(action) : -1;
            if (kind != null) {
                broadcastKind = kind;
            }

            // Kind 31 first sends the move-init broadcast and arms the skip of the next kind 30,
            // then is queued like any other kind.
            if (broadcastKind == 31) {
                Intent moveIntent = new Intent(
                        DlnaManager.getMoveInitActionName(mContext));
                mContext.sendBroadcast(moveIntent);
                mIgnoresNextDmsUploadInit = true;
            } else if (mIgnoresNextDmsUploadInit && broadcastKind == 30) {
                mIgnoresNextDmsUploadInit = false;
                return;
            }

            final int i = broadcastKind;
            // The listeners are not called here; they run later on the executor thread when the
            // job is flushed.
            mQueue.add(new BroadcastJob(() -> notifyBroadcastListeners(i, intent), broadcastKind));

            flushBroadcastTask();
        }
    };

    /**
     * Pairs a notification with its kind so flushBroadcastTask can drop repeated kinds and defer
     * jobs in BroadcastKind.DMS_INTENT_GROUP.
     */
    private static class BroadcastJob {
        private Runnable mJob;
        private int mKind;

        BroadcastJob(Runnable job, int kind) {
            this.mJob = job;
            this.mKind = kind;
        }

        Runnable getJob() {
            return this.mJob;
        }

        int getBroadcastKind() {
            return this.mKind;
        }
    }

    private ExecutorService mExecutor;

    // Key Repeat
    private KeyEvent mLastKeyEvent = KeySetting.DUMMY_KEY;
    /**
     * Created in resume and cancelled in pause; the repeat and release tasks are scheduled on it,
     * so key handling needs the manager to be resumed.
     */
    private Timer mTimer;
    private TimerTask mRepeatTask;
    /**
     * Counts converted events since the last release: each convertKeyEvent call uses the current
     * value as the repeat count, and the release task resets it to 0.
     */
    private AtomicInteger mCounter = new AtomicInteger();

    private ReceiverManager(Context context, RunStateObservable observable) {
        mContext = context;
        mObservable = observable;
        mObservable.addObserver(this);
        mHeaderTouchEventListener = null;
        mFooterTouchEventListener = null;
    }

    /**
     * ReceiverManager in getInstance.<br>
     * Singleton pattern must be used to create the ReceiverManager.
     *
     * @param context App Context
     * @param observable RunStateObservable
     * @return ReceiverManager instance.
     */
    public static synchronized ReceiverManager getInstance(Context context, RunStateObservable observable) {

        // Only the first call builds the instance; later calls return it and ignore their
        // arguments.
        if (mInstance == null) {
            mInstance = new ReceiverManager(context, observable);
            return mInstance;
        }
        return mInstance;
    }

    /**
     * It will get the created ReceiverManager.
     *
     * Restrict the Method that getInstance should not be used before creating the ReceiverManager.
     *
     * @return ReceiverManager instance.
     * @throws StbRemoteException
     *             Unexpected error.
     */
    public static ReceiverManager getInstance() throws StbRemoteException {

        if (mInstance == null) {
            // Unexpected error.
            StbRemoteException e = new StbRemoteException(ErrorState.CODE.RM06001_UNDEFINED, "does not create an instance yet.");
            throw e;
        }
        return mInstance;
    }

    /**
     * It will get the ReceiverManager.
     *
     * Allow cases where uncertain behavior or timing.
     *
     * @return ReceiverManager instance if created, or null.
     */
    public static ReceiverManager getInstanceUnsafe() {
        return mInstance;
    }

    @Override
    public void create() {
        // mBroadcastKind must exist before the receiver is registered, because onReceive reads its
        // map.
        mBroadcastKind = new BroadcastKind(mContext);
        IntentFilter intentFilter = new BroadcastReceiverSetting(mBroadcastKind).getIntentFilter();
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void start() {
        // no-op.
    }

    @Override
    public void resume() {
        // A daemon timer and a fresh executor replace the ones pause discarded, and the flush then
        // delivers broadcasts queued while paused.
        mTimer = new Timer(true);
        mExecutor = Executors.newSingleThreadExecutor();
        flushBroadcastTask();

        // Forgetting the last key means a key still held across pause is accepted as a new press.
        mLastKeyEvent = KeySetting.DUMMY_KEY;
    }

    @Override
    public void pause() {
        // The repeat task is cancelled before the timer so no repeat fires after pause.
        stopRepeatTask();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mExecutor != null) {
            // shutdown lets already submitted broadcast jobs finish but accepts no new ones;
            // nulling the field makes later flushes leave jobs in the queue.
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    @Override
    public void restart() {
        // no-op.
    }

    @Override
    public void stop() {
        // no-op.
    }

    @Override
    public void destroy() {
        // Undoes the registration made in create, so destroy must follow create.
        mContext.unregisterReceiver(mReceiver);
        mKeyEventListeners.clear();
        mBroadcastListeners.clear();
        mTouchEventListeners.clear();
        mTouchEventViewListeners.clear();
        mObservable.deleteObserver(this);

        mHeaderTouchEventListener = null;
        mFooterTouchEventListener = null;
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public void registerKeyPressListener(KeyPressListener listener) {
        // indexOf compares with equals, so a listener already present is not added a second time.
        if (mKeyEventListeners.indexOf(listener) < 0) {
            mKeyEventListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeKeyPressListener(KeyPressListener listener) {
        int index = mKeyEventListeners.indexOf(listener);
        if (index >= 0) {
            mKeyEventListeners.remove(index);
        }
    }

    @Override
    public void notifyKeyPressListeners(KeyEvent event) {
        // Called from timer threads; the copy-on-write list lets listeners be added or removed
        // while a notification is iterating.
        for (KeyPressListener listener : mKeyEventListeners) {
            listener.onKeyReceived(event);
        }
    }

    @Override
    public void registerBroadcastListener(BroadcastReceiveListener listener) {
        if (mBroadcastListeners.indexOf(listener) < 0) {
            mBroadcastListeners.add(listener);
        }
    }

    @Override
    public void removeBroadcastListener(BroadcastReceiveListener listener) {
        int index = mBroadcastListeners.indexOf(listener);
        if (index >= 0) {
            mBroadcastListeners.remove(index);
        }
    }

    @Override
    public void notifyBroadcastListeners(int kind, Intent intent) {
        String intentAction = intent.getAction();
        Logger.d("intent.action:" + intentAction);
        for (BroadcastReceiveListener listener : mBroadcastListeners) {
                listener.onBroadcast(kind, intent);
        }
    }

    @Override
    public void registerTouchReceiveListener(ScreenContentAbstract screen) {
        if (mTouchEventListeners.indexOf(screen) < 0) {
            mTouchEventListeners.add(screen);
            // The view is read once here, so the screen keeps receiving touches on the view it had
            // when it was registered.
            mTouchEventViewListeners.add(screen.getView());
        }
    }

    @Override
    public synchronized void removeTouchReceiveListener(ScreenContentAbstract screen) {
        int index = mTouchEventListeners.indexOf(screen);

        if (index >= 0) {
            mTouchEventListeners.remove(index);
            mTouchEventViewListeners.remove(index);
        }
    }

    @Override
    public void registerHeaderTouchReceiveListener(View listener) {
        // A null argument is ignored rather than clearing the slot;
        // removeHeaderTouchReceiveListener is the way to clear it.
        if (listener != null) {
            mHeaderTouchEventListener = listener;
        }
    }

    @Override
    public void removeHeaderTouchReceiveListener() {
        mHeaderTouchEventListener = null;
    }

    @Override
    public void registerFooterTouchReceiveListener(View listener) {
        if (listener != null) {
            mFooterTouchEventListener = listener;
        }
    }

    @Override
    public void removeFooterTouchReceiveListener() {
        mFooterTouchEventListener = null;
    }

    @Override
    public void registerAdTouchReceiveListener(View listener) {
        if (listener != null) {
            mAdRect = new Rect();
            Point point = new Point();
            // The rectangle is taken in screen coordinates once, so it does not follow the ad view
            // if it later moves or resizes.
            boolean isGlobalVisibleRect = listener.getGlobalVisibleRect(mAdRect, point);
            if (!isGlobalVisibleRect) {
                mAdRect = null;
            }
            mAdTouchEventListener = listener;
        }
    }

    private boolean isAdTouch(MotionEvent ev) {
        boolean isAdTouch = false;
        if (mAdRect != null) {
            if (mAdTouchEventListener.getVisibility() == View.VISIBLE) {
                float rawX = ev.getRawX();
                float rawY = ev.getRawY();
                // Bounds are inclusive and compared with raw screen coordinates: for left 0, top
                // 1000, right 1080, bottom 1200, a touch at raw (500, 1100) is an ad touch and one
                // at (500, 1201) is not.
                if (mAdRect.left <= rawX && rawX <= mAdRect.right && mAdRect.top <= rawY && rawY <= mAdRect.bottom) {
                    isAdTouch = true;
                }
            }
        }
        return isAdTouch;
    }

    @Override
    public void removeAdTouchReceiveListener() {
        mAdRect = null;
        mAdTouchEventListener = null;
    }

    @Override
    public void notifyTouchReceiveListeners(MotionEvent event) {
        if (mTouchEventListeners != null) {
            for (int i = 0; i < mTouchEventListeners.size(); i++) {
                // A removal on another thread can shorten the lists between the size check and
                // get, or leave them briefly out of step; the catch absorbs that so the loop
                // continues with the next index.
                try {
                    ScreenContentAbstract screen = mTouchEventListeners.get(i);
                    View view = mTouchEventViewListeners.get(i);
                    // Screens whose id reports full screen do not receive touches that land on the
                    // ad; other screens receive every touch.
                    if ((view != null) && (!screen.getScreenId().isFullScreen() || !isAdTouch(event))) {
                        view.dispatchTouchEvent(event);
                    }
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    /* Required to catch the list operation error. */
                }
            }
        }
    }

    @Override
    public void notifyHeaderTouchReciveListener(MotionEvent event) {
        if (mHeaderTouchEventListener != null) {
            // Touches on the ad are kept from the header, as they are from the footer below.
            if (!isAdTouch(event)) {
                mHeaderTouchEventListener.dispatchTouchEvent(event);
            }
        }
    }

    @Override
    public void notifyFooterTouchReciveListener(MotionEvent event) {
        if (mFooterTouchEventListener != null) {
            if (!isAdTouch(event)) {
                mFooterTouchEventListener.dispatchTouchEvent(event);
            }
        }
    }

    @Override
    public void notifyAdTouchReciveListener(MotionEvent event) {
        if (mAdTouchEventListener != null) {
            // The ad view receives only touches inside its rectangle, but any ACTION_UP still
            // reports the end of the touch to AdManager, including one outside the ad.
            if (isAdTouch(event)) {
                mAdTouchEventListener.dispatchTouchEvent(event);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Handled to be called only when mAdTouchEventListener is not null.
                try {
                    // A failure to get AdManager is ignored so touch delivery is not interrupted.
                    AdManager.getInstance().notifyTouchEnd();
                } catch (StbRemoteException e) {
                    // no-op.
                }
            }
        }
    }

    private void flushBroadcastTask() {
        // executed records kinds already submitted in this flush, so a later job of the same kind
        // is dropped. Example: queued kinds 5, 5, then group jobs X and Y submit the first 5, drop
        // the second 5 and X, and submit Y last.
        Set<Integer> executed = new HashSet<>();
        BroadcastJob dmsJob = null;
        // With no executor the loop is skipped and every job stays queued for the flush in resume.
        if (mExecutor != null) {
            while (!mQueue.isEmpty()) {
                BroadcastJob job = mQueue.poll();
                if (ArrayUtils.contains(BroadcastKind.DMS_INTENT_GROUP, job.getBroadcastKind())) {
                    // Only the last DMS job is kept; it runs after the other jobs.
                    dmsJob = job;
                } else if (!executed.contains(job.getBroadcastKind())) {
                    executed.add(job.getBroadcastKind());
                    mExecutor.execute(job.getJob());
                }
            }

            if (dmsJob != null) {
                mExecutor.execute(dmsJob.getJob());
            }
        }
    }

    /**
     * It will filter the keys and separate the keycode and event.
     *
     * @param event
     *            the raw event for keypress
     */
    public void setKeyEvent(KeyEvent event) {
        // Keys absent from ACCEPT_KEYS are ignored; the map also supplies the code that
        // convertKeyEvent sends in place of the raw one.
        if (KeySetting.ACCEPT_KEYS.keySet().contains(event.getKeyCode())) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // System auto-repeat downs are dropped, since the timer produces its own repeats.
                if (event.getRepeatCount() > 0) {
                    return;
                }
                if (event.getKeyCode() == mLastKeyEvent.getKeyCode()) {
                    // The key is already held down.
                    return;
                }
                // Remembered so the matching up event can be recognised; an up for any other key
                // is ignored.
                mLastKeyEvent = event;
                startRepeatTask(event);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // "DEL" is already sent on its down event.
                    return;
                }
                if (mLastKeyEvent.getKeyCode() == event.getKeyCode()) {
                    mLastKeyEvent = KeySetting.DUMMY_KEY;
                    // Example: a key held 1000 ms gets down events at 400, 600, 800 and 1000 ms
                    // with repeat counts 0 to 3, then an up with count 4; a press released before
                    // 400 ms sends only the up, with count 0.
                    sendUpKey(event);
                }
            }
        }
    }

    private void startRepeatTask(KeyEvent event) {
        // DEL is sent once, through sendUpKey, while still carrying its down action, and the last
        // key is reset so the next DEL down is accepted.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            // Determines only simple presses as "DEL" key.
            // Therefore, when event is received, send the key immediately.
            sendUpKey(event);
            mLastKeyEvent = KeySetting.DUMMY_KEY;
        } else {
            // Cancelling any running repeat first leaves a single repeat task, for the newest key.
            stopRepeatTask();
            mRepeatTask = new TimerTask() {
                @Override
                public void run() {
                    notifyKeyPressListeners(convertKeyEvent(event));
                }
            };
            // First repeat after 400 ms, then every 200 ms, until stopRepeatTask cancels it.
            mTimer.scheduleAtFixedRate(mRepeatTask, 400, 200);
        }
    }

    private void sendUpKey(final KeyEvent event) {
        stopRepeatTask();
        // Sent from the timer thread rather than directly, so it follows any repeat already
        // running there; the counter reset makes the next press start at count 0.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                notifyKeyPressListeners(convertKeyEvent(event));
                mCounter.set(0);
            }
        }, 0);
    }

    private synchronized void stopRepeatTask() {
        if (mRepeatTask != null) {
            mRepeatTask.cancel();
            // purge removes the cancelled task from the timer's queue.
            mTimer.purge();
            mRepeatTask = null;
        }
    }

    private KeyEvent convertKeyEvent(KeyEvent event) {
        // Only the action and the mapped key code carry over from the raw event.
        KeyEvent convEvent = new KeyEvent(event.getAction(), KeySetting.ACCEPT_KEYS.get(event.getKeyCode()));

        int counter = mCounter.getAndIncrement();

        // FLAG_LONG_PRESS is set only on a down event with count 0, the first repeat of a hold;
        // later repeats and every up event carry no flag.
        return KeyEvent.changeTimeRepeat(convEvent, 0, counter, (event.getAction() == KeyEvent.ACTION_DOWN && counter == 0) ? KeyEvent.FLAG_LONG_PRESS : 0);
    }
}
