/*
 * Plays the burial animation one frame per onDraw, and each drawing step calls invalidate to
 * request the next frame. The fish bitmap moves along a smooth curve built in the constructor,
 * then shrinks at the curve's end while the farewell bitmap shows. Once the shrink is halfway, a
 * star bitmap drifts away and grows until the activity is finished. The frame, fadeStep and
 * sinkStep counters carry the phase from one draw to the next.
 */
package com.cytanix.app.yuzai.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.utils.DateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 埋葬动画
 */
final class DieView extends View {

	final YuzaiDieActivity activity;
	
	/**步数*/
	private int steps = 40;
	/**帧*/
	private int frame = 0;
	
	/**缩小圆步数*/
	private int fadeStep = 0;

	/**星星飘离*/
	private int sinkStep = 0;
	
	private float logoX, logoY;
	/**
	 * These star offsets drop on every star frame by 2*width/steps and height/steps, using integer
	 * division: 54 and 48 on a 1080x1920 screen.
	 */
	private float moveX, moveY;
	
	/**要绘制的鱼鱼色块*/
	Bitmap dieBitmap;

	/**鱼鱼去了......*/
	Bitmap byeBitmap;

	/**星星飘飘*/
	Bitmap starBitmap;
	
	private float stepLength;
	private PathMeasure pathMeasure;
	private List<PointF> points = new ArrayList<PointF>();
	/**缩小圆放*/
	private float scale = 1;
	/**星星上升*/
	private float sinkScale = 0;
	/**鱼路径*/
	private Path path = new Path();
	/**图形矩阵*/
	private Matrix matrix;
	
	/**画笔*/
	private Paint paint;
	private CytanixActivity cytanixActivity;
	/**屏幕*/
	private int width, height;
	
	public DieView(YuzaiDieActivity activity, Context context) {
		super(context);
		
		this.activity = activity;
		setBackgroundColor(0xff000817);
		matrix = new Matrix();
		
		WeakReference<Context>  reference = new WeakReference(context);
		// The context must be a CytanixActivity, or this cast throws ClassCastException.
		cytanixActivity = (CytanixActivity) reference.get();
		
		if (dieBitmap == null) {
			dieBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yuzai_ic_die);
		}
		
		if (byeBitmap == null) {
			byeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yuzai_zangli_bye);
		}
		
		if (starBitmap == null) {
			starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yuzai_zangli_star);
		}
		
		width = DateUtils.getScreenWidth(reference.get());
		height = DateUtils.getScreenHeight(reference.get());
		
		//左下
		points.add(new PointF(width * 0.14f , height * .52f));
		//中间
		points.add(new PointF(width * 0.24f , height * .54f));
		//中
		points.add(new PointF(width * 0.32f , height * .5f));
		//上中
		points.add(new PointF(width * 0.34f , height * .28f));
		//右中
		points.add(new PointF(width * 0.58f , height * .33f));
		//右上
		points.add(new PointF(width * 0.74f , height * .12f));
		
		PointF firstPointF = points.get(0);
		path.moveTo(firstPointF.x, firstPointF.y);

		// Each quad uses the current point as its control point and the midpoint to the next point
		// as its end. Six points give five quads, so the curve stops at (0.66w, 0.225h), the
		// midpoint of the last two points, and not at the last point.
		for (int i = 0; i < points.size() - 1; i++) {
			PointF crtPointF = points.get(i);
			PointF nextPointF = points.get(i + 1);
			float endX = (crtPointF.x + nextPointF.x) / 2.0f;
			float endY = (crtPointF.y + nextPointF.y) / 2.0f;
			path.quadTo(crtPointF.x, crtPointF.y, endX, endY);
		}

		pathMeasure = new PathMeasure(path, false);
		stepLength = pathMeasure.getLength() / steps;
	}

	/**
	 * 回收位图
	 */
	static void recycleBitmaps(DieView view) {
		// The isRecycled checks let this run more than once.
		if (view.dieBitmap != null && !view.dieBitmap.isRecycled()) {
			view.dieBitmap.recycle();
		}
		if (view.byeBitmap != null && !view.byeBitmap.isRecycled()) {
			view.byeBitmap.recycle();
		}
		if (view.starBitmap != null && !view.starBitmap.isRecycled()) {
			view.starBitmap.recycle();
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		
		// Phase one draws frames 0 to 40, 41 draws in all. Each draw centres the fish on the point
		// stepLength*frame along the curve; POSITION_MATRIX_FLAG moves the fish without turning it
		// to the tangent.
		if (frame <= steps) {
			pathMeasure.getMatrix(stepLength * frame, matrix, PathMeasure.POSITION_MATRIX_FLAG);
			matrix.preTranslate(-dieBitmap.getWidth() / 2, -dieBitmap.getHeight() / 2);
			canvas.drawBitmap(dieBitmap, matrix, null);
			frame++;
			invalidate();
		} else {
			frame = steps + 1;
		}
		
		
		if (frame == (steps + 1)) {
			if (fadeStep <= steps) {
				pathMeasure.getMatrix(stepLength * steps, matrix, PathMeasure.POSITION_MATRIX_FLAG);
				matrix.preTranslate(-dieBitmap.getWidth() / 2, -dieBitmap.getHeight() / 2);
				// Each shrink frame lowers scale by 0.025, so it nears 0 after 40 frames; the
				// clamp stops float error from making it negative.
				scale -= (float) 1 / steps;
				if (scale < 0) {
					scale = 0;
				}
				String str = scale + "";
				matrix.preScale(scale, scale);
				canvas.drawBitmap(dieBitmap, matrix, null);
				fadeStep++;
				invalidate();
			} else {
				fadeStep = 0;
			}
		}
		
		// The farewell bitmap shows from the draw where frame reaches 21 until fadeStep reaches
		// 20.
		if (frame > 20 && fadeStep < 20) {
			if (byeBitmap != null) {
				logoX = width / 2 - byeBitmap.getWidth() / 2;
				logoY = height - 2.0f * byeBitmap.getHeight();
				canvas.drawBitmap(byeBitmap, logoX, logoY, paint);
			}
		}
		
		// Star frames run on the draws where fadeStep is above 20, which are the same draws that
		// still shrink the fish.
		if (fadeStep > 20) {
			byeBitmap = null;
			if (sinkStep <= steps) {
				pathMeasure.getMatrix(stepLength * steps, matrix, PathMeasure.POSITION_MATRIX_FLAG);
				moveX -= 2 * width / steps;
				moveY -= height / steps;
				// The offset is applied before the growing scale, so the star moves left and down
				// in unscaled pixels and grows about its own top-left corner.
				matrix.preTranslate(moveX, -moveY);
				sinkScale += (float) 1 / steps;
				matrix.preScale(sinkScale, sinkScale);
				canvas.drawBitmap(starBitmap, matrix, null);
				sinkStep++;
				invalidate();
				// At 54 px per frame on a 1080-wide screen, -moveX first exceeds 1080 on the 21st
				// star frame.
				if (-moveX > width) {
					if (cytanixActivity != null) {
						cytanixActivity.finish();
						cytanixActivity.toast("埋葬鱼崽成功");
					}
				}
			} else {
				sinkStep = steps;
				activity.finish();
			}
		}
		
	}

}
