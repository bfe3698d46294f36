/*
 * Click handler that flips MainTab1Activity's flip layout with a 3D rotation about the layout's
 * center. It then marks the track as shown and starts locating, unless a recording is active or
 * paused.
 */
package com.lorrirel.gym.ui;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.cyrevia.app.text.Rotate3dAnimation;

class FlipAnimationListener implements View.OnClickListener {
    final MainTab1Activity activity;

    FlipAnimationListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onClick(View view) {
        // The pivot is the layout's center; for example, a 600 by 400 layout turns about (300,
        // 200).
        float f1 = this.activity.flipLayout.getWidth() / 2.0F;
        float f2 = this.activity.flipLayout.getHeight() / 2.0F;
        Rotate3dAnimation animation = new Rotate3dAnimation(0.0F, 90.0F, f1, f2, 310.0F, true);
        animation.setDuration(300L);
        // fillAfter holds the layout at its 90 degree end pose, edge-on, once the 300 ms run
        // finishes, and FlipEndListener is told when it ends.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(this.activity.new FlipEndListener());
        this.activity.flipLayout.startAnimation(animation);
        this.activity.showTrack = true;
        if ((this.activity.isRecording) || (this.activity.isPaused)) {
            return;
        }
        this.activity.startLocating();
    }
}
