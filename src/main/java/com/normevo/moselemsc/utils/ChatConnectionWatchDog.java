/*
 * Posts a heartbeat on the default EventBus every five seconds, as a WebSocketEvent of type
 * HEART_BEAT with no payload. Construction starts the loop at once, and stopWatchDog cancels it by
 * clearing everything pending on the handler.
 */
package com.normevo.moselemsc.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class ChatConnectionWatchDog {
    private Context context;
    private Runnable runnable;
    Handler handler;
    /**
     * Delay between heartbeats, 5 * 1000 = 5000 ms; it is also the wait before the first one.
     */
    private long WAIT_TIME = 5 * 1000;

    public ChatConnectionWatchDog(MainActivity mainActivity) {
        this.context = mainActivity;
        // A Handler built without a Looper argument binds to the constructing thread, so
        // construction needs a thread with a Looper, such as the main thread, and heartbeats run
        // there.
        handler = new Handler();
        startWatchDog();
    }

    public Context getContext() {
        return context;
    }

    private void startWatchDog() {
        try {
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.HEART_BEAT, null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(ChatConnectionWatchDog.class.getSimpleName(), "Watch Dog Running");
                    // Posting itself again is what repeats the loop, until stopWatchDog removes
                    // it.
                    handler.postDelayed(runnable, WAIT_TIME);
                }
            };
            // Clears anything already pending so that only one heartbeat chain is queued.
            stopWatchDog();
            handler.postDelayed(runnable, WAIT_TIME);
        } catch (Exception e) {
            e.printStackTrace();
            stopWatchDog();
        }
    }

    public void stopWatchDog() {
        try {
            if (this.handler != null) {
                Log.e(ChatConnectionWatchDog.class.getSimpleName(), "Watch Dog Stopped");
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
