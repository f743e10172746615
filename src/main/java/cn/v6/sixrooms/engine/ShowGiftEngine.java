/*
 * Shows gift images as ImageViews at random positions over a parent FrameLayout, each batch inside
 * its own full-size container FrameLayout. showTempAnim adds a whole batch at once and posts a
 * delayed message that removes it ten seconds later. showIndepAnim queues gifts and plays them one
 * at a time: an IndepTask sleeps on a background thread and publishes add, remove or replace steps
 * that the UI thread applies to its container. When a task ends, the handler drops the finished
 * head of the queue and starts the next one. isStopGift, set by cancelled(), is read by both the
 * handler and the background loops to stop early.
 */
package cn.v6.sixrooms.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.utils.GiftEncUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 礼物引擎
 */
public class ShowGiftEngine {
    // 日志标识
    public static final String TAG = "ShowGiftEngine";
    /* 礼物动画播放结束标识 */
    public static final int FINNISH = 999;
    /**
     * Shared by addView and addSpecialView to pick each image's top and left margins.
     */
    private Random random;
    private Bitmap bmp;
    /**
     * Context for every container and ImageView created here, and source of the window used to
     * measure the status bar.
     */
    private Activity mActivity;
    // 单独礼物队列
    ArrayList<GiftItemBean> indepQueue;
    // 是否正在播放单独礼物
    boolean isShow;
    // 是否停止特效
    boolean isStopGift;
    /**
     * 单独礼物线程
     */
    public IndepTask indepTask;
    /**
     * Receives one container per batch; containers are removed once their last image is gone.
     */
    FrameLayout mParentView;
    // 状态栏高度
    private int statusBarHeight;
    /**
     * Created with no Looper argument, so it runs on the thread that constructs the engine; it
     * touches views, so that must be the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Index 0 of the queue is always the gift whose task just ended, because
                // showIndepAnim and this branch both start only the head. isShow stays true while
                // the chain continues.
                case FINNISH:
                    // 移除单独礼物队列中的动画
                    indepQueue.remove(0);
                    // Stopping here leaves any remaining queued gifts unplayed; the next
                    // showIndepAnim restarts from the head.
                    if (indepQueue.size() == 0 || isStopGift) {
                        isShow = false;
                    } else {
                        indepTask = new IndepTask();
                        GiftItemBean giftitem = indepQueue.get(0);
                        mParentView.setVisibility(View.VISIBLE);
                        FrameLayout containerView = addContainerView();
                        addView(containerView, giftitem);
                        indepTask.setView(containerView);
                        indepTask.setGiftItemBean(giftitem);
                        indepTask.execute(giftitem);
                    }
                    break;
                // Posted by showTempAnim ten seconds after a batch was added; arg1 is the number
                // of images that batch tried to add.
                case 1:
                    FrameLayout containerView = (FrameLayout) msg.obj;
                    if (containerView != null) {
                        if (containerView.getChildCount() > 0) {
                            // 移除指定位置的视图
                            containerView.removeViews(0, msg.arg1);
                            // An emptied container is detached so the parent does not fill up with
                            // empty full-screen layers.
                            if (containerView.getChildCount() == 0) {
                                // 移除父容器中的子容器
                                mParentView.removeView(containerView);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Must run after the window is laid out for the status bar height to be meaningful, since it
     * is read only once here.
     */
    public ShowGiftEngine(Activity activity, FrameLayout parentView) {
        mActivity = activity;
        mParentView = parentView;
        // 添加的礼物随机出现在屏幕不同位置
        random = new Random();
        indepQueue = new ArrayList<GiftItemBean>();
        // 获得状态栏的高度
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is the offset of content below the status bar; it is later
        // subtracted from the usable height when placing images.
        statusBarHeight = rect.top;
    }

    /**
     * 给父容器添加子容器
     * 
     * @return
     */
    FrameLayout addContainerView() {
        // Each batch gets its own container so that removing one batch's views by index never
        // touches another batch.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout containerView = new FrameLayout(mActivity);
        mParentView.addView(containerView, params);
        return containerView;
    }

    /**
     * 临时动画
     * 
     * @param giftItemBean
     */
    public void showTempAnim(GiftItemBean giftItemBean) {
        // Example: id "1" with 250 gifts adds 250 / 101 = 2 special images; any other gift with 35
        // adds 20 ordinary images.
        Message msg = Message.obtain();
        int number = giftItemBean.getNum();
        mParentView.setVisibility(View.VISIBLE);
        FrameLayout containerView = addContainerView();
        msg.obj = containerView;
        if ("1".equals(giftItemBean.getId()) && number >= 101) {
            int t = number / 101;
            for (int i = 0; i < t; i++) {
                addSpecialView(containerView, giftItemBean);
            }
            msg.arg1 = t;
        } else {
            // Caps one batch at 20 images, whatever the count.
            if (number > 20) {
                number = 20;
            }
            for (int i = 0; i < number; i++) {
                addView(containerView, giftItemBean);
            }
            msg.arg1 = number;
        }
        msg.what = 1;
        // The whole temporary batch stays visible for ten seconds and is then removed in one step
        // by handler case 1.
        handler.sendMessageDelayed(msg, 10000);
    }

    /**
     * 独立动画
     * 
     * @param giftItemBean
     */
    public void showIndepAnim(GiftItemBean giftItemBean) {
        // Every gift is enqueued; it starts at once only when nothing is playing, otherwise the
        // FINNISH handler starts it later.
        indepQueue.add(giftItemBean);
        // 取队列中的第一个礼物播放
        GiftItemBean giftitem = indepQueue.get(0);
        if (isShow == false) {
            indepTask = new IndepTask();
            isShow = true;
            mParentView.setVisibility(View.VISIBLE);
            FrameLayout containerView = addContainerView();
            // The first image is placed before the task starts, so doInBackground counts it as one
            // of the gift's number.
            addView(containerView, giftitem);
            indepTask.setView(containerView);
            indepTask.setGiftItemBean(giftitem);
            indepTask.execute(giftitem);
        }
    }

    /**
     * 新增礼物特效视图
     * 
     * @param containerView
     */
    void addView(FrameLayout containerView, GiftItemBean giftItemBean) {
        ImageView imageview = new ImageView(mActivity);
        // When no bitmap is found for the name, nothing is added and the container may stay empty.
        Bitmap bmp = GiftEncUtils.getInstance().getGiftByFileName(
                giftItemBean.getOriginalName());
        if (bmp != null) {
            imageview.setImageBitmap(bmp);
            int width = 0;
            int height = 0;
            // 本地图片以1920高度为基准缩放
            if (GlobleValue.height == 1920) {
                width = bmp.getWidth() * 2;
                height = bmp.getHeight() * 2;
            } else {
                // Images are drawn at twice bitmap size on a 1920-high screen and scaled in
                // proportion otherwise, e.g. height 1280 gives zoom 0.667 and a 100 px bitmap
                // becomes 133 px.
                float zoom = (float) (GlobleValue.height / 1920.0);
                width = (int) (bmp.getWidth() * 2 * zoom);
                height = (int) (bmp.getHeight() * 2 * zoom);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    width, height);
            // 动画效果全屏随机（0~屏幕宽高内）
            int h = GlobleValue.height - height - statusBarHeight;
            int w = GlobleValue.width - width;
            // Random.nextInt needs a positive bound, hence abs plus one; e.g. screen 1920, status
            // bar 60, image 400 gives h = 1460 and top in 0..1460.
            int top = random.nextInt(Math.abs(h) + 1);
            int left = random.nextInt(Math.abs(w) + 1);
            // When the image is taller or wider than the free space, the offset is made negative
            // so it shifts up or left past the edge.
            if (h < 0) {
                top = -top;
            }
            if (w < 0) {
                left = -left;
            }
            params.topMargin = top;
            params.leftMargin = left;
            params.bottomMargin = top + height;
            params.rightMargin = left + width;
            containerView.addView(imageview, params);
        }
    }

    private void addSpecialView(FrameLayout containerView,
            GiftItemBean giftItemBean) {
        ImageView imageview = new ImageView(mActivity);
        Bitmap bmp = GiftEncUtils.getInstance().getGiftByFileName(
                giftItemBean.getSpecialName());
        if (bmp != null) {
            imageview.setImageBitmap(bmp);
            int width = 0;
            int height = 0;
            // 本地图片以1920高度为基准缩放
            if (GlobleValue.height == 1920) {
                width = bmp.getWidth() * 2;
                height = bmp.getHeight() * 2;
            } else {
                float zoom = (float) (GlobleValue.height / 1920.0);
                width = (int) (bmp.getWidth() * 2 * zoom);
                height = (int) (bmp.getHeight() * 2 * zoom);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    width, height);
            // 动画效果全屏
            // 大于屏幕时贴在左上角
            int top = random.nextInt(Math.max(1, GlobleValue.height - height - statusBarHeight));
            // Math.max keeps the bound at least 1; when the image does not fit, nextInt(1) returns
            // 0 and the image sits at the top or left edge.
            int left = random.nextInt(Math.max(1, GlobleValue.width - width));
            params.topMargin = top;
            params.leftMargin = left;
            params.bottomMargin = top + height;
            params.rightMargin = left + width;
            containerView.addView(imageview, params);
        }
    }

    /**
     * 单独礼物
     */
    public class IndepTask extends AsyncTask<GiftItemBean, Integer, Void> {
        /**
         * Set through the setters before execute; onProgressUpdate adds and removes images in this
         * container.
         */
        private FrameLayout containerView;
        private GiftItemBean giftItemBean;

        // setter方法
        void setView(FrameLayout containerView) {
            this.containerView = containerView;
        }

        void setGiftItemBean(GiftItemBean giftItemBean) {
            this.giftItemBean = giftItemBean;
        }

        /**
         * Publishes 0 to add an image, 1 to remove the oldest, 2 to remove the oldest and add one,
         * so at most three images are shown at once. cancel(true) interrupts a sleep; the
         * exception is only printed and the next isCancelled check ends the task.
         */
        @Override
        protected Void doInBackground(GiftItemBean... params) {
            // 0代表新增 1代表移除 2代表移除并新增
            int index = 0;
            int number = params[0].getNum();
            // Example with 3: two adds one second apart give three images, then after ten seconds
            // three removals one second apart empty the container.
            if (number <= 3) {
                for (int i = 1; i < number && !isStopGift; i++) {
                    if (isCancelled()) {
                        return null;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    publishProgress(index);
                }
                if (isCancelled()) {
                    return null;
                }
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                index = 1;
                // Removes exactly number images, matching the one placed by showIndepAnim plus the
                // number - 1 added above.
                for (int i = 0; i < number && !isStopGift && !isCancelled(); i++) {
                    publishProgress(index);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Two adds bring the screen to three images, the first third of the gift.
                for (int i = 1; i < 3; i++) {
                    if (isStopGift) {
                        break;
                    }
                    if (isCancelled()) {
                        return null;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    publishProgress(index);
                }
                // Example with 7: k = 2, so one round of three replacements follows, bringing the
                // shown total to six.
                int k = (int) (number / 3);
                index = 2;
                // Starts at 1 because the first group of three was already shown by the adds
                // above.
                for (int j = 1; j < k; j++) {
                    if (isStopGift) {
                        break;
                    }
                    if (isCancelled()) {
                        return null;
                    }
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    for (int m = 0; m < 3; m++) {
                        if (isStopGift) {
                            break;
                        }
                        if (isCancelled()) {
                            return null;
                        }
                        publishProgress(index);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Leftover count; with 7, t = 1, so one more replacement shows the seventh image.
                int t = number % 3;
                if (isCancelled()) {
                    return null;
                }
                if(t != 0){
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < t; i++) {
                    if (isStopGift) {
                        break;
                    }
                    if (isCancelled()) {
                        return null;
                    }
                    publishProgress(index);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // After t replacements three images are still on screen; removing 3 - t of them
                // leaves exactly t, the newest ones.
                int z = 3 - t;
                if (z != 3) {
                    index = 1;
                    for (int i = 0; i < z; i++) {
                        if (isStopGift) {
                            break;
                        }
                        if (isCancelled()) {
                            return null;
                        }
                        publishProgress(index);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // With no leftover, all three images of the last full group are still on screen
                // and must be removed.
                if (t == 0) {
                    t = 3;
                }
                index = 1;
                if (isCancelled()) {
                    return null;
                }
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Final removals after a ten-second display; with 7 this removes the last image
                // and the container is detached.
                for (int i = 0; i < t && !isStopGift && !isCancelled(); i++) {
                    publishProgress(index);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * AsyncTask does not call this for a cancelled task, so FINNISH is sent only when the task
         * ran to the end.
         */
        @Override
        protected void onPostExecute(Void result) {
            // 礼物播放结束
            handler.sendEmptyMessage(FINNISH);
            super.onPostExecute(result);
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs on the UI thread after {@link #publishProgress} is invoked. The
         * specified values are the values passed to {@link #publishProgress}.
         * 
         * @param values
         *            The values indicating progress.
         * @see #publishProgress
         * @see #doInBackground
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            // 任务已经取消，就不去更新子容器
            if (isCancelled()) {
                return;
            } else {
                super.onProgressUpdate(values);
                // The value is one of the codes published by doInBackground.
                int state = values[0];
                if (containerView != null) {
                    // Steps that arrive after the container has emptied, or when no image could be
                    // loaded, are ignored.
                    if (containerView.getChildCount() > 0) {
                        // 新增
                        if (state == 0) {
                            addView(containerView, giftItemBean);
                            // 移除
                        } else if (state == 1) {
                            // 移除指定位置的视图
                            containerView.removeViewAt(0);
                            if (containerView.getChildCount() == 0) {
                                // 移除父容器中的子容器
                                mParentView.removeView(containerView);
                            }
                            // 移除和新增同时执行
                        } else if (state == 2) {
                            // 移除指定位置的视图
                            containerView.removeViewAt(0);
                            addView(containerView, giftItemBean);
                        }
                    }
                }
            }
        }

    }

    /**
     * 派发中断异常
     * 
     * @throws InterruptedException
     */
    public void cancelled() throws InterruptedException {
        // isStopGift is assigned only here; once true, the loops break early and the FINNISH
        // handler starts no further queued gift.
        isStopGift = true;
        if (indepTask != null && indepTask.getStatus() != AsyncTask.Status.FINISHED) {
            indepTask.cancel(true);
        }
        try {
            // The method always ends by throwing InterruptedException to its caller, after the
            // task has been cancelled.
            throw new InterruptedException();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 隐藏礼物父容器
     */
    public View clearAllGift() {
        // Only hides the parent; containers, pending messages and a running task are left as they
        // are.
        mParentView.setVisibility(View.GONE);
        return mParentView;
    }

}
