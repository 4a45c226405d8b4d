/*
 * Singleton created on first request, with no state or behaviour besides its accessor. The lock on
 * mSyncObject makes concurrent first calls share one instance.
 */
package com.example.pet.sdk.core;

public class CommDataHandler {

    private static CommDataHandler mSingleInstance = null;
    private static Object mSyncObject = new Object();

    public static CommDataHandler getSingleInstance() {

        synchronized (mSyncObject) {
            if (mSingleInstance == null) {
                mSingleInstance = new CommDataHandler();
            }
        }
        return mSingleInstance;
    }




}
