/*
 * Process-wide LRU cache of bitmaps keyed by string, where each entry counts its bitmap's reported
 * byte size against the cache limit.
 */
package com.b.a;

import android.graphics.Bitmap;
import com.common.util.BitmapUtils2;

public final class BitmapCache extends LruCache<String, BitmapCache.BitmapEntry>
{
  private static final BitmapCache instance = new BitmapCache();

  private BitmapCache()
  {
  }

  public static BitmapCache getInstance()
  {
    return instance;
  }

  public final Bitmap get(String key)
  {
    // The entry has no fallback, so this is the stored bitmap, or null when the key is absent or
    // its value was null.
    return (Bitmap)super.get(key);
  }

  public final BitmapEntry createEntry(String key, Object value)
  {
    return new BitmapEntry(key, (Bitmap)value);
  }

  public static final class BitmapEntry extends CacheEntry<String>
  {
    public BitmapEntry(String key, Bitmap bitmap)
    {
      // The size reported by BitmapUtils2.sizeOf is what counts against the cache's byte limit.
      super(key, bitmap, BitmapUtils2.sizeOf(bitmap));
    }
  }
}
