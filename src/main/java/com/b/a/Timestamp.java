/*
 * Holds the time of creation or of the latest touch, in milliseconds.
 */
package com.b.a;

final class Timestamp
{
  private long lastAccess = System.currentTimeMillis();

  public Timestamp()
  {
  }

  public final void touch()
  {
    this.lastAccess = System.currentTimeMillis();
  }
}
