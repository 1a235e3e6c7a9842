/*
 * Full-screen transparent surface that plays one coin rain. The constructor picks a coin bitmap
 * from type and index and builds the sprites. surfaceCreated starts a render thread, whose run
 * loop clears, updates and draws about every 10 ms. The loop ends when the rain finishes or when
 * surfaceDestroyed stops it and recycles the bitmaps.
 */
package com.cytanix.app.yuxin.fishcoin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;

/**
 * 鱼币雨
 */
public final class CoinRainView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	
	private int index;
	private int type;
	
	private Bitmap[] coinBitmaps; //鱼币雨渲染位图
	private Bitmap coinBitmap; //原始位图
	/**
	 * Written by the UI thread in surfaceDestroyed and by the render thread from update, hence
	 * volatile.
	 */
	private volatile boolean running;
	private Thread thread;
	private CoinRain rain;
	
	private Canvas canvas;
	private SurfaceHolder holder;

	public CoinRainView(Context cxt, int i, int t) {
		super(cxt);
		
		index = i;
		type = t;
		setZOrderOnTop(true);
		
		// 获取SurfaceHolder
		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
		// 注册SurfaceHolder.Callback监听器
		holder.addCallback(this);
		
		int width = cxt.getResources().getDisplayMetrics().widthPixels;
		int height = cxt.getResources().getDisplayMetrics().heightPixels;
		
		int coinBitmapID;
		switch (type) {
		case 4:
			coinBitmapID = R.drawable.fish_coin_0033;
			coinBitmap = BitmapFactory.decodeResource(cxt.getResources(), coinBitmapID);
			break;
		case 14:
		case 16:
		case 24:
		case 25:
			// Looked up by name, so type 16 with index 2 gives "fish_coin_16_2".
			coinBitmapID = ResourceUtils.getResIdByName(cxt, "drawable", "fish_coin_" + type + "_" + index);
			coinBitmap = BitmapFactory.decodeResource(cxt.getResources(), coinBitmapID);
			break;
		default :
			coinBitmapID = ResourceUtils.getResIdByName(cxt, "drawable", "fish_coin_0_0");
			coinBitmap = BitmapFactory.decodeResource(cxt.getResources(), coinBitmapID);
			break;
		}
		// If decoding produced no bitmap, the default coin is used instead.
		if (coinBitmap == null) {
			coinBitmapID = ResourceUtils.getResIdByName(cxt, "drawable", "fish_coin_0_0");
			coinBitmap = BitmapFactory.decodeResource(cxt.getResources(), coinBitmapID);
		}
		
		rain = new CoinRain(width, height, cxt, false);
		coinBitmaps = rain.createSprites(30, coinBitmap);
		rain.width = width;
		rain.height = height;
		
	}

	public final boolean isRunning() {
    	return running;
    }
	
	@Override  
    public final void run() {
		
        while(running){
        	
        	try {
        		
				synchronized (holder) {
					
					Thread.sleep(10);
					
					canvas = holder.lockCanvas();
					// lockCanvas returns null when the surface is not ready, and that frame is
					// skipped.
					if (canvas != null) {
						canvas.drawColor(0, PorterDuff.Mode.CLEAR);
						// Ends the loop once every sprite has left the screen.
						running = rain.update(coinBitmaps);
						rain.draw(canvas, coinBitmaps);
						holder.unlockCanvasAndPost(canvas);
					}
				}
				
			} catch (InterruptedException e) {
				// 忽略中断
			} catch (Exception e) {
				// 忽略绘制异常
			}
        }
            
        
    }

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {

		thread = new Thread(this);
		running = true;	
		thread.start();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		
		running = false;
		this.holder.removeCallback(this);
		
		// From here on, CoinRain.draw skips these bitmaps because they are recycled.
		for (int i=0; i<coinBitmaps.length; i++) {
			coinBitmaps[i].recycle();
		}
		coinBitmap.recycle();
		
	}
	
	
}
