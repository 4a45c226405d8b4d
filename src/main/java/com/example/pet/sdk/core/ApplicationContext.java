/*
 * Process-wide singleton created on first request. ApplicationAssembly's start and clear call
 * initListener and clear, and both have empty bodies.
 */
package com.example.pet.sdk.core;

public class ApplicationContext {


    private static ApplicationContext mSingleInstance = null;

    private static Object mSyncObject = new Object();

    /**
     * Creation happens inside the mSyncObject lock, so concurrent first calls still build only one
     * instance.
     */
    public static ApplicationContext getSingleInstance() {
        synchronized (mSyncObject) {
            if (mSingleInstance == null) {
                mSingleInstance = new ApplicationContext();
            }
        }
        return mSingleInstance;
    }

    public void initListener() {

    }


    protected void clear() {

    }
}
