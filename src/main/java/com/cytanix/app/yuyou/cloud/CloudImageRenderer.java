/*
 * Builds a square bitmap showing rings of small icons around a central logo, with a count drawn
 * beneath the logo. createCloudImage turns each stored long into a flag array with toBinaryFlags.
 * It passes those arrays to drawCloudRings, which draws seven concentric rings of three arcs each
 * around the image center, and to drawCloudRing, which draws five 120° arcs whose centers are
 * offset from the image center. A flag of 1 draws the lit icon and a flag of 0 draws a water icon,
 * and the lit totals from all rings are summed for the text. All drawing shares one Matrix and one
 * Resources set up by the constructor, and every icon bitmap is recycled after use.
 */
package com.cytanix.app.yuyou.cloud;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cytanix.app.R;

public final class CloudImageRenderer {
	
	/**
	 * Reused for every icon and for the logo; each placement resets it first, so no transform
	 * carries over from the previous icon.
	 */
	private Matrix matrix;
	/** 输出图片尺寸 */
	private int size;
	/** 精灵1环半径 */
	private int radius1;
	/** 精灵2环半径 */
	private int radius2;
	/** 精灵3环半径 */
	private int radius3;
	/** 精灵4环半径 */
	private int radius4;
	/** 精灵5环半径 */
	private int radius5;
	/** 精灵6环半径 */
	private int radius6;
	/** 精灵7环半径 */
	private int radius7;
	/** 云朵环圆心相对图片中点的偏移距离 */
	private int cloudRadius;
	/** 云朵环轨道半径 */
	private int orbitRadius;
	/** 中间Logo图片大小 */
	private int logoSize;
	/** 描述文字大小 */
	private int textSize;
	/**
	 * Scaled like the other sizes; it is added below the logo's lower edge together with the
	 * text's measured height to place the count text.
	 */
	private int textPadding;
	
	/**
	 * Source for every icon that loadScaledBitmap decodes.
	 */
	private Resources resources;
	
	/**
	 * The output is 1.5 times dimension, and every radius and size is the output size times a
	 * fixed number out of 1080. For example, dimension 720 gives size 1080 and factor 1, so
	 * radius1 is 330; dimension 400 gives size 600, factor about 0.556 and radius1 183.
	 */
	public CloudImageRenderer(Resources res, int dimension) {
		resources = res;
		
		size = dimension * 3 / 2;
		matrix = new Matrix();
		
		float allocate = size/1080f;
		
		radius1 = (int) (330 * allocate);
		radius2 = (int) (300 * allocate);
		radius3 = (int) (270 * allocate);
		radius4 = (int) (240 * allocate);
		radius5 = (int) (210 * allocate);
		radius6 = (int) (180 * allocate);
		radius7 = (int) (150 * allocate);
		
		cloudRadius = (int) (150 * allocate);
		orbitRadius = (int) (365 * allocate);
		logoSize = (int) (80 * allocate);
		textSize = (int) (27 * allocate);
		textPadding = (int) (10 * allocate);
	}
	
	/**
	 * 绘制N朵星星环
	 * @param canvas
	 * @param iconRes 星星图标
	 * @param fromDegree 环圆心偏移方向的角度
	 * @param toDegree 环上第一个位置的角度
	 * @param flags 权值
	 * @return 点亮的个数
	 */
	private int drawCloudRing(Canvas canvas, int iconRes, double fromDegree, double toDegree, Integer[] flags) {
		int star = 0;
		// This is the length of a 120° stretch of the orbit, split over all slots with nulls
		// included. With an unscaled orbitRadius of 365 and 32 slots, that is about 764.5 / 32,
		// truncated to 23 px.
		int stepLength = (int) (2 * orbitRadius * Math.PI / 3 / flags.length);
		// Icons larger than twice the slot spacing are shrunk to that square (23 gives 46);
		// smaller icons keep their own size.
		int scaleSize = stepLength * 20/10;
		
		double lon = Math.toRadians(fromDegree);
		// The arc's center is moved from the image center by cloudRadius in the fromDegree
		// direction. Angles start on the positive x axis and, because canvas y grows downward,
		// increase clockwise on screen.
		int centerPointX = canvas.getWidth()/2 + (int) (Math.cos(lon) * cloudRadius);
		int centerPointY = canvas.getHeight()/2 + (int) (Math.sin(lon) * cloudRadius);
		// Each icon is decoded at most once per call, on the first slot that needs it, and
		// recycled after the loop. A ring with no 1 flags never loads the lit icon.
		Bitmap cloudStarBitmap = null;
		Bitmap starBitmap = null;

		Double cloudStarHalfDiv = null;// 半斜边
		Double starHalfDiv = null;
		for (int i = 0; i < flags.length; i++) {
			// Null slots are the positions left unwritten after toBinaryFlags skips leading zero
			// bits. They draw nothing but still count toward the spacing, so the drawn icons fill
			// the start of the arc.
			if(flags[i] == null) {
				continue;
			}
			// Any nonzero value counts as lit and adds to the returned total; a 0 draws
			// ic_cloud_water2 instead.
			if(flags[i] != 0) {
				if(cloudStarBitmap == null) {
					cloudStarBitmap = loadScaledBitmap(iconRes, scaleSize);
					cloudStarHalfDiv = Math.sqrt(Math.pow(cloudStarBitmap.getWidth()/2, 2) + Math.pow(cloudStarBitmap.getHeight()/2, 2));
				}
				star ++;
			} else {
				if(starBitmap == null) {
					starBitmap = loadScaledBitmap(R.drawable.ic_cloud_water2, scaleSize);
					starHalfDiv = Math.sqrt(Math.pow(starBitmap.getWidth()/2, 2) + Math.pow(starBitmap.getHeight()/2, 2));
				}
			}
			Bitmap usingBitmap = flags[i] != 0 ? cloudStarBitmap : starBitmap;
			Double halfDiV = flags[i] != 0 ? cloudStarHalfDiv : starHalfDiv;
			// 120度按个数均分
			double radian = 120d / flags.length * i + toDegree;
			
			// Slot i sits at toDegree plus i times 120/length degrees. With 32 slots they are
			// 3.75° apart, and the last slot stops short of toDegree + 120.
			double lon2 = Math.toRadians(radian);
			// 沿圆周平移
			float lat2X = (float) centerPointX + (float) (Math.cos(lon2) * orbitRadius);
			float lat2Y = (float) centerPointY + (float) (Math.sin(lon2) * orbitRadius);
			
			// 图片最左上边坐标(即matrix操作目标)
			int top = 90;
			// The bitmap's top-left corner is placed half its diagonal back from the orbit point,
			// along the direction radian + 90°, which is the same angle the bitmap is rotated by.
			double lon3 = Math.toRadians(top + radian);
			float leftTopX = lat2X - (float) (Math.cos(lon3) * halfDiV);
			float leftTopY = lat2Y - (float) (Math.sin(lon3) * halfDiV);
			
			// setRotate turns the bitmap about its own top-left corner at the origin, and
			// postTranslate then moves that corner to the computed point. Swapping the order would
			// swing the translated position around the canvas origin.
			matrix.reset();
			matrix.setRotate((float) (radian + top));
			matrix.postTranslate(leftTopX, leftTopY);
			
			canvas.drawBitmap(usingBitmap, matrix, null);
		}
		
		// The icons are released only after the loop, because every slot of the same kind draws
		// the same bitmap.
		if(cloudStarBitmap != null && !cloudStarBitmap.isRecycled()) {
			cloudStarBitmap.recycle();
		}
		if(starBitmap != null && !starBitmap.isRecycled()) {
			starBitmap.recycle();
		}
		return star;
	}
	
	/**
	 * 绘制3段游鱼环
	 * @param canvas
	 * @param fishIconRes 游鱼图标
	 * @param orbitRadius 轨道半径
	 * @param goodsFlags 第一段(150度起)的权值
	 * @param mustFlags 第二段(-90度起)的权值
	 * @param allowFlags 第三段(30度起)的权值
	 * @return 点亮的个数
	 */
	private int drawCloudRings(Canvas canvas, int fishIconRes, int orbitRadius, Integer[] goodsFlags, Integer[] mustFlags, Integer[] allowFlags) {
		int fish = 0;
		// The orbitRadius parameter hides the field, so each ring uses the radius passed in. Icon
		// size is taken from the first segment's length: an unscaled 330 with 11 slots gives about
		// 691.2 / 11 = 62 px spacing, and 9/10 of that is 55.
		int stepLength = (int) (2 * orbitRadius * Math.PI / 3 / goodsFlags.length);
		int scaleSize = stepLength * 9/10;
		
		// Unlike drawCloudRing, these rings are centered on the image itself.
		int centerPointX = canvas.getWidth()/2; // 中点坐标
		int centerPointY = canvas.getHeight()/2;
		// The lit and water bitmaps are shared by all three segments; each is loaded on first need
		// and recycled only after the third loop.
		Bitmap cloudFishBitmap = null;
		Bitmap waterBitmap = null;
		
		Double cloudFishHalfDiV = null;
		Double waterHalfDiV = null;

		// 第一段轨道
		for (int i = 0; i < goodsFlags.length; i++) {
			// The segments start at 150°, -90° and 30° and each spans 120°, so together they go
			// once around the circle. Null slots leave empty positions at the end of each segment.
			if(goodsFlags[i] == null) {
				continue;
			}
			// Any nonzero flag draws fishIconRes and adds to the result; a 0 draws ic_cloud_water.
			if(goodsFlags[i] != 0) {
				if(cloudFishBitmap == null) {
					cloudFishBitmap = loadScaledBitmap(fishIconRes, scaleSize);
					cloudFishHalfDiV = Math.sqrt(Math.pow(cloudFishBitmap.getWidth()/2, 2) + Math.pow(cloudFishBitmap.getHeight()/2, 2));
				}
				fish ++;
			} else {
				if(waterBitmap == null) {
					waterBitmap = loadScaledBitmap(R.drawable.ic_cloud_water, scaleSize);
					waterHalfDiV = Math.sqrt(Math.pow(waterBitmap.getWidth()/2, 2) + Math.pow(waterBitmap.getHeight()/2, 2));
				}
			}
			Bitmap usingBitmap = goodsFlags[i] != 0 ? cloudFishBitmap : waterBitmap;
			Double halfDiV = goodsFlags[i] != 0 ? cloudFishHalfDiV : waterHalfDiV;
			// 120度按个数均分
			double radian = 120d / goodsFlags.length * i + 150;
			
			// With 11 slots, the first segment places icons at 150°, about 160.9°, 171.8° and so
			// on, up to about 259.1°.
			double lon2 = Math.toRadians(radian);
			// 沿圆周平移
			float lat2X = (float) centerPointX + (float) (Math.cos(lon2) * orbitRadius);
			float lat2Y = (float) centerPointY + (float) (Math.sin(lon2) * orbitRadius);
			
			// 图片最左上边坐标(即matrix操作目标)
			int top = 90;
			double lon3 = Math.toRadians(top + radian);
			float leftTopX = lat2X - (float) (Math.cos(lon3) * halfDiV);
			float leftTopY = lat2Y - (float) (Math.sin(lon3) * halfDiV);
			
			matrix.reset();
			matrix.setRotate((float) (radian + top));
			matrix.postTranslate(leftTopX, leftTopY);
			
			canvas.drawBitmap(usingBitmap, matrix, null);
		}

		// 第二段轨道
		for (int i = 0; i < mustFlags.length; i++) {
			if(mustFlags[i] == null) {
				continue;
			}
			if(mustFlags[i] != 0) {
				if(cloudFishBitmap == null) {
					cloudFishBitmap = loadScaledBitmap(fishIconRes, scaleSize);
					cloudFishHalfDiV = Math.sqrt(Math.pow(cloudFishBitmap.getWidth()/2, 2) + Math.pow(cloudFishBitmap.getHeight()/2, 2));
				}
				fish ++;
			} else {
				if(waterBitmap == null) {
					waterBitmap = loadScaledBitmap(R.drawable.ic_cloud_water, scaleSize);
					waterHalfDiV = Math.sqrt(Math.pow(waterBitmap.getWidth()/2, 2) + Math.pow(waterBitmap.getHeight()/2, 2));
				}
			}
			Bitmap usingBitmap = mustFlags[i] != 0 ? cloudFishBitmap : waterBitmap;
			Double halfDiV = mustFlags[i] != 0 ? cloudFishHalfDiV : waterHalfDiV;
			// 120度按个数均分
			double radian = 120d / mustFlags.length * i - 90;
			
			// This segment starts at -90°, which is straight up from the center on screen.
			double lon2 = Math.toRadians(radian);
			// 沿圆周平移
			float lat2X = (float) centerPointX + (float) (Math.cos(lon2) * orbitRadius);
			float lat2Y = (float) centerPointY + (float) (Math.sin(lon2) * orbitRadius);
			
			// 图片最左上边坐标(即matrix操作目标)
			int top = 90;
			double lon3 = Math.toRadians(top + radian);
			float leftTopX = lat2X - (float) (Math.cos(lon3) * halfDiV);
			float leftTopY = lat2Y - (float) (Math.sin(lon3) * halfDiV);
			
			matrix.reset();
			matrix.setRotate((float) (radian + top));
			matrix.postTranslate(leftTopX, leftTopY);
			
			canvas.drawBitmap(usingBitmap, matrix, null);
		}
		
		// 第三段轨道
		for (int i = 0; i < allowFlags.length; i++) {
			if(allowFlags[i] == null) {
				continue;
			}
			if(allowFlags[i] != 0) {
				if(cloudFishBitmap == null) {
					cloudFishBitmap = loadScaledBitmap(fishIconRes, scaleSize);
					cloudFishHalfDiV = Math.sqrt(Math.pow(cloudFishBitmap.getWidth()/2, 2) + Math.pow(cloudFishBitmap.getHeight()/2, 2));
				}
				fish ++;
			} else {
				if(waterBitmap == null) {
					waterBitmap = loadScaledBitmap(R.drawable.ic_cloud_water, scaleSize);
					waterHalfDiV = Math.sqrt(Math.pow(waterBitmap.getWidth()/2, 2) + Math.pow(waterBitmap.getHeight()/2, 2));
				}
			}
			Bitmap usingBitmap = allowFlags[i] != 0 ? cloudFishBitmap : waterBitmap;
			Double halfDiV = allowFlags[i] != 0 ? cloudFishHalfDiV : waterHalfDiV;
			// 120度按个数均分
			double radian = 120d / allowFlags.length * i + 30;
			
			double lon2 = Math.toRadians(radian);
			// 沿圆周平移
			float lat2X = (float) centerPointX + (float) (Math.cos(lon2) * orbitRadius);
			float lat2Y = (float) centerPointY + (float) (Math.sin(lon2) * orbitRadius);
			
			// 图片最左上边坐标(即matrix操作目标)
			int top = 90;
			double lon3 = Math.toRadians(top + radian);
			float leftTopX = lat2X - (float) (Math.cos(lon3) * halfDiV);
			float leftTopY = lat2Y - (float) (Math.sin(lon3) * halfDiV);
			
			matrix.reset();
			matrix.setRotate((float) (radian + top));
			matrix.postTranslate(leftTopX, leftTopY);
			
			canvas.drawBitmap(usingBitmap, matrix, null);
		}
		
		if(cloudFishBitmap != null && !cloudFishBitmap.isRecycled()) {
			cloudFishBitmap.recycle();
		}
		if(waterBitmap != null && !waterBitmap.isRecycled()) {
			waterBitmap.recycle();
		}
		return fish;
	}
	
	/**
	 * Decodes a resource and, only when either side exceeds scaleSize, replaces it with a
	 * scaleSize-by-scaleSize square and recycles the decoded original. Images already within
	 * bounds come back at their own size and proportions.
	 */
	private Bitmap loadScaledBitmap(int resId, int scaleSize) {
		Bitmap originBitmap = BitmapFactory.decodeResource(resources, resId);
		Bitmap scaledBitmap = null;
		// For example, a 100×80 icon with scaleSize 55 becomes 55×55, while a 40×40 icon stays
		// 40×40.
		if(originBitmap.getWidth() > scaleSize || originBitmap.getHeight() > scaleSize) {
			scaledBitmap = Bitmap.createScaledBitmap(originBitmap, scaleSize, scaleSize, true);
			if (!originBitmap.isRecycled()) {
				originBitmap.recycle();
			}
			originBitmap = scaledBitmap;
		}
		return originBitmap;
	}

	/**
	 * 将数值按二进制位(高位在前,跳过前导0)转为标记数组,未用到的位置为null
	 */
	private static Integer[] toBinaryFlags(long value, int len) {
		// Negative and zero values become 0. Values above 2^len - 1 become that maximum, with all
		// len bits set; for len 32 the maximum 4294967295 still fits in a long.
		if(value > 0) {
			double max = Math.pow((double) 2, len) - 1;
			if(value > max) {
				value = (long) max;
			}
		} else {
			value = 0;
		}
		// Slots that are not written stay null, so a value of 0 leaves every slot null and its
		// ring draws nothing.
		Integer[] flags = new Integer[len];
		int end = flags.length - 1;
		int index = 0;
		// Walks bit positions from len-1 down to 0. index stays 0 until the first 1 bit; after
		// that, every bit is written in order. For example, value 5 with len 4 has bits 0,1,0,1
		// and gives [1, 0, 1, null].
		for (int i = end; i >= 0; i--) {
			long bit = (value >> i) & 1;
			if(index > 0) {
				flags[index] = (int) bit;
				index ++;
			} else {
				if(bit != 0) {
					flags[index] = (int) bit;
					index ++;
				}
			}
		}
		return flags;
	}

	/**
	 * seniorRecords needs at least 3 rows of at least 7 values, and cloudRecords needs at least 5
	 * values. The returned bitmap is not recycled here.
	 */
	public Bitmap createCloudImage(int cloudIcon, long[][] seniorRecords, long[] cloudRecords) {
		Bitmap cloudImage = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(cloudImage);
		
		// Rows 0, 1 and 2 feed the three segments of a ring, and column k feeds ring k+1, which
		// uses 11 - k bits and a smaller radius.
		Integer[] goodsFlags = toBinaryFlags(seniorRecords[0][0], 11);
		Integer[] mustFlags = toBinaryFlags(seniorRecords[1][0], 11);
		Integer[] allowFlags = toBinaryFlags(seniorRecords[2][0], 11);
		int fish = drawCloudRings(canvas, R.drawable.ic_cloudfish_1, radius1, goodsFlags, mustFlags, allowFlags);
		goodsFlags = toBinaryFlags(seniorRecords[0][1], 10);
		mustFlags = toBinaryFlags(seniorRecords[1][1], 10);
		allowFlags = toBinaryFlags(seniorRecords[2][1], 10);
		fish += drawCloudRings(canvas, R.drawable.ic_cloudfish_2, radius2, goodsFlags, mustFlags, allowFlags);
		goodsFlags = toBinaryFlags(seniorRecords[0][2], 9);
		mustFlags = toBinaryFlags(seniorRecords[1][2], 9);
		allowFlags = toBinaryFlags(seniorRecords[2][2], 9);
		fish += drawCloudRings(canvas, R.drawable.ic_cloudfish_3, radius3, goodsFlags, mustFlags, allowFlags);
		goodsFlags = toBinaryFlags(seniorRecords[0][3], 8);
		mustFlags = toBinaryFlags(seniorRecords[1][3], 8);
		allowFlags = toBinaryFlags(seniorRecords[2][3], 8);
		fish += drawCloudRings(canvas, R.drawable.ic_cloudfish_4, radius4, goodsFlags, mustFlags, allowFlags);
		goodsFlags = toBinaryFlags(seniorRecords[0][4], 7);
		mustFlags = toBinaryFlags(seniorRecords[1][4], 7);
		allowFlags = toBinaryFlags(seniorRecords[2][4], 7);
		fish += drawCloudRings(canvas, R.drawable.ic_cloudfish_5, radius5, goodsFlags, mustFlags, allowFlags);
		goodsFlags = toBinaryFlags(seniorRecords[0][5], 6);
		mustFlags = toBinaryFlags(seniorRecords[1][5], 6);
		allowFlags = toBinaryFlags(seniorRecords[2][5], 6);
		fish += drawCloudRings(canvas, R.drawable.ic_cloudfish_6, radius6, goodsFlags, mustFlags, allowFlags);
		goodsFlags = toBinaryFlags(seniorRecords[0][6], 5);
		mustFlags = toBinaryFlags(seniorRecords[1][6], 5);
		allowFlags = toBinaryFlags(seniorRecords[2][6], 5);
		fish += drawCloudRings(canvas, R.drawable.ic_cloudfish_7, radius7, goodsFlags, mustFlags, allowFlags);

		// These are five offset arcs whose centers lie 72° apart; each starts 92° before its
		// offset direction, for example 288 - 92 = 196.
		int star = drawCloudRing(canvas, R.drawable.ic_cloud_1, 288, 196, toBinaryFlags(cloudRecords[0], 32));
		star += drawCloudRing(canvas, R.drawable.ic_cloud_2, 216, 124, toBinaryFlags(cloudRecords[1], 32));
		star += drawCloudRing(canvas, R.drawable.ic_cloud_3, 144, 52, toBinaryFlags(cloudRecords[2], 32));
		star += drawCloudRing(canvas, R.drawable.ic_cloud_4, 72, -20, toBinaryFlags(cloudRecords[3], 32));
		star += drawCloudRing(canvas, R.drawable.ic_cloud_5, 0, -92, toBinaryFlags(cloudRecords[4], 32));
		
		// Counts every nonzero flag drawn in the seven fish rings and the five cloud arcs.
		int total = fish + star; 
		
		/*---------------------------------
		 * 上方是星云部分,以下是中心logo部分
		 --------------------------------*/
		
		Bitmap cloudBitmap = loadScaledBitmap(cloudIcon, logoSize);
		// The logo is centered horizontally and raised so three quarters of its height lie above
		// the image center; an 80 px logo spans from 60 px above to 20 px below it.
		float cloudX = canvas.getWidth()/2 - cloudBitmap.getWidth()/2;
		float cloudY = canvas.getHeight()/2 - cloudBitmap.getHeight() * 3/4;
		matrix.reset();
		matrix.postTranslate(cloudX, cloudY);
		canvas.drawBitmap(cloudBitmap, matrix, null);
		if (!cloudBitmap.isRecycled()) {
			cloudBitmap.recycle();
		}
		
		// 绘制中间总条数
		String cloudPicturesDetail = total + "条";
		Paint paint = new Paint();
		paint.setColor(0xFF12405E);
		paint.setTextSize(textSize);
		Rect rect = new Rect();

		paint.getTextBounds(cloudPicturesDetail, 0, cloudPicturesDetail.length(), rect);
		// The count text is centered by its measured bounds, and its baseline sits the text height
		// plus textPadding below the logo's lower edge.
		int rectX = canvas.getWidth()/2 - rect.width()/2;
		int rectY = canvas.getHeight()/2;
		canvas.drawText(cloudPicturesDetail, rectX, rectY + cloudBitmap.getHeight() * 1/4 + rect.height() + textPadding, paint);
		
		return cloudImage;
	}
}
