/*
 * Declares what an image view that can be pinch-zoomed must offer. It lets callers read and set
 * the min, mid and max scale bounds and read the current scale and displayed rectangle. It also
 * covers zooming to a scale around a focal point, switching zoom on or off, and registering the
 * tap and matrix-change listeners whose types ZoomAttacher declares.
 */
package com.lorrirel.gym.ui.user.photo.zoom;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public interface ZoomableView {
    public boolean canZoom();

    public RectF getDisplayRect();

    public float getMinScale();

    public float getMidScale();

    public float getMaxScale();

    public float getScale();

    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge);


    public void setMinScale(float minScale);

    public void setMidScale(float midScale);

    public void setMaxScale(float maxScale);

    public void setZoomable(boolean zoomable);

    public void zoomTo(float scale, float focalX, float focalY);
    public void setOnLongClickListener(View.OnLongClickListener listener);

    public ImageView.ScaleType getScaleType();

    public void setScaleType(ImageView.ScaleType scaleType);

    public void setOnMatrixChangeListener(ZoomAttacher.OnMatrixChangeListener listener);

    public void setOnPhotoTapListener(ZoomAttacher.OnPhotoTapListener listener);

    public void setOnViewTapListener(ZoomAttacher.OnViewTapListener listener);
}
