/*
 * Generic LRU cache bounded by total entry size. A HashMap finds entries by key, and a LinkedList
 * keeps them in recency order with the most recent at the head. put and get hold one ReentrantLock
 * over the map, the list and the running size. put adds the new entry's size and then calls
 * trimToSize, which evicts from the tail.
 */
package com.b.a;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

abstract class LruCache<K, V extends CacheEntry<K>>
{
  public static final long DEFAULT_MAX_SIZE;
  private final HashMap<K, V> map = new HashMap();
  private final LinkedList<V> lruList = new LinkedList();
  private final ReentrantLock lock = new ReentrantLock();
  private long currentSize = 0L;
  private long maxSize = 0L;

  static
  {
    // heap size in megabytes (taken as 120 above 150), a fifth of it, back in bytes
    long maxMemoryMb = Runtime.getRuntime().maxMemory() >> 20;
    // For example, a 256 MB heap is capped to 120, giving 24 MB, and a 64 MB heap gives 64 / 5 =
    // 12 MB after integer division.
    DEFAULT_MAX_SIZE = (maxMemoryMb > 150L ? 120L : maxMemoryMb) / 5L << 20;
  }

  public LruCache()
  {
    this.currentSize = 0L;
    this.maxSize = DEFAULT_MAX_SIZE;
  }

  /** Returns true when an existing entry was refreshed, false when a new one was added or the value is null. */
  public boolean put(K key, Object value, boolean evictable)
  {
    if (value == null)
      return false;
    this.lock.lock();
    V entry = this.map.get(key);
    if (entry != null && entry.getValue() != null)
    {
      entry.touch();
      entry.setEvictable(evictable);
      this.lruList.remove(entry);
      this.lruList.addFirst(entry);
      this.lock.unlock();
      return true;
    }
    V newEntry = createEntry(key, value);
    newEntry.setEvictable(evictable);
    this.currentSize += newEntry.getSize();
    this.map.put(key, newEntry);
    this.lruList.addFirst(newEntry);
    trimToSize();
    this.lock.unlock();
    return false;
  }

  public abstract V createEntry(K key, Object value);

  public boolean putEvictable(K key, Object value)
  {
    return put(key, value, true);
  }

  public Object get(K key)
  {
    this.lock.lock();
    V entry = this.map.get(key);
    if (entry != null)
    {
      if (entry.getValue() != null)
      {
        entry.touch();
        this.lruList.remove(entry);
        this.lruList.addFirst(entry);
        Object fallback = entry.getFallback();
        Object result = fallback == null ? entry.getValue() : fallback;
        this.lock.unlock();
        return result;
      }
      // An entry whose value is null is dropped here, and its size is taken off the total.
      this.lruList.remove(entry);
      this.currentSize -= entry.getSize();
      this.map.remove(key);
    }
    this.lock.unlock();
    return null;
  }

  /** Once the limit is reached, evicts least recently used entries down to 80% of it, keeping non-evictable ones. */
  public boolean trimToSize()
  {
    if (this.currentSize >= this.maxSize)
    {
      LinkedList<V> pinned = new LinkedList<V>();
      // For a 24 MB limit of 25165824 bytes, the target is 20132659 bytes.
      int target = (int)(0.8D * this.maxSize);
      while (!this.lruList.isEmpty() && this.currentSize > target)
      {
        V entry = this.lruList.removeLast();
        if (!entry.isEvictable())
        {
          pinned.addLast(entry);
          continue;
        }
        this.currentSize -= entry.getSize();
        this.map.remove(entry.getKey());
      }
      // Pinned entries come off the tail oldest first and are re-added with addFirst, so they end
      // up at the head in their old relative order. If only pinned entries remain, the size can
      // stay above the target.
      while (!pinned.isEmpty())
        this.lruList.addFirst(pinned.removeFirst());
      System.gc();
      return true;
    }
    return false;
  }
}
