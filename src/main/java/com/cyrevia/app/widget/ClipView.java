/*
 * Draws a crop overlay over a square as wide as the view and centred vertically. Translucent black
 * fills the bands above and below it and the thin strips at its sides, and white lines outline it.
 * The square's top and bottom are (height-width)/2 and (height+width)/2, so a view 480 wide and
 * 800 high puts them at 160 and 640.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

    /**
     * Width of the shaded strips at the left and right of the square.
     */
    public static final int frameInset = 5;
    /**
     * Inset of the white outline's left and right edges from the view sides.
     */
    public static final int lineInset = 5;

    public ClipView(Context context) {
        super(context);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        super.onDraw( canvas );

        // 获取视图的宽和高
        int width = this.getWidth( );
        int height = this.getHeight( );

		// 画出四个半透明黑色矩形，阴影效果
		Paint paint = new Paint( );
		// The alpha of 0xAA keeps the shade partly see-through.
		paint.setColor( 0xAA000000 );

        // 上边的矩形
        canvas.drawRect(0, 0, width, (height-width)/2, paint);

        // 左边的矩形
        canvas.drawRect(0, (height-width)/2, frameInset, (height+width)/2, paint);

        // 右边的矩形
        canvas.drawRect(width-frameInset, (height-width)/2, width, (height+width)/2, paint);

        // 下边的矩形
        canvas.drawRect(0, (height+width)/2, width, height, paint);

		// 画白色的矩形框线
		 Paint  linePaint = new Paint( );
		 linePaint.setColor( 0xffffffff );

        // 上边的线
        canvas.drawLine(lineInset, (height-width)/2, width-lineInset, (height-width)/2, linePaint);

        // 左边的线
        canvas.drawLine(lineInset, (height-width)/2, lineInset, (height+width)/2, linePaint);

        // 下边的线
        canvas.drawLine(lineInset, (height+width)/2, width-lineInset, (height+width)/2, linePaint);

        // 右边的线
        canvas.drawLine(width-lineInset, (height-width)/2, width-lineInset, (height+width)/2, linePaint);
    }
}
