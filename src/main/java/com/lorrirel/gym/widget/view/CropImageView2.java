/*
 * A view that draws a Drawable fitted to its width, with a crop box centred on top that one finger
 * can drag. setImage stores the image and output size and sets needsLayout. The next onDraw then
 * runs layoutRects, which places the image and crop rectangles once. Releasing the finger snaps
 * the box back inside the view, and getCropImage cuts the boxed area and scales it to the output
 * size. setImage must be called before drawing or cropping.
 */
package com.lorrirel.gym.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView2 extends View {

    /**
     * context
     */
    protected Context context;

    /**
     * 图像
     */
    protected Drawable image;

    /**
     * 裁剪框及角点
     */
    protected CropPointDrawable cropPointDrawable;

    /**
     * The last touch position, used to compute the drag offset between move events.
     */
    private float touchX=0;
    private float touchY=0;
    private final int MODE_NONE=1;
    private final int MODE_DRAG=2;
    private final int MODE_ZOOM=3;
    /**
     * Multi-pointer events step the mode from NONE to DRAG to ZOOM, and any single-pointer event
     * resets it to NONE. The crop box moves only in NONE, that is, under a single finger.
     */
    private int touchMode=MODE_NONE;
    private final int minWidth=300;
    private final int minHeight=300;
    /**
     * Used as dp when sizing the on-screen crop box, and as pixels for the final bitmap.
     */
    private int outputWidth=300;
    private int outputHeight=300;

    protected float aspectRatio = 0;
    protected final float minCropSize = 5;
    protected final float cropRatio = 0.333333F;
    protected Rect imageRect = new Rect();
    protected Rect displayRect = new Rect();
    protected Rect cropRect = new Rect();
    /**
     * Set by setImage and cleared by layoutRects, so the rectangles are recomputed only after a
     * new image arrives.
     */
    protected boolean needsLayout = true;

    public CropImageView2(Context context) {
        super(context);
        initialize(context);
    }

    public CropImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CropImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    @SuppressLint("NewApi")
    private void initialize(Context context) {
        this.context = context;

        //初始化点
        cropPointDrawable = new CropPointDrawable(context);
    }

    /**
     * 设置显示的图像
     *
     * @param image 图像
     * @param width 输出宽度
     * @param height 输出高度
     */
    public void setImage(Drawable image,int width,int height) {
        this.image = image;
        outputWidth=width;
        outputHeight=height;
        needsLayout = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getPointerCount()>1)
        {
            if(touchMode==MODE_NONE)
                touchMode=MODE_DRAG;
            else if(touchMode==MODE_DRAG)
                touchMode=MODE_ZOOM;
        }
        else
        {
            // When leaving a multi-touch gesture, the stored position is reset to the remaining
            // finger, so the next move does not jump by the distance from the other finger.
            if(touchMode==MODE_DRAG||touchMode==MODE_ZOOM)
            {
                touchX=event.getX();
                touchY=event.getY();
            }
            touchMode=MODE_NONE;
        }

        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touchX=event.getX();
                touchY=event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // This condition is true only in MODE_NONE.
                if(touchMode!=MODE_ZOOM&&touchMode==MODE_NONE)
                {
                    // The delta is truncated to whole pixels: a finger going from x=100 to x=112
                    // moves the box 12 px.
                    int x=(int) (event.getX()-touchX);
                    int y=(int) (event.getY()-touchY);
                    touchX=event.getX();
                    touchY=event.getY();
                    // The box moves only when the finger is inside cropRect at its new position
                    // and the delta is nonzero.
                    if((x==0&&y==0)||!cropRect.contains((int) event.getX(), (int) event.getY())){
                    }else{
                        cropRect.offset(x, y);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                snapToBounds();
                break;
        }
        // Returning true consumes ACTION_DOWN, which the view needs in order to receive the later
        // MOVE and UP events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The guard also keeps layoutRects from dividing by a zero height.
        if ( image == null ||
                image.getIntrinsicWidth() == 0 ||
                image.getIntrinsicHeight() == 0 ) return;

        layoutRects();

        image.draw(canvas);

        canvas.save();
        // Clipping with DIFFERENCE lets the overlay color cover everything except the crop box.
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#a0000000"));
        canvas.restore();

        cropPointDrawable.draw(canvas);
    }

    /**
     * Example: a 1080 px wide view at density 3 with a 200x100 image gives
     * screenWidth=min(1080,600)=600, height 600/2=300, and left=(1080-600)/2=240. The crop box for
     * an output of 100 dp is 300 px square, centred in the view.
     */
    protected void layoutRects() {
        if ( needsLayout == true ) {
            aspectRatio = (float)image.getIntrinsicWidth() / (float)image.getIntrinsicHeight();
            final float density = context.getResources().getDisplayMetrics().density;
            int screenWidth =  Math.min(getWidth(), (int)(image.getIntrinsicWidth()*density + 0.5f));

            int imageWidth = screenWidth;
            int imageHeight = (int) ( (float)imageWidth / aspectRatio );

            int left = (getWidth() - imageWidth) / 2;
            int top = (getHeight() - imageHeight) / 2;

            imageRect.set(left, top, left+imageWidth, top+imageHeight);
            displayRect.set(imageRect);

            //裁剪框居中，尺寸按输出宽高换算为像素
            int cropWidth=dpToPx(context, outputWidth);
            int cropHeight=dpToPx(context, outputHeight);
            left = (getWidth() - cropWidth)/2;
            top = (getHeight() - cropHeight)/2;

            cropRect.set(left, top, left+cropWidth, top+cropHeight);

            needsLayout = false;
        }

        // The bounds are reapplied on every draw, so a dragged cropRect reaches the frame
        // drawable.
        image.setBounds(displayRect);
        cropPointDrawable.setBounds(cropRect);
    }

    /**
     * 限制裁剪区域
     */
    protected void snapToBounds(){
        // The right and bottom checks run after the left and top checks, so they win for a box
        // larger than the view. Example: right=1100, getWidth()=1080, width 300 gives l=780.
        int l=cropRect.left,t=cropRect.top;
        boolean flag=false;
        if(cropRect.left<0){
            l=0;
            flag=true;
        }
        if(cropRect.top<0){
            t=0;
            flag=true;
        }
        if(cropRect.right>getWidth()){
            l=getWidth()-cropRect.width();
            flag=true;
        }
        if(cropRect.bottom>getHeight()){
            t=getHeight()-cropRect.height();
            flag=true;
        }
        cropRect.offsetTo(l, t);
        if(flag)invalidate();
    }

    /**
     * 获取裁剪的图像
     *
     * @return
     */
    public Bitmap getCropImage() {
        // RGB_565 has no alpha channel. Only the image is drawn here, at displayRect, so the
        // overlay and frame are not part of the result.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(),getHeight(),Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        image.draw(canvas);

        Matrix mtrx = new Matrix();
        // In the shown code displayRect is always set equal to imageRect, so this scale is 1.
        float scale = (float)imageRect.width() / (float)displayRect.width();
        mtrx.postScale(scale, scale);

        // cropRect must lie inside the view-sized bitmap, or createBitmap throws
        // IllegalArgumentException.
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(),cropRect.height(),mtrx,true);
        bitmap.recycle();
        // The crop box was sized in dp, so at density 3 a 300x300 output comes from a 900x900 px
        // region scaled down.
        Bitmap newBitmap = Bitmap.createScaledBitmap(cropBitmap, outputWidth,outputHeight,false);
        cropBitmap.recycle();
        return newBitmap;
    }

    /**
     * Rounds to the nearest pixel: 300 dp at density 1.5 gives 450.5, which becomes 450.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
