/*
 * Loads bitmaps for ImageViews from an in-memory cache, from files in IMG_SAVED_FOLDER, from app
 * assets or over HTTP, and hands each result to listeners. A load request first checks the cache.
 * On a miss it registers the listener in callbackList under the URL and puts a
 * BitmapDownloaderRunnable at the front of waitingList. startThread then starts queued runnables
 * on new threads while fewer than THREAD_SIZE are running. Each runnable tries local sources and
 * then the network, decodes with a sample size from getSampleSize and may save the raw bytes to
 * storage. Its onPostExecute caches the bitmap, notifies the URL's listeners, clears the URL's
 * bookkeeping and calls startThread again. Tags on the ImageView select definition, cache use,
 * storage read and write, and wifi-only loading.
 */
package com.selbebex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.selbebex.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ImageLoad {
    /**
     * These values are meant for the view's definition tag, which becomes the starting sample size
     * in getSampleSize; HIGH_DEFINITION (1) turns downsampling off, and the others are only a
     * floor that larger files push upward.
     */
    public static final int Default_DEFINITION = -1;
    public static final int HIGH_DEFINITION = 1;
    public static final int LOW_DEFINITION = 5;
    public static final int NORMAL_DEFINITION = 3;
    private static final String tag_2 = "ImageLoad";
    public static final String IMG_SAVED_FOLDER = Constants.APP_PATH.IMAGE_FOLDER_PATH;
    private static final int HARD_CACHE_CAPACITY = 1500;
    /**
     * Cache of soft references keyed by URL, so the collector may clear bitmaps under memory
     * pressure; getBitmapFromCache re-inserts each hit to refresh its position, and every access
     * is made while holding this map's lock.
     */
    private static LinkedHashMap<String, SoftReference<Bitmap>> mHardBitmapCache = new LRULinkedHashMap<String, SoftReference<Bitmap>>(HARD_CACHE_CAPACITY) {
        private static final long serialVersionUID = 7449209979228648352L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
            return super.removeEldestEntry(eldest);
        }
    };
    /**
     * Byte threshold per squared sample step in getSampleSize; a file may hold
     * sample*sample*MAX_IMAGE_SIZE bytes before the sample grows.
     */
    private static long MAX_IMAGE_SIZE = 921600;
    /**
     * Shared by every later fade, because one loadImage overload overwrites it for all views, not
     * only its own.
     */
    static int mDurationMillis = 0;
    private static final int THREAD_SIZE = 5;
    /**
     * Once the image folder holds this many entries, deleteImgFile removes half of them.
     */
    private static final int MAX_SAVE_COUNT = 700;
    /**
     * Maps a URL to the listeners waiting for it; a key being present means a load for that URL is
     * queued or running, and onPostExecute removes it.
     */
    private static HashMap<String, HashSet<OnImageLoadedListener>> callbackList = new HashMap<>();
    private static Vector<String> runningList = new Vector<>();
    /**
     * New URLs are inserted at index 0 and startThread also takes index 0, so the most recent
     * request is served first.
     */
    private static Vector<String> waitingList = new Vector<>();
    /**
     * Holds the runnable for each waiting URL until startThread hands it to a thread.
     */
    private static HashMap<String, Runnable> waitingRunnable = new HashMap<>();

    // Starts queued downloads while fewer than THREAD_SIZE are running.
    private static void startThread() {
        // The lock keeps concurrent callers from starting more than THREAD_SIZE threads;
        // onPostExecute reaches this while holding callbackList, so the lock order is
        // callbackList, then runningList.
        synchronized (runningList) {
            while (true) {
                if (runningList.size() >= THREAD_SIZE || waitingList.size() <= 0) {
                    break;
                }
                String url = waitingList.get(0);
                waitingList.remove(0);
                runningList.add(url);
                // Each task gets a fresh Thread rather than a pooled one; the URL stays in
                // runningList until its onPostExecute removes it.
                new Thread(waitingRunnable.get(url)).start();
                waitingRunnable.remove(url);
            }
        }
    }

    /**
     * Asset loads use no fade and no placeholder, and the runnable reads from assets instead of
     * the network.
     */
    public static void loadImageFromAssets(Activity activity, ImageView imageView, String url) {
        loadImage(activity, imageView, url, null, null, false, -1, true);
    }

    public static void loadImage(Activity activity, ImageView imageView, String url) {
        loadImage(activity, imageView, url, null, -1);
    }

    public static void loadImage(Activity activity, ImageView imageView, String url, int durationMillis) {
        // Sets the shared static duration, so any view that fades afterwards uses this value,
        // including views loaded through other overloads.
        mDurationMillis = durationMillis;
        loadImage(activity, imageView, url, null, -1);
    }

    public static void loadImage(Activity activity, ImageView imageView, String url, OnImageLoadedListener listener) {
        loadImage(activity, imageView, url, listener, -1);
    }

    public static void loadImage(Activity activity, ImageView imageView, String url, OnImageLoadedListener listener, int placeholderRid) {
        // Fading is on by default for these public overloads.
        loadImage(activity, imageView, url, listener, null, true, placeholderRid, false);
    }

    public static void loadImage(Activity activity, ImageView imageView, String url, boolean hasAnim) {
        loadImage(activity, imageView, url, hasAnim, -1);
    }

    private static void loadImage(Activity activity, ImageView imageView, String url, boolean hasAnim, int placeholderRid) {
        loadImage(activity, imageView, url, null, null, hasAnim, placeholderRid, false);
    }

    /**
     * Recycles only the cached bitmap; its cache entry stays, but getBitmapFromCache skips
     * recycled bitmaps, so the next request for this URL reloads it.
     */
    public static void recycleBitmaps(String url) {
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Synchronized on the class, so all overloads that end here run one at a time. Tagging the
     * view with the URL lets the default listener ignore results for a URL the view no longer
     * shows, for example after list rows are reused.
     */
    private static synchronized void loadImage(final Activity activity, final ImageView imageView, String url, OnImageLoadedListener listener, String path, final boolean hasAnim, int placeholderRid, boolean isFromAssets) {
        if (imageView != null) {
            imageView.setTag(url);
        }
        if (listener == null) {
            // Default listener used when the caller supplies none: it sets the bitmap on the UI
            // thread only if the view is still alive and still tagged with this URL.
            listener = new OnImageLoadedListener(imageView) {
                @Override
                public void onImageLoaded(final String url2, final Bitmap bitmap) {
                    if (this.imageViewReference != null) {
                        final ImageView view = this.imageViewReference.get();
                        if (view == null || !url2.equals(view.getTag()) || activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (view != null) {
                                        view.setImageBitmap(bitmap);
                                        String isFromNet = view.getTag(R.id.image_source).toString();
                                        // The image_source tag is set to false on a cache hit and
                                        // true otherwise, so the fade runs only for bitmaps that
                                        // were not already in memory.
                                        if (hasAnim && (isFromNet == null || isFromNet.trim().equals("") || isFromNet.equals("true"))) {
                                            ImageLoad.animation(view, ImageLoad.mDurationMillis);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            };
        }
        // A missing or non-numeric definition tag leaves -1, which getSampleSize turns into no
        // downsampling for files up to MAX_IMAGE_SIZE bytes.
        int definition = -1;
        if (imageView != null && imageView.getTag(R.tag.imageview_definition) != null) {
            try {
                definition = Integer.parseInt(imageView.getTag(R.tag.imageview_definition).toString());
            } catch (Exception e) {
            }
        }
        // The result is non-null only on a cache hit. In that case the listener is called right
        // away on the calling thread; otherwise it is called later from a download thread.
        Bitmap bitmap = loadImage(imageView, url, path, listener, definition, isFromAssets, activity);
        if (bitmap != null) {
            listener.onImageLoaded(url, bitmap);
        } else if (placeholderRid != -1) {
            if (imageView != null) {
                try {
                    imageView.setImageResource(placeholderRid);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // Memory or resource errors while setting the placeholder are swallowed after
                    // asking the collector to run, so a failed placeholder never aborts the load.
                    System.gc();
                } catch (Error e3) {
                    e3.printStackTrace();
                    System.gc();
                }
            }
        } else if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public static Bitmap loadImage(ImageView imageView, String url, OnImageLoadedListener listener, boolean hasAnim, int definition, boolean isFromAssets, Activity activity) {
        // The hasAnim argument is not forwarded; fading is decided only by the listener the caller
        // passes.
        return loadImage(imageView, url, null, listener, definition, isFromAssets, activity);
    }

    /**
     * Returns the cached bitmap, or null after queuing a background load; an empty or null URL
     * returns null and queues nothing.
     */
    private static synchronized Bitmap loadImage(ImageView imageView, String url, String path, OnImageLoadedListener listener, int definition, boolean isFromAssets, Activity activity) {
        Bitmap bitmap;
        boolean onlyInWifi = false;
        bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            boolean save2sdcard = true;
            if (imageView != null) {
                Object tag = imageView.getTag(R.tag.save2sdcard);
                // Saving to storage stays on unless the view's save2sdcard tag reads exactly
                // "false".
                if (tag != null && tag.toString().equals("false")) {
                    save2sdcard = false;
                }
            }
            if (imageView != null) {
                Object tag2 = imageView.getTag(R.tag.load_from_cache);
                // The cache is consulted only when a view is given, so calls without a view always
                // queue a load.
                if (tag2 == null || !tag2.toString().trim().equals("false")) {
                    bitmap = getBitmapFromCache(url);
                    if (bitmap != null) {
                        imageView.setTag(R.id.image_source, false);
                    }
                }
            }
            boolean load_from_sdcard = true;
            if (imageView != null) {
                Object tag3 = imageView.getTag(R.tag.load_from_sdcard);
                // A load_from_sdcard tag of "false" makes the runnable skip the stored file and go
                // straight to assets or the network.
                if (tag3 != null && tag3.toString().trim().equals("false")) {
                    load_from_sdcard = false;
                }
            }
            if (imageView != null) {
                Object tag4 = imageView.getTag(R.tag.onlyLoadInWifi);
                // Any tag text that Boolean.parseBoolean reads as true, such as "TRUE", restricts
                // the network step to wifi.
                if (tag4 != null && Boolean.parseBoolean(tag4.toString().trim())) {
                    Log.i(tag_2, "onlyLoadInWifi:" + url);
                    onlyInWifi = true;
                }
            }
            if (bitmap == null) {
                if (imageView != null) {
                    // Marks the view as loading from outside the memory cache, which the default
                    // listener reads to decide on the fade.
                    imageView.setTag(R.id.image_source, true);
                }
                synchronized (callbackList) {
                    // The first request for a URL creates its listener set and its runnable. The
                    // runnable captures this caller's flags, so later requests for the same URL
                    // cannot change the definition or source.
                    if (!callbackList.containsKey(url)) {
                        HashSet<OnImageLoadedListener> callbacks = new HashSet<>();
                        callbacks.add(listener);
                        callbackList.put(url, callbacks);
                        waitingRunnable.put(url, new BitmapDownloaderRunnable(url, load_from_sdcard, save2sdcard, definition, isFromAssets, onlyInWifi, activity));
                        waitingList.add(0, url);
                    } else {
                        // Already queued: move it to the front of the waiting list
                        callbackList.get(url).add(listener);
                        int index = waitingList.indexOf(url);
                        if (index > 0) {
                            waitingList.remove(index);
                            waitingList.add(0, url);
                        }
                    }
                }
                // Runs on every cache miss, including repeat requests, so queued work starts as
                // soon as a slot is free.
                startThread();
            }
        }
        return bitmap;
    }

    public static Bitmap getBitmapFromSdcard(String url, int size) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            String filename = filteSpecialCharacter(url);
            if (new File(String.valueOf(IMG_SAVED_FOLDER) + filename).exists()) {
                bitmap = createBitmap(String.valueOf(IMG_SAVED_FOLDER) + filename, size);
            }
        }
        return bitmap;
    }

    /**
     * Returns null on a miss, on a cleared soft reference, or on a recycled bitmap.
     */
    private static Bitmap getBitmapFromCache(String url) {
        Bitmap bitmap;
        synchronized (mHardBitmapCache) {
            SoftReference<Bitmap> bitmapReference = mHardBitmapCache.get(url);
            if (bitmapReference != null && bitmapReference.get() != null && !bitmapReference.get().isRecycled()) {
                bitmap = bitmapReference.get();
                if (bitmap != null) {
                    // Re-insert to mark the entry as most recently used
                    mHardBitmapCache.remove(url);
                    mHardBitmapCache.put(url, new SoftReference<>(bitmap));
                    return bitmap;
                } else {
                    mHardBitmapCache.remove(url);
                }
            }
            bitmap = null;
        }
        return bitmap;
    }

    private static class BitmapDownloaderRunnable implements Runnable {
        private Bitmap bitmap;
        private boolean cancelled;
        private Context mContext;
        private boolean save2sdcard = true;
        private boolean load_from_sdcard = true;
        private int size = -1;
        private final String url;
        private final boolean fromAssets;
        private final boolean onlyInWifi;

        /**
         * The Activity serves as the Context for asset reads and for the wifi check.
         */
        public BitmapDownloaderRunnable(String url, boolean load_from_sdcard, boolean save2sdcard, int size, boolean fromAssets, boolean onlyInWifi, Activity context) {
            this.url = url;
            this.save2sdcard = save2sdcard;
            this.size = size;
            this.load_from_sdcard = load_from_sdcard;
            this.fromAssets = fromAssets;
            this.onlyInWifi = onlyInWifi;
            this.mContext = context;
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        @Override
        public void run() {
            if (isCancelled()) {
                onPostExecute();
                return;
            }
            if (this.load_from_sdcard) {
                this.bitmap = ImageLoad.getBitmapFromSdcard(this.url, this.size);
            }
            // When fromAssets is set, the asset result replaces any bitmap read from storage.
            if (this.fromAssets) {
                this.bitmap = ApplicationUtils.getImageFromAssetFile(this.url, this.mContext);
            }
            // A locally found bitmap ends the task without touching the network.
            if (this.bitmap != null) {
                onPostExecute();
                return;
            }
            // If wifi is required but absent, the task ends with no bitmap: listeners are not
            // called, but the URL's bookkeeping is cleared so a later request can retry.
            if (this.onlyInWifi && !ApplicationUtils.isWifiNetwork(this.mContext)) {
                onPostExecute();
            } else if (isCancelled()) {
                onPostExecute();
            } else {
                DefaultHttpClient httpClient = null;
                try {
                    HttpParams httpParams = new BasicHttpParams();
                    // Both connecting and waiting for data give up after 20 seconds, which
                    // surfaces as an exception caught below.
                    HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
                    HttpConnectionParams.setSoTimeout(httpParams, 20000);
                    httpClient = new DefaultHttpClient(httpParams);
                    HttpGet httpGet = new HttpGet(this.url);
                    // Gzip is requested, and the stream is unwrapped only when the response's
                    // Content-Encoding says gzip.
                    httpGet.addHeader("Accept-Encoding", "gzip");
                    HttpResponse response = httpClient.execute(httpGet);
                    // Any status other than 200 skips decoding, and the finally block still runs
                    // onPostExecute with no bitmap.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            InputStream instream = null;
                            BufferedOutputStream out = null;
                            try {
                                instream = entity.getContent();
                                if (entity.getContentEncoding() != null && entity.getContentEncoding().getValue() != null && entity.getContentEncoding().getValue().contains("gzip")) {
                                    instream = new GZIPInputStream(instream);
                                }
                                // The whole body is buffered in memory so the same bytes can be
                                // decoded and also written to a file.
                                ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
                                out = new BufferedOutputStream(byteOutput, 4096);
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = instream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    out.write(buffer, 0, read);
                                    if (isCancelled()) {
                                        onPostExecute();
                                        return;
                                    }
                                }
                                out.flush();
                                byte[] imgData = byteOutput.toByteArray();
                                out.close();
                                byteOutput.close();
                                if (isCancelled()) {
                                    onPostExecute();
                                    return;
                                }
                                if (imgData != null) {
                                    // The runnable's size, taken from the definition tag, sets the
                                    // starting sample for decoding.
                                    this.bitmap = ImageLoad.createBitmap(imgData, this.size);
                                }
                                if (this.save2sdcard) {
                                    FileOutputStream fos = null;
                                    try {
                                        File saveFile = new File(String.valueOf(ImageLoad.IMG_SAVED_FOLDER) + ImageLoad.filteSpecialCharacter(this.url));
                                        // The raw bytes are written only if no file of that name
                                        // exists yet and the folder is present or could be
                                        // created.
                                        if (!saveFile.exists() && ImageLoad.isImgFolderExists()) {
                                            fos = new FileOutputStream(saveFile);
                                            fos.write(imgData);
                                            fos.flush();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } catch (OutOfMemoryError e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    }
                                }
                                // The folder is trimmed after every network load that got this
                                // far, whether or not the file was saved.
                                ImageLoad.deleteImgFile();
                            } catch (Exception e7) {
                                e7.printStackTrace();
                            } catch (OutOfMemoryError e8) {
                                e8.printStackTrace();
                            } finally {
                                if (instream != null) {
                                    instream.close();
                                }
                                if (out != null) {
                                    out.close();
                                }
                                // Consuming the entity releases the connection before the client
                                // is shut down.
                                entity.consumeContent();
                            }
                        }
                    }
                } catch (OutOfMemoryError e9) {
                    e9.printStackTrace();
                } catch (Exception e10) {
                    e10.printStackTrace();
                } finally {
                    if (httpClient != null) {
                        httpClient.getConnectionManager().shutdown();
                    }
                    // onPostExecute runs in every path that reaches the network, so the URL always
                    // leaves runningList and its slot frees up.
                    onPostExecute();
                }
            }
        }

        /**
         * Publishes the result: it caches a non-null bitmap, notifies listeners, then frees the
         * URL. Callbacks run on this worker thread while it holds the callbackList lock, so the
         * default listener posts its view update to the UI thread.
         */
        protected void onPostExecute() {
            if (isCancelled()) {
                if (this.bitmap != null) {
                    if (!this.bitmap.isRecycled()) {
                        this.bitmap.recycle();
                    }
                    this.bitmap = null;
                }
                return;
            }
            if (this.bitmap != null) {
                synchronized (ImageLoad.mHardBitmapCache) {
                    ImageLoad.mHardBitmapCache.put(this.url, new SoftReference<>(this.bitmap));
                }
            }
            synchronized (ImageLoad.callbackList) {
                HashSet<OnImageLoadedListener> callbacks = ImageLoad.callbackList.get(this.url);
                // The set exists because loadImage creates it before queuing this runnable, and
                // only this method removes it.
                Iterator<OnImageLoadedListener> it = callbacks.iterator();
                while (it.hasNext()) {
                    OnImageLoadedListener listener = it.next();
                    // With no bitmap the listeners are skipped, so callers get no signal that a
                    // load failed.
                    if (listener != null && this.bitmap != null) {
                        listener.onImageLoaded(this.url, this.bitmap);
                    }
                }
                // Removing the key lets a later request for the same URL queue a fresh load, and
                // startThread then starts the next waiting URL.
                ImageLoad.callbackList.remove(this.url);
                ImageLoad.runningList.remove(this.url);
                ImageLoad.startThread();
            }
        }
    }

    public static boolean isImgFolderExists() {
        // Requires mounted external storage. A plain file at the folder path is deleted so the
        // directory can be created. A .nomedia marker is written each time the folder is found or
        // made.
        if (Environment.getExternalStorageState().equals("mounted")) {
            String strDirPath = IMG_SAVED_FOLDER;
            File file = new File(strDirPath);
            if (file.exists() && file.isDirectory()) {
                ImageloadUtil.createNoMediaFile(strDirPath);
                return true;
            }
            if (file.exists()) {
                file.delete();
            }
            try {
                if (file.mkdirs()) {
                    ImageloadUtil.createNoMediaFile(strDirPath);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Unlike isImgFolderExists, this only checks and never creates, so trimming does nothing when
     * the folder is absent.
     */
    private static boolean existImageFolder() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            String strDirPath = IMG_SAVED_FOLDER;
            File file = new File(strDirPath);
            if (file.exists() && file.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    // Deletes half of the saved images once MAX_SAVE_COUNT is reached.
    private static int deleteImgFile() {
        int deletecount = 0;
        try {
            if (existImageFolder()) {
                String path = IMG_SAVED_FOLDER;
                File dir = new File(path);
                // File.listFiles guarantees no order, so which half is removed is unspecified;
                // with 700 entries, the first 350 returned are deleted.
                if (MAX_SAVE_COUNT <= dir.list().length) {
                    File[] files = dir.listFiles();
                    for (int i = 0; i < files.length / 2; i++) {
                        if (files[i].delete()) {
                            deletecount++;
                        }
                    }
                    return deletecount;
                }
                return 0;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return deletecount;
        }
    }

    /**
     * Starts from the requested size and raises it until sample*sample*MAX_IMAGE_SIZE reaches the
     * byte length; size 1 always gives 1. For size 3 and 10,000,000 bytes, 9*921600 is 8,294,400,
     * which is too small, so it returns 4. For size -1 and 2,000,000 bytes, it steps through -1, 0
     * and 1 to 2. Values of 1 or less are treated as 1 by BitmapFactory.
     */
    private static int getSampleSize(long lenth, int size) {
        int sample = 1;
        if (size != 1) {
            sample = size;
            long targetSize = MAX_IMAGE_SIZE;
            while (sample * sample * targetSize < lenth) {
                sample++;
            }
        }
        return sample;
    }

    // Retries decoding with a larger sample size until it succeeds.
    private static Bitmap createBitmap(byte[] bytes, int size) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The sample is kept between attempts, so each failure retries with one step more
        // downsampling. Bytes BitmapFactory cannot decode return null without throwing, which ends
        // the loop.
        int sample = getSampleSize(bytes.length, size);
        while (true) {
            try {
                opts.inSampleSize = sample;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } catch (Error e2) {
                e2.printStackTrace();
                System.gc();
            }
            sample++;
        }
    }

    /**
     * The file variant decodes as RGB_565, which uses two bytes per pixel instead of four. Only
     * OutOfMemoryError triggers a retry with a larger sample, and a missing file returns null.
     */
    private static Bitmap createBitmap(String imgPath, int size) {
        File file = new File(imgPath);
        if (file.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            int sample = getSampleSize(file.length(), size);
            while (true) {
                try {
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inSampleSize = sample;
                    return BitmapFactory.decodeFile(imgPath, opts);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                    sample++;
                }
            }
        }
        return null;
    }

    public static Bitmap getZoomByWidth(Bitmap bm, int dstWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        // The same factor on both axes keeps the aspect ratio: 800x600 scaled to a width of 400
        // uses 0.5 and gives 400x300.
        float scale = (float) dstWidth / width;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    public static void animation(View view, int durationMillis) {
        if (view != null) {
            // Fades the view in from fully transparent to opaque, slowing toward the end.
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(durationMillis);
            anim.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(anim);
        }
    }

    /**
     * Returns null for a null or empty string, so getBitmapFromSdcard checks emptiness first.
     */
    public static String filteSpecialCharacter(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String newStr = str.replaceAll("/", "").replaceAll(":", "");
        return newStr;
    }

    /**
     * Keeps the view only through a soft reference, so a pending load does not hold it strongly;
     * the default callback does nothing.
     */
    public static abstract class OnImageLoadedListener {
        protected SoftReference<ImageView> imageViewReference;

        public OnImageLoadedListener(ImageView imageView) {
            this.imageViewReference = new SoftReference<>(imageView);
        }

        public void onImageLoaded(String url, Bitmap bitmap) {
        }
    }
}
