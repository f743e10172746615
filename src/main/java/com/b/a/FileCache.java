/*
 * Singleton that stores and loads byte arrays as files. A write goes through a temporary file that
 * is renamed into place, and both writes and reads stamp the file's last-modified time. Both
 * instance methods are synchronized, so calls on the one instance run one at a time.
 */
package com.b.a;

import com.common.util.FileUtils;
import com.common.util.StreamUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileCache
{
  private static FileCache instance = new FileCache();

  private FileCache()
  {
  }

  public static FileCache getInstance()
  {
    return instance;
  }

  /** Writes the bytes to a temporary file first, then renames it over the target path. */
  public final synchronized boolean writeBytes(String path, Object data)
  {
    // Go ahead only if the old path was removed and the data is a byte array.
    if ((FileUtils.deleteRecursively(path)) && ((data instanceof byte[])))
    {
      byte[] bytes = (byte[])data;
      String tmpPath = path + ".tmp";
      OutputStream out = null;
      try
      {
        // A leftover temporary file from an earlier attempt must be removable, or the write gives
        // up.
        if (!FileUtils.deleteRecursively(tmpPath))
          return false;
        File tmpFile = new File(tmpPath);
        out = new FileOutputStream(tmpFile);
        if (bytes != null)
          out.write(bytes, 0, bytes.length);
        // The stream is closed before renaming so the bytes are written out; setting out to null
        // keeps the finally block from closing it again.
        StreamUtils.closeQuietly(out);
        out = null;
        tmpFile.setLastModified(System.currentTimeMillis());
        if (tmpFile.renameTo(new File(path)))
          return true;
        FileUtils.deleteRecursively(tmpPath);
        return false;
      }
      catch (FileNotFoundException e)
      {
        // FileNotFoundException is a subclass of IOException, so it must be caught first; here the
        // temporary file could not be opened.
        return false;
      }
      catch (IOException e)
      {
        FileUtils.deleteRecursively(tmpPath);
        return false;
      }
      finally
      {
        StreamUtils.closeQuietly(out);
      }
    }
    return false;
  }

  public final synchronized byte[] readBytes(String path)
  {
    byte[] bytes = null;
    File file = FileUtils.getExistingFile(path);
    if (file != null)
    {
      try
      {
        bytes = readFile(path);
      }
      catch (IOException e)
      {
        // A file that fails to read is deleted, so this call and the next return null for it.
        FileUtils.deleteRecursively(path);
      }
    }
    return bytes;
  }

  public static byte[] readFile(String path)
    throws IOException
  {
    FileInputStream in = null;
    try
    {
      File file = new File(path);
      in = new FileInputStream(file);
      // Reading counts as use, so the modification time is refreshed before the contents are read.
      file.setLastModified(System.currentTimeMillis());
      byte[] bytes = StreamUtils.readFully(in);
      return bytes;
    }
    finally
    {
      StreamUtils.closeQuietly(in);
    }
  }
}
