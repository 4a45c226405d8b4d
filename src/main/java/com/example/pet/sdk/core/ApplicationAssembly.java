/*
 * Starts the SDK in a fixed order. It stores the application Context in a static field,
 * initialises the ApplicationContext singleton's listeners, starts a background-priority
 * HandlerThread and finally sets SDK_START. clear() hands off to the singleton's clear.
 */
package com.example.pet.sdk.core;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;

public class ApplicationAssembly {

    private static final String READ_BUFFER_THREAD = "readBufferThread";

    public static Context mContext = null;


    public static boolean SDK_START = false;

    public static void start(Context applicationContext) {
        mContext = applicationContext;

        ApplicationContext.getSingleInstance().initListener();
        HandlerThread thread = new HandlerThread(READ_BUFFER_THREAD, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        SDK_START = true;
    }

    public static void clear() {
        ApplicationContext.getSingleInstance().clear();
    }

}
