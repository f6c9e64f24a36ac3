/*
 * Stores a source bitmap with a target width and height and produces a resized version of it on
 * request.
 */
package com.lordara.android.skey;

import android.graphics.Bitmap;

public class SKeyBackgroundBitmap
{
  private Bitmap backgroundBitmap;
  private int height;
  private int width;
  
  public SKeyBackgroundBitmap(int width, int height, Bitmap backgroundBitmap)
  {
    this.width = width;
    this.height = height;
    this.backgroundBitmap = backgroundBitmap;
  }
  
  @Override
  protected void finalize()
    throws Throwable
  {
    this.backgroundBitmap = null;
    super.finalize();
  }
  
  public Bitmap getResizeBackroundBitmap()
  {
    // Scales with filtering to the stored size, for example 480 by 200, on every call.
    return Bitmap.createScaledBitmap(this.backgroundBitmap, this.width, this.height, true);
  }
}
