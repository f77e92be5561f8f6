/*
 * Draws the drawable as a centre-cropped disc inside the padded area, with an optional ring on
 * top. onDraw takes the circle's radius from the smaller padded side and turns the drawable into a
 * Bitmap through toBitmap. A shader matrix scales the bitmap so it covers the inner disc, and the
 * border is stroked so that it lies wholly within the radius. ImageView's own drawing is never
 * called, so scaleType has no effect here.
 */
package com.braviro.world_store.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.braviro.world_store.R;

/**
 * 圆形头像: draws its image as a circle, with an optional border (border_width, border_color).
 */
public class CircleImageView extends ImageView {

	private int borderWidth = 0;
	private int borderColor = Color.BLACK;
	private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix matrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read only in this constructor; a view built in code keeps border width 0
		// and black.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		// The circle fits the smaller padded side, e.g. 100 by 80 gives radius 40, centred in the
		// padded box.
		float radius = Math.min(w, h) / 2f;
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		// Radius of the image disc inside the border, e.g. 40 minus a 5 px border gives 35. If the
		// border is as wide as the radius, inner is not positive and no image is drawn.
		float inner = radius - borderWidth;
		Bitmap bitmap = toBitmap(getDrawable(), w, h);
		if (bitmap != null && inner > 0) {
			// 居中裁剪到圆内
			float scale = Math.max(2 * inner / bitmap.getWidth(), 2 * inner / bitmap.getHeight());
			matrix.setScale(scale, scale);
			// Translates the scaled bitmap so its centre lands on the circle's centre.
			matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
			// CLAMP repeats edge pixels should the disc reach past the bitmap; with the covering
			// scale above it stays inside.
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(matrix);
			bitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, inner, bitmapPaint);
		}
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke is centred on its path, so a radius of radius - borderWidth/2 makes the
			// ring run from the inner edge to the full radius, just touching the image.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}

	/**
	 * Drawable转Bitmap; drawables without a size are drawn at the view's size.
	 */
	private Bitmap toBitmap(Drawable drawable, int w, int h) {
		if (drawable == null) {
			return null;
		}
		// A BitmapDrawable's own bitmap is used as is, with no new bitmap made.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, which report -1 (a ColorDrawable, for example), are
		// drawn at the padded view size.
		int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
		int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
		Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The drawable's bounds are saved and put back, so this off-screen draw leaves them as the
		// view had set them.
		Rect old = drawable.copyBounds();
		drawable.setBounds(0, 0, bw, bh);
		drawable.draw(canvas);
		drawable.setBounds(old);
		return bitmap;
	}
}
