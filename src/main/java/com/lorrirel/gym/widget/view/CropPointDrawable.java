/*
 * Draws a crop frame with the clip_point image at each of its four corners. setBounds widens the
 * given rectangle by half a handle on each side, so the handles sit centred on the crop corners.
 * draw then narrows by the same half to stroke the frame exactly on the original rectangle.
 * CropImageView2 calls setBounds(Rect) on each layout pass, then draw.
 */
package com.lorrirel.gym.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.lorrirel.gym.R;

public class CropPointDrawable extends Drawable {

    private Paint paint=new Paint();
    private Context context;
    private Drawable pointImage;

    public CropPointDrawable(Context context) {
        super();
        // The setColor call below replaces the whole ARGB value, so the stroke ends up opaque
        // white.
        paint.setARGB(200, 50, 50, 50);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(android.graphics.Color.WHITE);
        this.context = context;
        loadPointImage();
    }

    private void loadPointImage() {
        pointImage = this.context.getResources().getDrawable(R.drawable.clip_point);
    }

    public int getPointWidth(){
        return pointImage.getIntrinsicWidth();
    }

    public int getPointHeight(){
        return pointImage.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;

        // Example: a 40x40 handle and crop (100,100)-(400,400) give bounds (80,80)-(420,420), and
        // the frame is drawn at (100,100)-(400,400).
        canvas.drawRect(new Rect(
                left + pointImage.getIntrinsicWidth()/2,
                top + pointImage.getIntrinsicHeight()/2,
                right - pointImage.getIntrinsicWidth()/2,
                bottom - pointImage.getIntrinsicHeight()/2), paint);

        // One drawable is reused for all four corners, so each setBounds must come right before
        // its draw. The order is top-left, top-right, bottom-left, then bottom-right.
        pointImage.setBounds(
                left,
                top,
                left+pointImage.getIntrinsicWidth(),
                top+pointImage.getIntrinsicHeight());

        pointImage.draw(canvas);

        pointImage.setBounds(
                right - pointImage.getIntrinsicWidth(),
                top,
                right,
                top+pointImage.getIntrinsicHeight());

        pointImage.draw(canvas);

        pointImage.setBounds(
                left,
                bottom-pointImage.getIntrinsicHeight(),
                left+pointImage.getIntrinsicWidth(),
                bottom );

        pointImage.draw(canvas);

        pointImage.setBounds(
                right - pointImage.getIntrinsicWidth(),
                bottom-pointImage.getIntrinsicHeight(),
                right,
                bottom );

        pointImage.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }


    /**
     * Only this Rect overload widens the bounds; calling setBounds with four ints directly skips
     * the widening.
     */
    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(new Rect(
                bounds.left - pointImage.getIntrinsicWidth()/2,
                bounds.top - pointImage.getIntrinsicHeight()/2,
                bounds.right + pointImage.getIntrinsicWidth()/2,
                bounds.bottom + pointImage.getIntrinsicHeight()/2));
    }
}
