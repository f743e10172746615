/*
 * Maps image URLs to files under a per-app folder on external storage, and saves, copies, decodes
 * and queues loading of those images. Each URL becomes an MD5 hex file name, with or without its
 * extension, joined to one of three folders: image, share, or the cache folder that holds them.
 * The static block creates the folders when the class loads. Writers call ensureDir again first,
 * since it creates nothing while storage is not mounted. Loading is handed to BitmapLoader
 * together with the image-folder path for the URL.
 */
package com.galraria.device;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.galraria.service.SLAppication;
import com.circle.beauty.R;
import com.b.b.BitmapLoader;
import com.b.b.ImageRequest;
import com.b.b.LoadOptions;
import com.common.util.BitmapUtils2;
import com.common.util.FileUtils;
import com.common.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ImageLoader2 {
    /**
     * Expands to /<app>/cache/<sub>/, so the image folder is /GalraRia/cache/image/ under the
     * external storage root.
     */
    private static final String pathFormat = File.separator + "%s" + File.separator + "cache" + File.separator + "%s" + File.separator;

    private static String appDirName;
    private static String imageDirName;
    private static String shareDirName;

    static {
        appDirName = "GalraRia";
        imageDirName = "image";
        shareDirName = "share";
        
        ensureDir(getImageDir());
        ensureDir(getShareDir());
        ensureDir(getCacheDir());
    }

    private static String getImageDir() {
        return Environment.getExternalStorageDirectory().getPath() + String.format(pathFormat, appDirName, imageDirName);
    }

    private static String getShareDir() {
        return Environment.getExternalStorageDirectory().getPath() + String.format(pathFormat, appDirName, shareDirName);
    }

   

    private static String getCacheDir() {
        // An empty second segment makes this the cache folder itself, parent of the image and
        // share folders.
        return Environment.getExternalStorageDirectory().getPath() + String.format(pathFormat, appDirName, "");
    }

   
    /**
     * Returns false without creating anything when external storage is not mounted; an existing
     * path counts as success.
     */
    private static boolean ensureDir(String dirPath) {
        boolean result = false;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(dirPath);

            if (!dir.exists()) {
                result = dir.mkdirs();
            } else {
                result = true;
            }
        }

        return result;
    }

    private static String hashFileName(String url, boolean includeExt) {
        // A null URL gives an empty name, so the resulting path is just the folder.
        if (url == null)
            return "";

        String result = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = url.getBytes();
            digest.update(bytes, 0, bytes.length);

            int dot = url.lastIndexOf(".");
            String ext = includeExt && dot > url.lastIndexOf("/") ? url.substring(dot) : "";
            result = toHex(digest.digest()) + ext;
        } catch (NoSuchAlgorithmException e) {
            result = "";
        }

        return result;
    }

    private final static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // High nibble first, upper case: byte 0x3C becomes 3C, and -1 becomes FF because the
            // mask removes sign extension.
            ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            ret.append(HEX_DIGITS[bytes[i] & 0xf]);
        }
        return ret.toString();
    }

    public static String getShareFilePath(String url) {
        // Share names keep the extension and image names do not, so one URL yields different names
        // in the two folders.
        return getShareDir() + hashFileName(url, true);
    }

    public static String getImageFilePath(String url) {
        return getImageDir() + hashFileName(url, false);
    }

    public static Bitmap loadCachedBitmap(String url) {
        return BitmapUtils2.decodeFile(getImageFilePath(url));
    }

    public static Bitmap decodeSampled(String path) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode reads only the size and allocates no pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            final int outWidth = opts.outWidth;
            final int outHeight = opts.outHeight;
            opts.inJustDecodeBounds = false;

            // Large images, for example 1800 by 1200, decode as RGB_565 at two bytes per pixel
            // instead of the default four; no down-sampling is applied.
            if (outWidth > 1600 || outHeight > 2000) {
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
            }

            bitmap = BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            //do nothing
        }

        // Null when decoding fails or runs out of memory.
        return bitmap;
    }

   
    public static String saveTempImage(Bitmap bitmap) {
        // A loopback URL stamped with the current time gives a fresh name in the image folder; the
        // URL, not the path, is returned, so callers resolve it through getImageFilePath.
        String tempUrl = String.format("http://127.0.0.1/%s.png", System.currentTimeMillis());
        return TextUtils.isEmpty(saveBitmap(bitmap, getImageFilePath(tempUrl))) ? null : tempUrl;
    }

    public static String saveBitmap(Bitmap bitmap, String filePath) {
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return null;
        }

        // Any existing file at the path is removed first, so a failed write leaves nothing behind.
        FileUtils.deleteRecursively(filePath);

        FileOutputStream fos = null;

        try {
            ensureDir(getImageDir());
            ensureDir(getShareDir());
            fos = new FileOutputStream(filePath);
            // The file is always written as JPEG at quality 75, whatever the path's extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
        } catch (FileNotFoundException e) {
            // A failed open or an out-of-memory compress deletes the partial file and turns the
            // result into null.
            FileUtils.deleteRecursively(filePath);
            filePath = null;
        } catch (OutOfMemoryError er) {
            FileUtils.deleteRecursively(filePath);
            filePath = null;
        } finally {
            StreamUtils.closeQuietly(fos);
        }

        return filePath;
    }

    public static boolean ensureCacheDir() {
        return ensureDir(getCacheDir());
    }

    public static String getCacheFilePath(String url) {
        return getCacheDir() + hashFileName(url, true);
    }

    public static boolean isCached(String url) {
        // Checks the cache-folder name with extension, not the image-folder file that displayImage
        // passes to the loader.
        String filePath = getCacheFilePath(url);
        return new File(filePath).exists();
    }

    public static boolean copyFile(String from, String to) {
        boolean result = false;

        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
            try {
                // Data goes to a .temp sibling that is renamed at the end, so the target never
                // holds a partial copy.
                String tempFile = to + ".temp";

                FileInputStream in = new FileInputStream(from);
                FileOutputStream out = new FileOutputStream(tempFile);

                byte[] buf = new byte[4096];
                int count = 0;

                try {
                    while ((count = in.read(buf)) != -1) {
                        out.write(buf, 0, count);
                    }
                } catch (IOException e) {
                    // A read or write error drops the temp file and returns false; both streams
                    // still close in the finally block.
                    result = false;
                    FileUtils.deleteRecursively(tempFile);
                    return result;
                } finally {
                    StreamUtils.closeQuietly(in);
                    StreamUtils.closeQuietly(out);
                }

                result = new File(tempFile).renameTo(new File(to));

                if (result) {
                    try {
                        // After a successful rename the media scanner is told, first by a mount
                        // broadcast for the cache folder, then, if that throws, by a scan
                        // broadcast for the file, and last by a direct scan request.
                        SLAppication.getAppContext().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + getCacheDir())));
                    } catch (Exception e) {
                        try {
                            SLAppication.getAppContext().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + to)));
                        } catch (Exception e3) {
                            MediaScannerConnection.scanFile(SLAppication.getAppContext(), new String[] { to }, null, null);
                        }
                    }
                } else {
                    FileUtils.deleteRecursively(tempFile);
                }

            } catch (FileNotFoundException e1) {
                result = false;
            }
        }

        return result;
    }

    public static void preloadImage(String url) {
        // Passes no target view and a default id of -1; the loader receives only the URL and its
        // image-folder path.
        displayImage(url, null, -1);
    }

    public static void displayImage(String url, View view, int defaultImageResId) {
        ensureDir(getImageDir());

        ImageRequest req = ImageRequest.createForView(url, view, null, defaultImageResId, -1, null);
        BitmapLoader.loadImage(getImageFilePath(url), req);
    }

    public static void displayImageWithOptions(String url, View view, ImageRequest.ViewDisplayer viewCallback, int failedImage) {
        ensureDir(getImageDir());

        LoadOptions options = new LoadOptions();
        // ONLY_BUILD_BITMAP is set here, while displayImage passes no options at all.
        options.cacheMode = LoadOptions.CacheMode.ONLY_BUILD_BITMAP;

        // icon_default takes the slot where displayImage passes its caller's default id, and
        // failedImage the slot where it passes -1.
        ImageRequest req = ImageRequest.createForView(url, view, viewCallback, R.drawable.icon_default, failedImage, options);
        BitmapLoader.loadImage(getImageFilePath(url), req);
    }

    public static void displayImageWithCallback(String url, ImageRequest.VisibilityListener listener) {
        ensureDir(getImageDir());

        ImageRequest req = ImageRequest.createForDrawable(url, listener);
        BitmapLoader.loadImage(getImageFilePath(url), req);
    }

}
