/*
 * Runs a falling-coin animation of 30 sprites. createSprites places the sprites above the screen
 * at distinct random columns and depths and returns one bitmap per sprite. update moves every
 * sprite down each frame, and draw paints the active ones. The bitmap array from createSprites
 * must be passed to both update and draw, index for index with the sprite states. Once every
 * sprite has fallen past the bottom, update returns false from then on.
 */
package com.cytanix.app.yuxin.fishcoin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

/**
 * 鱼币雨粒子绘制类
 */
public final class CoinRain {
	
	public boolean run = true;
	private boolean enadle = true;
	
	private Context context;
	public int width, height;
	
	private SpriteState[] rainStates;
	private Random rand;

	public boolean isDraw = true;
	private int spriteCount;  //状态数组长度
	
	private int drawCount = 0;    //已移出屏幕的粒子个数
	private boolean isFinish;    //绘制完成
	
	/**
	 * @param w  绘制区域宽度
	 * @param h  绘制区域高度
	 */
	public CoinRain(int w, int h, Context cxt, boolean fish) {
		width = w;
		height = h;
		isFinish = false;
		context = cxt;
		rand = new Random();
	}
	
	/**
	 * 生成[offset, offset+max)之间不同的count个随机数
	 */
	private static int[] randomDistinct(int max, int offset, int count) {
		// Loops until count distinct values are found, so max must be above 0 and at least count.
		// Values lie in [offset, offset+max), since nextInt(max) is already below max+1.
		int[] i = new int[count];
		int j = 0;
		while (j < count) {
			int value = new Random(System.currentTimeMillis()).nextInt(max) % (max + offset - offset + 1) + offset;
			boolean repeated = false;
			for (int k = 0; k < j; k++) {
				if (i[k] == value) {
					repeated = true;
					break;
				}
			}
			// 重复时重新生成
			if (!repeated) {
				i[j] = value;
				j++;
			}
		}
		return i;
	}
	
	public final void draw(Canvas canvas, Bitmap[] cacheBitmap) {
		
		try {
			for (int i = 0; i < spriteCount; i++) { // 根据粒子的实际情况绘制
				// Skips inactive sprites and bitmaps that are missing or recycled.
				if (rainStates[i].isActive && cacheBitmap[i] != null && !cacheBitmap[i].isRecycled()) {
					canvas.drawBitmap(cacheBitmap[i], rainStates[i].getX(), rainStates[i].getY(), null);
				}
			}
		} catch (Exception e) {
			// 绘制异常时忽略
		}
	}
	
	/**
	 * 更新各粒子位置，全部粒子移出屏幕后返回false
	 */
	public final boolean update(Bitmap[] rainBitmap) {
		
		if (run) {
			for (int i = 0; i < spriteCount; i++) {

				int ySpeed = rainStates[i].getSpeed();

				// Inactive sprites keep moving; only the check below depends on isActive.
				rainStates[i].setY(rainStates[i].getY() + ySpeed);
				
				if (rainStates[i].isActive) {
					// x never changes after createSprites, so the height test is what ends each
					// sprite. With height 1920, a 60px bitmap and speed 10, a sprite starting at
					// -500 turns inactive on update 249, at y 1990.
					if (rainStates[i].getX() < -(rainBitmap[i].getWidth() * 20)  ||
						rainStates[i].getX() > width+20 ||
						rainStates[i].getY() > height + rainBitmap[i].getHeight() ) {
						
						rainStates[i].isActive = false;
						drawCount++;
						
						// Only active sprites reach this point, so each sprite adds to drawCount
						// once.
						if (drawCount == spriteCount) {
							isFinish = true;
							enadle = false;
						}
					}
				}
			}
		}
		
		return enadle;
	}
	
	/**
	 * 初始化位图数组，粒子个数固定为30
	 * 
	 * @param maxDrops       未使用
	 * @param defaultBitmap  初始位图
	 */
	public final Bitmap[] createSprites(int maxDrops, Bitmap defaultBitmap) {
		
		int numOfDrops = 30;
		spriteCount = numOfDrops;
		int[] timeArr;
		int[] positionArr;

		// 初始化粒子参数
		Bitmap[] cacheBitmap = new Bitmap[numOfDrops];
		
		rainStates = new SpriteState[numOfDrops];
		// With a width of 1080 and a 60px bitmap, columns come from [0, 960), and adding 60 below
		// puts x between 60 and 1019.
		timeArr = randomDistinct(width - defaultBitmap.getWidth() * 2, 0, numOfDrops);
		positionArr = randomDistinct(height / 2, 0, numOfDrops);
		if (run) {
			for (int i = 0; i < numOfDrops; i++) {
				
				rainStates[i] = new SpriteState();
				
				rainStates[i].setX(timeArr[i] + defaultBitmap.getWidth());
				// Starts above the top by up to half a screen height, so the sprites enter at
				// staggered times.
				rainStates[i].setY(-positionArr[i]);
				// Every sprite gets the same speed: density 2 gives (int)(10 + 0.5) = 10 px per
				// update, and density 3 gives 7.
				rainStates[i].setSpeed((int) (20 / context.getResources().getDisplayMetrics().density + 0.5f));

				rainStates[i].isActive = true;
				// About half the sprites get a 0.8-scaled copy; the rest share defaultBitmap.
				rainStates[i].scaled = rand.nextBoolean();
				if (rainStates[i].scaled) {
					Matrix matrix = new Matrix();
					matrix.setScale(0.8f, 0.8f);
					cacheBitmap[i] = Bitmap.createBitmap(defaultBitmap, 0, 0, defaultBitmap.getWidth(), defaultBitmap.getHeight(), matrix, true);
				} else {
					cacheBitmap[i] = defaultBitmap;
				}
			}
		}
		
		return cacheBitmap;
	}
	
}
