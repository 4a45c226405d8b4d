/*
 * Receiver registered through GestureDetector.setOnGestureListener for drag, fling and scale
 * events.
 */
package com.example.pet.util;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
            float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
