/*
 * Shows the detail list for one person. It requires a non-negative "girl_id" extra and finishes
 * otherwise, and it uses "girl_name" or a default string as the back title. Pages are requested
 * through ApiRequests.loadGirlInfo with the base networkCallback, and the results arrive in
 * onResult. onResult drops responses for any page but the current one, binds the header and items
 * on page 1, appends items on later pages, and advances page after each usable response. On the
 * first page it posts hideCoverTask after 300 ms unless the "beauty_detail_cover" preference is
 * set, and goBack removes an attached CoverView before it leaves the screen.
 */
package com.galraria.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.galraria.adapter.DetailAdapter;
import com.galraria.database.WeatherPrefs;
import com.galraria.device.DisplayUtils;
import com.galraria.model.WallpaperGirlResponse;
import com.galraria.net.ApiRequests;
import com.galraria.view.PressScaleAnimation;
import com.galraria.view.SimplePullDownView;
import com.circle.beauty.R;

public class BeautyDetailActivity extends TitleActivity
{
    private String girlName;
    int girlId;
    DetailAdapter adapter;
    private SimplePullDownView pullView;
    private ListView listView;
    PressScaleAnimation loadingView2;
    /**
     * Created during construction on the main thread, so posted tasks run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * The page to request next. A value of 1 means the next response is treated as the first page.
     */
    int page = 1;
    
    /**
     * Setting page back to 1 makes the next loadData fetch the first page and makes onResult
     * rebind the header.
     */
    static void resetPage(BeautyDetailActivity activity)
    {
        activity.page = 1;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_list_layout);
        
        // finish stays true when there is no intent, and also when the id is negative, which
        // includes the default of -1 for a missing extra.
        boolean finish = true;
        Intent intent = getIntent();
        if (intent != null)
        {
            girlName = intent.getStringExtra("girl_name");
            girlId = intent.getIntExtra("girl_id", -1);
            if (girlId < 0)
            {
                finish = true;
            }
            else
            {
                finish = false;
            }
        }
        if (finish)
        {
            finish();
        }
        else
        {
            setBackTitle(TextUtils.isEmpty(girlName) ? getString(R.string.title_bar_backward)
                    : girlName);
            pullView = (SimplePullDownView) findViewById(R.id.pullView);
            listView = (ListView) findViewById(R.id.listview);
            loadingView2 = new PressScaleAnimation();
            pullView.setRefreshListioner(new BeautyPullDownListener(this));
            
            adapter = new DetailAdapter(new BeautyItemClickListener(this));
            listView.setAdapter(adapter);
            
            loadData();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled here. A "zan" value of 0, which is also the default when the
        // extra is missing, adds nothing. A RESULT_OK with null data is handled here without
        // calling super.
        if (resultCode == RESULT_OK)
        {
            if (data != null)
            {
                int pos = data.getIntExtra("zan", 0);
                if (pos != 0)
                {
                    adapter.addPrizeCount(pos);
                }
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    public final void onResult(Bundle inputs, String api, int code, Object data)
    {
        
        // The response is matched against the full URL of the person-info endpoint. Every other
        // API goes to the base handler.
        if ((ApiRequests.API_URL + "?c=apiBeauty&d=getGirlInfoByGirlIdArd").equals(api))
        {
            // Stale or duplicate responses are dropped. For example, a page-2 response that
            // arrives after resetPage set page to 1 is ignored.
            int in = inputs.getInt("page");
            if (in != page)
            {
                return;
            }
            if (data != null && data instanceof WallpaperGirlResponse)
            {
                WallpaperGirlResponse response = (WallpaperGirlResponse) data;
                // A response with no paging info counts as having no more pages.
                boolean hasmore = response.page != null && response.page.hasMorePages();
                if (page == 1)
                {
                    adapter.bind(this, response.girl);
                    adapter.setItems(response.wallpapers);
                    pullView.onLoadComplete(hasmore);
                    
                    boolean showCover = WeatherPrefs.getBoolean2("beauty_detail_cover", false);
                    if (!showCover)
                    {
                        // The pending task is cancelled before posting, so repeated first-page
                        // responses leave at most one task queued.
                        handler.removeCallbacks(hideCoverTask);
                        handler.postDelayed(hideCoverTask, 300);
                    }
                }
                else
                {
                    adapter.addItems(response.wallpapers);
                    pullView.onLoadFailed(hasmore, code);
                }
                // page advances only when usable data arrived, so a failed load retries the same
                // page.
                page++;
            }
            else
            {
                // Missing or unexpected data ends a first load without offering more. On later
                // pages it reports a failure with the code.
                if (page == 1)
                {
                    pullView.onLoadComplete(false);
                }
                else
                {
                    pullView.onLoadFailed(true, code);
                }
            }
        }
        else
        {
            super.onResult(inputs, api, code, data);
        }
    }
    
    final void loadData()
    {
        ApiRequests.loadGirlInfo(page, girlId, networkCallback);
    }
    
    /**
     * A full-screen overlay that darkens everything except a circular hole around a target rect,
     * and draws the cover bitmap just below that hole.
     */
    static final class CoverView extends View
    {
        public Bitmap photo;
        public Rect centerRect;
        
        public Bitmap maskBitmap;
        public Rect[] edgeRects = new Rect[4];
        
        public Paint paint;
        /**
         * Alpha 178 of 255 is about 70% opaque black.
         */
        int maskColor = Color.argb(178, 0, 0, 0);
        
        /**
         * The passed rect is changed in place into a square with sides of 2×radius around its old
         * center, where radius is two fifths of its width. For example, width 200 and center
         * (300,400) give radius 80 and the square (220,320,380,480).
         */
        private CoverView(Bitmap bm, Rect rect, Context context)
        {
            super(context);
            Rect frame = new Rect();
            getWindowVisibleDisplayFrame(frame);
            int screen_w = DisplayUtils.getScreenWidth();
            int screen_h = DisplayUtils.getScreenHeight();
            
            int radius = rect.width() * 2 / 5;
            
            int centerY = rect.centerY();
            rect.top = centerY - radius;
            rect.bottom = centerY + radius;
            int centerX = rect.centerX();
            rect.left = centerX - radius;
            rect.right = centerX + radius;
            centerRect = rect;
            try
            {
                int co = maskColor;
                Paint p = new Paint();
                p.setAntiAlias(true);
                int len = radius << 1;
                Bitmap b = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                p.setColor(co);
                c.drawRect(0, 0, len, len, p);
                // With SRC_IN and a transparent color, the drawn circle clears the pixels it
                // covers. This leaves a transparent round hole inside the dark square.
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                p.setColor(Color.TRANSPARENT);
                c.drawCircle(radius, radius, radius, p);
                maskBitmap = b;
            }
            catch (Exception e)
            {
            }
            
            int w = bm.getWidth();
            // A bitmap wider than rect.right is scaled onto an s×s bitmap, where s equals
            // rect.right, and the original is recycled. For example, a width of 760 with right at
            // 380 gives a scale of 0.5. An out-of-memory error keeps the original bitmap.
            if (w > rect.right)
            {
                try
                {
                    int s = rect.right;
                    Bitmap b = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    Matrix matrix = new Matrix();
                    float f = (s * 1.0f) / w;
                    matrix.setScale(f, f);
                    c.drawBitmap(bm, matrix, null);
                    bm.recycle();
                    bm = b;
                }
                catch (OutOfMemoryError e)
                {
                }
            }
            
            // The four bands frame the square: a full-width band above, the left and right bands
            // beside it, and a full-width band below it down to the screen height.
            edgeRects[0] = new Rect(0, 0, screen_w, rect.top);
            // The left band is skipped when the bitmap is at least as wide as rect.right. onDraw
            // then places the bitmap starting at or left of x 0.
            if (rect.right - bm.getWidth() <= 0)
            {
                edgeRects[1] = null;
            }
            else
            {
                edgeRects[1] = new Rect(0, rect.top, rect.left, rect.bottom);
            }
            edgeRects[2] = new Rect(rect.right, rect.top, screen_w, rect.bottom);
            edgeRects[3] = new Rect(0, rect.bottom, screen_w, screen_h);
            paint = new Paint();
            paint.setColor(maskColor);
            photo = bm;
        }
        
        @Override
        protected final void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            final Bitmap bitmap = photo;
            
            // Nothing is drawn without a photo, not even the dark bands.
            if (bitmap != null)
            {
                if (maskBitmap != null)
                {
                    canvas.drawBitmap(maskBitmap, centerRect.left, centerRect.top, null);
                }
                for (Rect r : edgeRects)
                {
                    if (r != null)
                    {
                        canvas.drawRect(r, paint);
                    }
                    
                }
                // The bitmap's right edge lines up with the square's right edge, and its top sits
                // one eighth of the square's width above the bottom. A 160-pixel square therefore
                // places it 20 pixels up.
                canvas.drawBitmap(bitmap, centerRect.right - bitmap.getWidth(), centerRect.bottom
                        - (centerRect.width() >> 3), null);
            }
            
        }
        
        /**
         * Returns null when the drawable cannot be loaded, so callers must check the result.
         */
        public static CoverView create(Rect rect, Context context)
        {
            Bitmap bitmap = DisplayUtils.loadBitmap(R.drawable.beauty_detail_cover);
            if (bitmap != null)
            {
                return new CoverView(bitmap, rect, context);
            }
            return null;
        }
    }
    
    CoverView coverView = null;
    
    /**
     * Returns true when it detached an attached cover, so goBack treats the back press as used.
     * The field is kept after removal, so the next call finds no parent, clears the field and
     * returns false. It takes two back presses to leave after a cover was shown.
     */
    public final boolean findTitleViews()
    {
        if (coverView != null)
        {
            ViewParent parent = coverView.getParent();
            if (parent != null && parent instanceof ViewGroup)
            {
                ((ViewGroup) parent).removeView(coverView);
                return true;
            }
            else
            {
                coverView = null;
            }
        }
        return false;
    }
    
    @Override
    public final void goBack()
    {
        if (!findTitleViews())
        {
            // The pending task is cancelled so it cannot run after the screen is left.
            handler.removeCallbacks(hideCoverTask);
            super.goBack();
        }
    }
    
    public Runnable hideCoverTask = new BeautyCoverRunnable(this);
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // A task cancelled here is not posted again on resume.
        handler.removeCallbacks(hideCoverTask);
    }
    
}
