/*
 * A crop screen: a bitmap is drawn under a dimmed mask that has a bordered window, the crop
 * rectangle, and the user moves the bitmap with one finger and zooms it with two. The crop
 * rectangle is static, so every instance shares it; setAspectRatio recomputes it from the screen
 * size, which is fixed when the class loads. setBitmap picks the smallest scale that covers the
 * rectangle, and clampOffset keeps the rectangle covered after each change. getCroppedBitmap maps
 * the rectangle back into bitmap pixels. setBitmap must be called before touches or cropping act
 * on an image.
 */
package com.galraria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galraria.device.DisplayUtils;

public class CropImageView extends View {

    private static int cropWidth, cropHeight;
    private static final int frameWidth = DisplayUtils.getScreenWidth();
    private static final int screenHeight = DisplayUtils.getScreenHeight();
    private static final int viewWidth = frameWidth;
    /**
     * The usable height is the screen height minus 40dp. The mask and the vertical centering are
     * laid out within it.
     */
    private static final int viewHeight = screenHeight - DisplayUtils.dipToPx(40.0F);
    private static final int borderWidth = DisplayUtils.dipToPx(2.0F);
    private static final Point cropTopLeft = new Point();
    private static final Point cropBottomRight = new Point();
    private static float aspectRatio = 0.0F;

    private int bitmapWidth, bitmapHeight;
    private float offsetX, offsetY;
    private Bitmap bitmap;

    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint maskPaint = new Paint();
    private final Matrix matrix = new Matrix();

    private float scale = 1;
    private float lastX = -1;
    private float lastY = -1;
    private float lastSpacing = -1;

    static {
        // The initial aspectRatio of 0 differs from 1.65, so the rectangle is always computed when
        // the class loads.
        setAspectRatio(1.65f);
    }

    /**
     * The ratio is height over width. The rectangle first takes the full width less a 17dp margin
     * on each side. If the height that follows from that fits, the rectangle is centered
     * vertically; otherwise it takes the full height less the margins and is centered
     * horizontally. For example, on a 1080×1920 screen where 17dp is 51px and 40dp is 120px, a
     * ratio of 1.65 gives a height of 978×1.65, which is 1613 and fits within 1698, so the
     * rectangle runs from (51,93) to (1029,1706). A bitmap that is already set is not rescaled, so
     * set the ratio before setBitmap.
     */
    public static void setAspectRatio(float aspectRatio) {
        if (CropImageView.aspectRatio != aspectRatio) {
            CropImageView.aspectRatio = aspectRatio;
            int offset = DisplayUtils.dipToPx(17.0F);
            int tempVW = viewHeight - offset * 2;
            int tempW = (int) ((frameWidth - offset * 2) * aspectRatio);
            int left, right, top, bottom;
            if (tempW < tempVW) {
                left = offset;
                top = (viewHeight - tempW) / 2;
                right = frameWidth - offset;
                bottom = top + tempW;
            } else {
                tempW = (int) (tempVW / aspectRatio);
                left = (frameWidth - tempW) / 2;
                top = offset;
                right = left + tempW;
                bottom = tempVW + offset;
            }
            cropTopLeft.set(left, top);
            cropBottomRight.set(right, bottom);
            cropWidth = right - left;
            cropHeight = bottom - top;
        }
    }

    public CropImageView(Context context) {
        super(context);
        initPaints();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setColor(Color.BLACK);
        bitmapPaint.setDither(true);
        borderPaint.setColor(Color.rgb(0x00, 0xa0, 0xe9));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
        maskPaint.setColor(0x66000000);
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
        // The larger of the two ratios makes the scaled bitmap cover the rectangle in both
        // directions. For example, a 2000×3000 bitmap against a 978×1613 rectangle gets 0.5377, so
        // it is drawn at 1075×1613.
        scale = Math.max(cropWidth * 1.0f / bitmapWidth, cropHeight * 1.0f / bitmapHeight);
        offsetX = (viewWidth - bitmapWidth * scale) / 2;
        offsetY = (viewHeight - bitmapHeight * scale) / 2;
        clampOffset();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            matrix.reset();
            matrix.setScale(scale, scale);
            // The scale is applied first and the translation after it, so offsetX and offsetY are
            // in view pixels, not in bitmap pixels.
            matrix.postTranslate(offsetX, offsetY);
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        // These four rectangles dim everything outside the crop window: the bands above and below
        // it, then the strips to its left and right.
        canvas.drawRect(0, 0, frameWidth, cropTopLeft.y, maskPaint);
        canvas.drawRect(0, cropBottomRight.y, frameWidth, viewHeight, maskPaint);
        canvas.drawRect(0, cropTopLeft.y, cropTopLeft.x, cropBottomRight.y, maskPaint);
        canvas.drawRect(cropBottomRight.x, cropTopLeft.y, frameWidth, cropBottomRight.y, maskPaint);
        canvas.drawRect(cropTopLeft.x, cropTopLeft.y, cropBottomRight.x, cropBottomRight.y, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits, so that the POINTER_DOWN and POINTER_UP cases can
        // match.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pointerCount = event.getPointerCount();
                if (pointerCount == 1) {
                    // A negative last position means no anchor is set yet, for example after a
                    // finger was lifted. The current point becomes the anchor, so the image does
                    // not jump by the distance to the old point.
                    if (lastX < 0 || lastY < 0) {
                        lastX = event.getX();
                        lastY = event.getY();
                    } else {
                        float thisX = event.getX(), thisY = event.getY();
                        offsetX += thisX - lastX;
                        lastX = thisX;
                        offsetY += thisY - lastY;
                        lastY = thisY;
                        clampOffset();
                    }
                } else if (pointerCount > 1) {
                    float xSpacing = event.getX(0) - event.getX(1);
                    float ySpacing = event.getY(0) - event.getY(1);
                    float spacing = distance(xSpacing, ySpacing);
                    // The new scale is the old one times the ratio of the finger spacings. For
                    // example, spacing growing from 200 to 300 at scale 0.5 gives 0.75. The zoom
                    // is refused if the bitmap would no longer cover the rectangle in either
                    // direction. The spacing is updated either way, so the next ratio is measured
                    // from this event.
                    float scale = spacing / lastSpacing * this.scale;
                    if (bitmapWidth * scale < cropWidth || bitmapHeight * scale < cropHeight) {
                    } else {
                        this.scale = scale;
                    }
                    lastSpacing = spacing;
                    clampOffset();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() > 1) {
                    float xSpacing = event.getX(0) - event.getX(1);
                    float ySpacing = event.getY(0) - event.getY(1);
                    // This sets the reference spacing that the first two-finger move divides by.
                    lastSpacing = distance(xSpacing, ySpacing);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() > 0) {
                    // Clearing the anchor makes the finger that stays down re-anchor on its next
                    // move instead of being measured against the point of the finger that was
                    // lifted.
                    lastX = -1;
                    lastY = -1;
                }
                postInvalidate();
                break;
            default:
                break;
        }
        // Every event is consumed, so this view receives the whole gesture.
        return true;
    }

    /**
     * The four checks keep the scaled bitmap's edges at or beyond the crop rectangle's edges. Its
     * left and top edges may not pass inside the rectangle, and its right and bottom edges may not
     * fall short of it. The far-edge checks run second, so they take precedence if the bitmap is
     * ever smaller than the rectangle.
     */
    private void clampOffset() {
        if (offsetX > cropTopLeft.x) {
            offsetX = cropTopLeft.x;
        }
        if (offsetX + bitmapWidth * scale < cropBottomRight.x) {
            offsetX = cropBottomRight.x - bitmapWidth * scale;
        }
        if (offsetY > cropTopLeft.y) {
            offsetY = cropTopLeft.y;
        }
        if (offsetY + bitmapHeight * scale < cropBottomRight.y) {
            offsetY = cropBottomRight.y - bitmapHeight * scale;
        }
        postInvalidate();
    }

    private static float distance(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public final Bitmap getCroppedBitmap() {
        Bitmap cropBitmap = null;
        try {
            // View coordinates map back to bitmap pixels as (view − offset) / scale. For example,
            // a crop left of 51 with offsetX 2.5 and scale 0.5377 gives x 90, and a width of 978
            // gives 1818 pixels. The int casts round each value down.
            int croppedX = (int) ((cropTopLeft.x - offsetX) / scale);
            int croppedY = (int) ((cropTopLeft.y - offsetY) / scale);
            int croppedWidth = (int) (cropWidth / scale);
            int croppedHeight = (int) (cropHeight / scale);
            cropBitmap = Bitmap.createBitmap(bitmap, croppedX, croppedY, croppedWidth, croppedHeight);
        } catch (OutOfMemoryError | Exception e) {
            cropBitmap = null;
        }
        return cropBitmap;
    }

    public final void recycle() {
        // After this, onDraw skips the recycled bitmap and draws only the mask and the border.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

}
