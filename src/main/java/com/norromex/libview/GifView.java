/*
 * ImageView holding raw GIF bytes and playback fields under a lock, and registering itself with a
 * per-Activity LifecycleBinder from every constructor path. setGifImage swaps in new bytes and
 * marks them not loaded while holding the lock, then clears the shown bitmap.
 */
package com.norromex.libview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norromex.show.sticker.LifecycleBinder;
import com.norromex.show.sdk.ResourceIds;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GifView extends ImageView
{
  public Lock lock = new ReentrantLock();

  public boolean gifLoaded = false;

  public byte[] gifData = null;

  public GifDecoder decoder = null;

  public Bitmap frameBitmap = null;

  public long frameTime = 0L;

  private boolean playing = false;

  Drawable placeholder = null;

  int loopMode;

  public GifView(Context context)
  {
    super(context);
    bindToActivity(context);
  }

  public GifView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public GifView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    // Styleable index 0 supplies the placeholder drawable and index 1 the loop mode, defaulting to
    // 0.
    TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.styleable.GifView);
    this.placeholder = array.getDrawable(0);
    this.loopMode = array.getInt(1, 0);
    array.recycle();
    bindToActivity(context);
  }

  private void bindToActivity(Context context)
  {
    // The cast requires the context to be an Activity; any other context throws
    // ClassCastException.
    LifecycleBinder.getInstance((Activity)context).register(this);
  }

  public void setGifImage(byte[] bytes)
  {
    this.lock.lock();
    this.gifData = bytes;
    this.gifLoaded = false;
    this.lock.unlock();
    setImageBitmap(null);
  }
}
