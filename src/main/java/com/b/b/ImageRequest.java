/*
 * Describes one request to show an image: its cache key, a weakly held target view, the displayer
 * that draws into it, placeholder and error resource ids, load options and the ImageLoadTask it
 * waits on. Requests come from createForView for a view or createForDrawable for a visibility
 * listener. BitmapLoader and the task call showBitmap and showDrawable to render results,
 * cancelLoad detaches the request from its task, and clear drops all held references.
 */
package com.b.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

@SuppressWarnings("all")
public final class ImageRequest {
   /**
    * One options instance shared by every request until a factory replaces it; createForDrawable
    * keeps it.
    */
   private static final LoadOptions DEFAULT_OPTIONS = new LoadOptions() ;
   public static ViewDisplayer defaultDisplayer = new DefaultViewDisplayer();
       private String key;
   /**
    * Views are held weakly so a pending request does not keep a destroyed screen in memory;
    * getters return null once collected.
    */
   private WeakReference<View> targetView;
   private WeakReference<View> placeholderView;
   /**
    * The task currently serving this request, set by setLoadCallback and used by cancelLoad.
    */
   private ImageLoadTask loadCallback;
   private ViewDisplayer displayer;
   private VisibilityListener listener;
   private LoadOptions options ;
   /**
    * -1 means no resource; the default displayer ignores ids that are not positive.
    */
   int resId =  -1 ;
   int errorResId = -1;
   private DrawableWrapper wrapper;
   private ImageRequest(String requestKey) {
       this.options = DEFAULT_OPTIONS;
       this.key = requestKey;
   }
   
   public final View getTargetView() {
       return this.targetView == null ? null : this.targetView.get();
   }
   
   private View getPlaceholderView() {
       return this.placeholderView == null ? null : this.placeholderView.get();
   }
   
   /**
    * Returns true only when the request was attached, so a second call returns false.
    */
   public final boolean cancelLoad() {
       boolean result = false;
       if (this.loadCallback != null) {
           this.loadCallback.removeRequest(this);
           this.loadCallback = null;
             result = true;
       }
       return result;
   }
   
   public final void setLoadCallback(ImageLoadTask task) {
       this.loadCallback = task;
   }
   
   public static  interface ViewDisplayer  {
       public abstract void clearView();
       
           public abstract void displayBitmap(View view, Bitmap bitmap);
       
           public abstract void displayDrawable(View view, Drawable drawable);
       
           public abstract void displayResource(View view, int resId);
       
           public abstract Drawable getViewDrawable(View view);
       
   }
   
   /**
    * A null bitmap shows the error resource when one is set; the result is true whenever a
    * displayer and view reference exist, even if the view has been collected.
    */
   public final boolean showBitmap(Bitmap bitmap) {
       if (this.displayer != null && this.targetView != null) {
           View view = this.targetView.get();
           this.getPlaceholderView();
           if (view != null) {
               if (bitmap != null) {
                   this.displayer.displayBitmap(view, bitmap);
               } else if (this.errorResId >  0 ) {
                   this.displayer.displayResource(view, this.errorResId);
               }
           }
           return true;
       }else{
                 return false;}
         
   }
   
   public static  interface VisibilityListener  {
       /** 
        * 监听可见性改变<br>
        */
        public void onVisibilityChanged(boolean isVisible);
       
   }
   
    /** 
     * 根据当前异步加载的资源，分发View的visible、gone事件<br>
     *     
     * @param isVisible 是否可见<br>
     */
   public final void dispatchVisibility(boolean isVisible) {
       if (this.listener != null) {
           VisibilityListener currentListener = this.listener;
           String currentKey = this.key;
           this.getPlaceholderView();
           currentListener.onVisibilityChanged(isVisible);
          }
       
   }
   
   /**
    * Even a null drawable is wrapped and stored, so clear can later empty the wrapper's link back
    * to this request.
    */
   public final boolean showDrawable(Drawable drawable) {
       DrawableWrapper newWrapper = new DrawableWrapper(drawable, this);
       this.wrapper = newWrapper;
       boolean shown = false;
       View view = this.getTargetView();
       if (view != null && this.displayer != null) {
           ViewDisplayer currentDisplayer = this.displayer;
           DrawableWrapper currentWrapper = this.wrapper;
           View placeholder = this.getPlaceholderView();
           currentDisplayer.displayDrawable(view, currentWrapper);
           shown = true;
           return shown;
       }
       return false;
   }
   
   public final boolean clearDisplay() {
       boolean cleared = false;
       if (this.placeholderView != null) {
           this.placeholderView.get();
           if (this.displayer != null) {
               this.displayer.clearView();
               cleared = true;
           }
           if (this.listener != null) {
               VisibilityListener currentListener = this.listener;
               if (!cleared) {
                   cleared = true;
               }
           }
       }
       return cleared;
   }
   
   public final String getKey() {
       return this.key;
   }
   
   public final LoadOptions getOptions() {
       return this.options;
   }
   
   /**
    * Clearing the wrapper's weak reference means a view still showing it can no longer cancel this
    * request through notifyCallbackReleased.
    */
   public final void clear() {
       this.loadCallback = null;
       this.key = null;
       this.listener = null;
       if (this.targetView != null) {
           this.targetView.clear();
           this.targetView = null;
       }
       if (this.wrapper != null && this.wrapper.callback != null) {
           this.wrapper.callback.clear();
       }
       if (this.placeholderView != null) {
           this.placeholderView.clear();
           this.placeholderView = null;
       }
   }
  
   
   /**
    * Before building the request, any DrawableWrapper already on the view has its earlier request
    * cancelled, so a reused list view only receives the newest image. The caller's options object
    * is modified: its cache mode becomes BUILD_BITMAP_AND_CACHE with a view and ONLY_SAVE_TO_FILE
    * without, whatever was set. A null displayer falls back to defaultDisplayer.
    */
   public static ImageRequest createForView (String requestKey, View view, ViewDisplayer viewDisplayer, int placeholderResId, int failureResId, LoadOptions loadOptions) {
       if (viewDisplayer == null) {
           viewDisplayer = ImageRequest.defaultDisplayer;
       }
       // With the default displayer a null or non-ImageView view yields null here, so nothing is
       // cancelled.
       Drawable currentDrawable = viewDisplayer.getViewDrawable(view);
       if (currentDrawable != null && currentDrawable instanceof DrawableWrapper) {
           DrawableWrapper oldWrapper = ((DrawableWrapper)currentDrawable);
           if (oldWrapper != null) {
               oldWrapper.notifyCallbackReleased();
              
           }
       }
           ImageRequest request =    new ImageRequest(requestKey);
           if (loadOptions == null) {
               loadOptions = new LoadOptions();
              }
           if (view != null) {
               loadOptions.cacheMode = LoadOptions.CacheMode.BUILD_BITMAP_AND_CACHE;
               request.targetView  =  new WeakReference <View>(view);      }
          
           else {
               loadOptions.cacheMode = LoadOptions.CacheMode.ONLY_SAVE_TO_FILE;
               request.targetView  =  null;
           }
           request.placeholderView   =  null;
           request.displayer = viewDisplayer;
           request.resId = placeholderResId;
           request.errorResId = failureResId;
           request.options = loadOptions;
           return request;
   }
   
   /**
    * Such a request has no view or displayer, so showBitmap and showDrawable return false and it
    * only saves the download using the shared default options.
    */
   public static ImageRequest createForDrawable (String requestKey, VisibilityListener visibilityListener) {
       ImageRequest request = new ImageRequest(requestKey);
       if (visibilityListener != null) {
           request.listener = visibilityListener;
         }
       return request;
}
}
