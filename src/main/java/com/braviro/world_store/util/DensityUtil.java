/*
 * Converts dp to whole pixels by multiplying by the display density and rounding to the nearest
 * integer, e.g. 3dp at density 1.5 gives 4.5, which rounds to 5.
 */
package com.braviro.world_store.util;

import android.content.Context;

/**
 * dp和px的换算
 *
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return Math.round(dpValue * scale);
	}

}
