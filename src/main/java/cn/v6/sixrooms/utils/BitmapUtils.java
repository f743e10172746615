package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws a level's image with its stars.
 */
public class BitmapUtils {

	/**
	 * The level image with count stars in a row along its bottom, the first edge pixels from the
	 * left and each spacing pixels after the one before; wider where the stars need it.
	 */
	public static Bitmap createBitmap(Bitmap level, Bitmap star, int count, int spacing, int edge) {
		int starsWidth = edge + count * star.getWidth() + (count - 1) * spacing;
		Bitmap result = Bitmap.createBitmap(Math.max(level.getWidth(), starsWidth),
				Math.max(level.getHeight(), star.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(level, 0, 0, null);
		for (int i = 0; i < count; i++) {
			canvas.drawBitmap(star, edge + i * (star.getWidth() + spacing), result.getHeight() - star.getHeight(), null);
		}
		return result;
	}
}
