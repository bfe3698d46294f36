/*
 * Turns raw touch events into drag, fling and scale callbacks on one OnGestureListener, choosing a
 * detector for the running SDK level when it is created. The detectors form a chain.
 * BaseGestureDetector tracks one pointer and handles slop, drag and fling. PointerTrackingDetector
 * chooses the active pointer before passing each event down to it. ScaleDetectorImpl first feeds
 * every event to a platform ScaleGestureDetector and then passes it down. The subclasses are
 * private and listener is set only after construction, so instances must come from create, and a
 * gesture must begin with ACTION_DOWN so the velocity tracker and last position exist.
 */
package com.lorrirel.gym.ui.user.photo.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 按系统版本处理拖动、快速滑动与缩放手势
 */
public abstract class VersionedGestureDetector {
    static final String TAG = "VersionedGestureDetector";
    OnGestureListener listener;

    /**
     * Picks the implementation by SDK_INT. Below ECLAIR only single-touch drag and fling are
     * handled. From ECLAIR up to FROYO the active pointer is tracked. FROYO and later also get
     * pinch scaling.
     */
    public static VersionedGestureDetector create(Context context, OnGestureListener listener) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        VersionedGestureDetector detector;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new PointerTrackingDetector(context);
        } else {
            detector = new ScaleDetectorImpl(context);
        }

        // Assigned after the constructor returns, so no constructor may call the listener; every
        // callback reads this field.
        detector.listener = listener;

        return detector;
    }

    /**
     * 处理触摸事件
     */
    public abstract boolean onTouchEvent(MotionEvent ev);

    /**
     * 是否正在缩放
     */
    public abstract boolean isInProgress();

    public interface OnGestureListener {
        public void onDrag(float dx, float dy);

        /**
         * vx ,vy 为每秒的速度，所以值可能会很大。
         */
        public void onFling(float startX, float startY, float vx, float vy);

        public void onScale(float scaleFactor, float fx, float fy);
    }

    /**
     * API Level 5 以下
     */
    private static class BaseGestureDetector extends VersionedGestureDetector {
        /**
         * Stays false until the finger has moved at least touchSlop from lastTouchX/Y, so small
         * jitter after a press produces no onDrag.
         */
        private boolean isDragging;
        /**
         * Deltas for onDrag are measured from here. It only advances while dragging, so before the
         * slop is crossed the distance keeps growing from the down point.
         */
        float lastTouchX;
        float lastTouchY;
        /**
         * Read once from ViewConfiguration in the constructor, already scaled for the screen
         * density.
         */
        final float touchSlop;
        final float minimumFlingVelocity;

        public BaseGestureDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        /**
         * Hook that PointerTrackingDetector overrides to read the active pointer; here it is
         * simply the event's first pointer.
         */
        float getActiveX(MotionEvent ev) {
            return ev.getX();
        }

        float getActiveY(MotionEvent ev) {
            return ev.getY();
        }

        @Override
        public boolean isInProgress() {
            // Without a scale detector a gesture is never reported as scaling.
            return false;
        }

        private VelocityTracker velocityTracker;

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A fresh tracker is obtained on every down and is recycled on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);

                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // Example: down at (100,100), then a move to (103,104) gives dx=3, dy=4 and a
                // distance of 5. With touchSlop 8 no drag starts and lastTouch stays at (100,100).
                // A later move to (106,108) gives a distance of 10, so the drag begins with dx=6,
                // dy=8.
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;

                    // Moves made before the slop is crossed are not added, so the velocity
                    // reflects only the drag.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    if (velocityTracker != null) {
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give pixels per second, matching the listener's onFling
                        // contract.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            // Both velocities are negated, so the listener receives the opposite
                            // sign of the finger's motion.
                            listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            }

            // The event is always consumed, so the rest of the gesture keeps arriving.
            return true;
        }
    }

    /**
     * API Level 5。处理多点触控事件
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static class PointerTrackingDetector extends BaseGestureDetector {
        private static final int INVALID_POINTER_ID = -1;
        /**
         * Pointer ids stay stable across events while indexes can shift, so the id is kept and the
         * index is looked up again on every event.
         */
        private int activePointerId = INVALID_POINTER_ID;
        private int activePointerIndex = 0;

        public PointerTrackingDetector(Context context) {
            super(context);
        }

        @Override
        float getActiveX(MotionEvent ev) {
            // findPointerIndex gives -1 when the id is absent from the event; the catch then falls
            // back to the first pointer's coordinates.
            try {
                return ev.getX(activePointerIndex);
            } catch (Exception e) {
                return ev.getX();
            }
        }

        @Override
        float getActiveY(MotionEvent ev) {
            try {
                return ev.getY(activePointerIndex);
            } catch (Exception e) {
                return ev.getY();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Masking strips the pointer-index bits so that multi-touch actions can be matched.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // First pointer down
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Last touch event
                activePointerId = INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // At least one pointer still down
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                // When the active finger lifts, tracking moves to index 1 if index 0 was lifted,
                // otherwise to index 0. lastTouch is reset to that pointer's position so the next
                // move does not jump.
                if (ev.getPointerId(pointerIndex) == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }

            // Runs after the switch so the base class reads the current active pointer; when no
            // pointer is active, id 0 is looked up instead.
            activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
            return super.onTouchEvent(ev);
        }
    }

    /**
     * API Level 8
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private static class ScaleDetectorImpl extends PointerTrackingDetector {
        private final ScaleGestureDetector detector;
        private final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleListener(this);

        public ScaleDetectorImpl(Context context) {
            super(context);
            ScaleGestureDetector detector = new ScaleGestureDetector(context, mScaleListener);
            this.detector = detector;
        }

        @Override
        public boolean isInProgress() {
            return detector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees each event first, and the same event still goes on to drag
            // and fling handling, so both kinds of callback can fire during a pinch.
            detector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }

}
