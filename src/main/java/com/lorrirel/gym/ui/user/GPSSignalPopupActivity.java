/*
 * Shows the GPS signal prompt screen with two buttons. The keep-moving button gets a
 * GpsSignalContinueClickListener and the cancel button a GpsSignalCancelClickListener, and both
 * listeners are built with this activity.
 */
package com.lorrirel.gym.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorrirel.gym.R;
import com.cyrevia.app.widget.StatedButton;

public class GPSSignalPopupActivity extends FragmentActivity {
    private StatedButton keepMovingButton;
    private StatedButton cancelButton;

    /**
     * Built when the field is initialised, before onCreate runs, and attached once the buttons
     * have been found.
     */
    private View.OnClickListener clickListener = new GpsSignalContinueClickListener(this);

    Intent intent ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_signal);
        keepMovingButton = (StatedButton) findViewById(R.id.tv_keep_on_moving);
        cancelButton = (StatedButton) findViewById(R.id.cancelBG);
        // Keeps the launching intent in a package-visible field.
        intent = getIntent();
        keepMovingButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(new GpsSignalCancelClickListener(this));
    }
}
