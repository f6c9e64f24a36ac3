/*
 * Keeps one shared table of three string-keyed maps: key perm lists, bitmaps and bitmap filenames.
 * getInstance creates it lazily, callers fill it through the add methods, and isValid checks that
 * the map sizes agree before the table is used.
 */
package com.lordara.android.skey;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyMappingTable
{
  private static KeyMappingTable instance = null;
  private Map<String, Bitmap> bitmapMap;
  private Map<String, String> bitmapFilenameMap;
  private Map<String, List<String>> keyPermListMap;
  
  private KeyMappingTable()
  {
    init();
  }
  
  public static KeyMappingTable getInstance()
  {
    if (instance == null) {
      // Locks on the SKeyPolicy class object and rechecks instance inside the lock before
      // constructing.
      synchronized (SKeyPolicy.class)
      {
        if (instance == null) {
          instance = new KeyMappingTable();
        }
      }
    }
    return instance;
  }
  
  public void addBitmapFileMap(String key, String filename)
  {
    // The map is created on demand because finalize can leave it null.
    if (this.bitmapFilenameMap == null) {
      this.bitmapFilenameMap = new HashMap();
    }
    this.bitmapFilenameMap.put(key, filename);
  }
  
  public void addBitmapMap(String key, Bitmap bitmap)
  {
    if (this.bitmapMap == null) {
      this.bitmapMap = new HashMap();
    }
    this.bitmapMap.put(key, bitmap);
  }
  
  public void addKeyPermListMap(String key, List<String> list)
  {
    // init replaces all three maps, so any bitmaps and filenames added earlier are dropped as
    // well.
    if (this.keyPermListMap == null) {
      init();
    }
    this.keyPermListMap.put(key, list);
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    // Cloning is refused so the single instance cannot be copied.
    throw new CloneNotSupportedException();
  }
  
  @Override
  protected void finalize()
    throws Throwable
  {
    this.keyPermListMap = null;
    this.bitmapMap = null;
    this.bitmapFilenameMap = null;
    // Clearing instance makes the next getInstance call build a fresh table.
    instance = null;
    super.finalize();
  }
  
  public Bitmap getBitMap(String key)
  {
    return this.bitmapMap.get(key);
  }
  
  public String getBitmapFilename(String key)
  {
    return this.bitmapFilenameMap.get(key);
  }
  
  public Map<String, Bitmap> getBitmapMap()
  {
    return this.bitmapMap;
  }
  
  public List<String> getKeyPermList(String key)
  {
    return (List)this.keyPermListMap.get(key);
  }
  
  public Map<String, List<String>> getKeyPermListMap()
  {
    return this.keyPermListMap;
  }
  
  public int getKeyPermListMapSize()
  {
    if (this.keyPermListMap != null) {
      return this.keyPermListMap.size();
    }
    return 0;
  }
  
  public void init()
  {
    this.keyPermListMap = null;
    this.bitmapMap = null;
    this.bitmapFilenameMap = null;
    this.keyPermListMap = new HashMap();
    this.bitmapMap = new HashMap();
    this.bitmapFilenameMap = new HashMap();
  }
  
  public boolean isValid()
  {
    // Needs a non-empty perm-list map, a non-empty bitmap or filename map, and a perm-list count
    // equal to one of those sizes. For example, 4 perm lists with 4 filenames and 0 bitmaps is
    // valid, but 4 perm lists with 3 bitmaps and 3 filenames is not.
    return (this.keyPermListMap != null) && ((this.bitmapMap != null) || (this.bitmapFilenameMap != null)) && (this.keyPermListMap.size() > 0) && ((this.bitmapMap.size() > 0) || (this.bitmapFilenameMap.size() > 0)) && ((this.keyPermListMap.size() == this.bitmapMap.size()) || (this.keyPermListMap.size() == this.bitmapFilenameMap.size()));
  }
}
