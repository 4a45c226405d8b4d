/*
 * Touch-gesture contract: takes MotionEvents in and reports to an OnGestureListener.
 */
package com.example.pet.util;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
