package com.lorrirel.gym.ui;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.cyrevia.app.text.Rotate3dAnimation;

class FlipAnimationClickListener implements View.OnClickListener {
    final MainTab1Activity activity;

    FlipAnimationClickListener(final MainTab1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Find the center of the flipped layout
        float centerX = activity.flipLayout.getWidth() / 2.0f;
        float centerY = activity.flipLayout.getHeight() / 2.0f;
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        Rotate3dAnimation rotation = null;
         rotation = new Rotate3dAnimation(360, 270, centerX, centerY, 310.0f, true);
        
        rotation.setDuration(300L);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(activity.new FlipAnimationListener());
        activity.flipLayout.startAnimation(rotation);
        
        activity.showTrack = false;
        if(!activity.isRecording && !activity.isPaused){
        	
    		activity.stopLocating();
    	}
    }

    
 }
