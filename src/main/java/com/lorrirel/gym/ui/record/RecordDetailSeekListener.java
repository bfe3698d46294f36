/*
 * Links the replay seek bar to the route on the details screen. Moving it rebuilds replayPoints
 * from the start of routePoints and redraws the part already replayed.
 */
package com.lorrirel.gym.ui.record;

import android.widget.SeekBar;

/**
 * SeekBar拖动监听器
 */
class RecordDetailSeekListener implements SeekBar.OnSeekBarChangeListener {

    final RecordDetailsActivity recordDetailsActivity;

    RecordDetailSeekListener(RecordDetailsActivity activity) {
        this.recordDetailsActivity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The list is rebuilt from scratch on each change, so moving backwards shrinks the drawn
        // route. With progress 0 the list is emptied and drawRoute is not called.
        recordDetailsActivity.replayPoints.clear();
        if(progress!=0){
            // The seek bar's max must not exceed routePoints.size(), because get(i) is read for
            // each index below the progress. For example, progress 3 copies points 0, 1 and 2 and
            // then draws them with 3.
            for(int i=0;i<seekBar.getProgress();i++){
                recordDetailsActivity.replayPoints.add(recordDetailsActivity.routePoints.get(i));
            }
            // 画出已回放的轨迹
            recordDetailsActivity.drawRoute(recordDetailsActivity.replayPoints, progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This rebuilds replayPoints in the same way when the drag ends but does not redraw.
        recordDetailsActivity.replayPoints.clear();
        if(seekBar.getProgress()!=0){
            for(int i=0;i<seekBar.getProgress();i++){
                recordDetailsActivity.replayPoints.add(recordDetailsActivity.routePoints.get(i));
            }
        }
    }
}
