package com.normevo.moselemsc.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that reports flings as a {@link Direction} and a confirmed single tap as
 * {@link Direction#single_click}. Subclasses override {@link #onSwipe(Direction)}.
 */
public class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

    public enum Direction {
        up,
        down,
        left,
        right,
        single_click;

        /**
         * The direction of an angle in degrees (0 = right, counter-clockwise): up is 45..135,
         * left 135..225, down 225..315 and right the rest.
         */
        public static Direction fromAngle(double angle) {
            if (angle >= 45 && angle < 135) {
                return up;
            } else if (angle >= 135 && angle < 225) {
                return left;
            } else if (angle >= 225 && angle < 315) {
                return down;
            }
            return right;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        // Screen y grows downwards, so it is inverted to get the usual angle.
        double angle = Math.toDegrees(Math.atan2(e1.getY() - e2.getY(), e2.getX() - e1.getX()));
        if (angle < 0) {
            angle += 360;
        }
        return onSwipe(Direction.fromAngle(angle));
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return onSwipe(Direction.single_click);
    }

    /**
     * Called once per fling or single tap; returns whether the gesture was handled.
     */
    public boolean onSwipe(Direction direction) {
        return false;
    }
}
