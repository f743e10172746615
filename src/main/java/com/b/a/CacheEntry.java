/*
 * Cache slot holding a key, an untyped value, its size in bytes and an evictable flag; LruCache
 * adds the size to its running total and keeps entries whose flag is false when it trims.
 */
package com.b.a;

abstract class CacheEntry<KEY>
{
  private Object value;
  private final Timestamp stamp = new Timestamp();
  private long size = 0L;
  private boolean evictable = true;
  private final KEY key;

  public CacheEntry(KEY key, Object value, long size)
  {
    this.key = key;
    setValue(value, size);
  }

  public final void touch()
  {
    this.stamp.touch();
  }

  public void setValue(Object value, long size)
  {
    this.value = value;
    this.size = size;
  }

  public KEY getKey()
  {
    return this.key;
  }

  public Object getValue()
  {
    return this.value;
  }

  public long getSize()
  {
    return this.size;
  }

  /**
   * A non-null result here is what LruCache.get returns in place of the value.
   */
  public Object getFallback()
  {
    return null;
  }

  public boolean isEvictable()
  {
    return this.evictable;
  }

  public void setEvictable(boolean evictable)
  {
    this.evictable = evictable;
  }
}
