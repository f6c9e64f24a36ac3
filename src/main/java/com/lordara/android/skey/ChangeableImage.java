/*
 * Pairs a normal bitmap and a selected bitmap with a selected flag. Callers flip the flag with
 * setSelected and read the matching bitmap from getCurrentBitmap.
 */
package com.lordara.android.skey;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ChangeableImage
{
  public static boolean debugEnabled = false;
  /**
   * Holds exactly two bitmaps, normal at index 0 and selected at index 1, or none at all.
   */
  private ArrayList bitmaps = new ArrayList();
  private boolean selected;
  
  public ChangeableImage(boolean selected, Bitmap normalBitmap, Bitmap selectedBitmap)
  {
    // If either bitmap is null, neither is stored, and every bitmap getter then returns null.
    if ((normalBitmap != null) && (selectedBitmap != null))
    {
      this.bitmaps.add(normalBitmap);
      this.bitmaps.add(selectedBitmap);
    }
    this.selected = selected;
  }
  
  @Override
  protected void finalize()
    throws Throwable
  {
    this.bitmaps = null;
    super.finalize();
  }
  
  public Bitmap getCurrentBitmap()
  {
    // Both a list cleared by finalize and an empty list give null.
    if ((this.bitmaps == null) || (this.bitmaps.size() != 2)) {
      return null;
    }
    if (this.selected) {
      return (Bitmap)this.bitmaps.get(1);
    }
    return (Bitmap)this.bitmaps.get(0);
  }
  
  public Bitmap getNormalBitmap()
  {
    if ((this.bitmaps == null) || (this.bitmaps.size() != 2)) {
      return null;
    }
    return (Bitmap)this.bitmaps.get(0);
  }
  
  public Bitmap getSelectedBitmap()
  {
    if ((this.bitmaps == null) || (this.bitmaps.size() != 2)) {
      return null;
    }
    return (Bitmap)this.bitmaps.get(1);
  }
  
  public boolean isSelected()
  {
    return this.selected;
  }
  
  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }
}
