/*
 * Runs a single background thread with its own Looper, shared as a singleton. prepare keeps a
 * start runnable and launches the thread once. The thread creates the handler, queues that
 * runnable, and loops. The invoke overloads queue runnables as what-0 messages, and quit stops the
 * loop.
 */
package com.belsanex.ganga.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belsanex.ganga.yj.pay.PayLog;

public class YJLooper implements Runnable {
    /**
     * Written on the worker thread and read by callers on other threads; volatile makes the write
     * visible to them.
     */
    private volatile Handler handler = null;
    private static YJLooper instance = null;
    private Runnable runnable;

    private YJLooper(){

    }

    public synchronized static YJLooper instance(){
        if(instance == null) instance = new YJLooper();
        return instance;
    }

    /**
     * Starts a thread only while no start runnable is held; calls made meanwhile are ignored,
     * along with their runnable.
     */
    public synchronized void prepare(Runnable runnable){
        if(this.runnable == null){
            this.runnable = runnable;
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        // Must precede creating the Handler, so the handler binds to this thread's queue.
        Looper.prepare();

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only what 0 is handled: obj is run as a Runnable, and any throwable is logged so
                // the loop keeps running.
                switch (msg.what) {
                    case 0:
                        try {
                            if (msg.obj != null) {
                                Runnable run = (Runnable) msg.obj;

                                if (run != null) {
                                    run.run();
                                }
                            } else {
                                PayLog.log("SFLooper msg.obj == null");
                            }
                        } catch (Throwable ex) {
                            PayLog.logError(ex);
                        }
                        break;
                }
            }

        };
        // Queued on the new handler, so the start runnable runs on this thread once the loop
        // begins.
        invoke(runnable);
        Looper.loop();
        // Reached only after quit; clearing the runnable lets prepare start a new thread.
        runnable = null;
    }


    /**
     * 提供一个invoke方法，消息类型固定为0
     */
    public void invoke(Runnable run, int what, Object args, long delay){
        Handler handler = this.handler;
        // Before the worker creates its handler, or after quit, the runnable is only logged and
        // dropped.
        if(handler == null){
            PayLog.log("SFLooper handler == null");
        }else {
            Message msg = handler.obtainMessage();
            msg.obj = run;
            msg.what = 0;
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * invoke重载
     */
    public void invoke(Runnable run, long delay){
        Handler handler = this.handler;
        if(handler == null){
            PayLog.log("SFLooper handler == null");
        }else {
            Message msg = handler.obtainMessage();
            msg.obj = run;
            msg.what = 0;
            handler.sendMessageDelayed(msg, delay);
        }

    }

    /**
     * invoke重载
     */
    public void invoke(Runnable run ,int what, Object args){
        invoke(run, what, args, 0);
    }

    /**
     * invoke重载
     */
    public void invoke(Runnable run){
        invoke(run, 0);
    }

    public synchronized void quit(){
        if(handler != null){
            // Quitting makes Looper.loop in run return, which ends the thread.
            handler.getLooper().quit();
            handler = null;
        }
    }

    public Handler getYJHandler(){
        return handler;
    }

    /**
     * 判断looper是否已经初始化
     */
    public boolean hitTest(){
        // True only between the worker creating its handler and quit.
        return handler != null;
    }
}
