/*
 * Shows a full-screen, dimmed popup that points out features: callers add bitmap copies of
 * on-screen views, arrow and text images and a dismiss button, then call show. addPrompt and
 * addPromptWithDrawable each work out a target rectangle in screen pixels and pass it to addArrow
 * and addText, which place their images around that rectangle. addView keeps each copied view in
 * mViews so destroy can later turn its drawing cache off. Every element is placed with setX/setY
 * on one RelativeLayout, so positions are screen coordinates as returned by getLocationOnScreen.
 * show first stores true under a key made from the context's class name, either in a named
 * SharedPreferences file or through AccountSPUtil.
 */
package cn.cytanix.nemo.util.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cytanix.util.DrawableIds;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;

import java.util.ArrayList;

public class FunctionPromptPop extends PopupWindow {
	
	/**
	 * Full-screen root that every prompt element is added to and positioned in with absolute
	 * coordinates.
	 */
	private RelativeLayout mMainView;
	private Context mContext;
	
	/**
	 * Views whose drawing cache addView turned on; destroy walks this list to release those
	 * caches.
	 */
	private ArrayList mViews;
	private String mSpName;
	private String mKey;
	/**
	 * Number of whole screen widths that addPrompt subtracts from each target's x; 0 or less
	 * leaves x as it is.
	 */
	private int mPosition;

	public FunctionPromptPop(Context context, String key) {
		mContext = context;
		// Prefixing the context's class name keeps equal keys used by different screens apart in
		// the preferences.
		mKey = mContext.getClass().getName() + key;
		
		mMainView = new RelativeLayout(mContext);
		// Black with alpha 0xcc, about 80% opaque, dims everything underneath.
		mMainView.setBackgroundColor(0xcc000000);
		// The empty listener makes the overlay consume taps, so a tap on the dimmed area does
		// nothing.
		mMainView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		 
        // 设置弹出窗体的View  
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
        setContentView(mMainView);
        // 设置弹出窗体可点击  
        setFocusable(true);
        // 设置弹出窗体的背景  
        this.setBackgroundDrawable(new BitmapDrawable()); 
        
        //隔绝touch
        setOutsideTouchable(false);
	}
	
	public void setPosition(int num) {
		 mPosition = num;
	}
	
	public void setSPName(String spName) {
		 mSpName = spName;
	}
	
	/**
	 * Maps direction 1 to 4 to the below-left, above-left, below-right and above-right arrow
	 * drawables; any other value gives 0.
	 */
	private int getArrowId(int direction) {
		int result = 0;
	 	switch (direction) {
        case 1:
      	  result = DrawableIds.arrowBelowLeft;
            break;
        case 2:
      	  result = DrawableIds.arrowAboveLeft;
            break;
        case 3:
      	  result = DrawableIds.arrowBelowRight;
            break;
        case 4:
      	  result = DrawableIds.arrowAboveRight;
     	  
       }
     return result;
	}

     /**
      * Puts the arrow next to the target rectangle at position, width x height px: directions 1
      * and 3 go below its bottom edge, 2 and 4 above its top edge, offset dp away.
      */
     private void addArrow(int[] position, int width, int height, int direction, int offset) {
 	     ImageView arrow = new ImageView(mContext);
 	     arrow.setImageResource(getArrowId(direction));
 	     mMainView.addView(arrow);

 	     // UNSPECIFIED specs give the drawable's natural size, which is needed here because no
 	     // layout pass has run yet.
 	     arrow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
	     int imageW = arrow.getMeasuredWidth();
	     int imageH = arrow.getMeasuredHeight();
	     float measureArrowX = 0;
 	     float measureArrowY = 0;
 	     
		 // Left variants put the arrow's quarter point on the target centre, right variants its
		 // three-quarter point; e.g. target x 100, width 200, arrow 40 wide gives 190 for
		 // directions 1 and 2 and 170 for 3 and 4.
		 measureArrowX = direction == 1 || direction == 2 ? width/2 - imageW/4 + position[0] : width/2 - imageW*3/4 + position[0];
	     // Below: target bottom plus offset dp; above: target top minus offset dp minus the arrow
	     // height, so the arrow ends exactly offset dp above.
	     measureArrowY = direction == 1 || direction == 3 ? position[1]+height + DeviceUtil.dip2px(offset) : position[1] - DeviceUtil.dip2px(offset) - imageH;
  	     arrow.setX(measureArrowX);
	     arrow.setY(measureArrowY); 
     }
     
     /**
      * Centres the res image on a point: x or y equal to -1 uses the screen centre on that axis,
      * any other value is a dp offset from the target's centre.
      */
     private void addText(int[] position, int width, int height, int res, int x, int y) {
	     ImageView pop = new ImageView(mContext);
	     pop.setImageResource(res);
	     mMainView.addView(pop);
	      
	     float measureTxtX = 0;
	     float measureTxtY = 0;
	     int txtPositionX;
	     int txtPositionY;
         
	     // E.g. target x 100, width 200 and x 10 gives 200 + dip2px(10); with x -1 it is half the
	     // screen width.
	     txtPositionX = x == -1 ? DeviceUtil.getScreenWidth()/2 : position[0] + width/2 + DeviceUtil.dip2px(x);
	     txtPositionY = y == -1 ? DeviceUtil.getScreenHeight()/2 : position[1] + height/2 + DeviceUtil.dip2px(y);
		 pop.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		 
		 int PopW = pop.getMeasuredWidth();
		 int PopH = pop.getMeasuredHeight();
		 
	     measureTxtX = txtPositionX - PopW/2;
	     measureTxtY = txtPositionY - PopH/2;
		 pop.setX(measureTxtX);
		 pop.setY(measureTxtY);
     }
     
     /**
      * Lays a bitmap copy of view over the overlay at position; with a non-zero drawableId the
      * copy is drawn centred on that background in a box of tempDimen dp.
      */
     private void addView(View view, int[] position, int drawableId, int[] tempDimen) {
    	 if(mViews == null) {
      		 mViews = new ArrayList<View>();
      	}
    	 // Recorded before the snapshot is taken, so destroy resets the cache even when no bitmap
    	 // came back.
    	 mViews.add(view);

    	 Bitmap bitmap = getCacheBitmap(view);
    	 // With no bitmap nothing is drawn here, but the caller still places arrow and text.
    	 if(bitmap != null) {
    		 ImageView img = new ImageView(mContext);
     		 img.setImageBitmap(bitmap);
     		 
     		 if(drawableId != 0) {
     			 img.setBackgroundResource(drawableId);
     			 img.setScaleType(ImageView.ScaleType.CENTER);
     			 img.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtil.dip2px(tempDimen[0]),DeviceUtil.dip2px(tempDimen[1])));
     		 }
       		 mMainView.addView(img);
       		 img.setX(position[0]);
       		 img.setY(position[1]);
    	 }
         
     }
     
    /**
     * An empty mSpName writes through AccountSPUtil, otherwise to the named private file; commit
     * writes synchronously.
     */
    private void changeSp() {
     	if(DataUtil.isEmpty(mSpName)) {
     		AccountSPUtil.putBoolean(mKey, true);
     	}else{
     		SharedPreferences sp=mContext.getSharedPreferences(mSpName, Context.MODE_PRIVATE);
     		sp.edit().putBoolean(mKey, true).commit();
     	}
 	}
     
	/**
	 * The cache stays enabled after this returns and is switched off only in destroy; any
	 * exception leaves the result null.
	 */
	private Bitmap getCacheBitmap(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = null;
		try{
			bitmap = view.getDrawingCache();
		}catch (Exception e) {
		
		}
		return bitmap;
	}
	
	/**
	 * width and height are fractions of the screen size that give the button centre; e.g. 0.5 and
	 * 0.8 centre a 109 x 40 dp button mid-width at 80% of screen height. Tapping it dismisses the
	 * popup.
	 */
	public void addButton(float width, float height) {
		float x = DeviceUtil.getScreenWidth() * width;
		float y = DeviceUtil.getScreenHeight() * height;
		ImageView pop = new ImageView(mContext);
		pop.setImageResource(DrawableIds.promptButton);
		pop.setBackgroundResource(DrawableIds.promptButtonBg);
		pop.setScaleType(ImageView.ScaleType.CENTER);
		int btWidth = DeviceUtil.dip2px(109);
		int btHeight = DeviceUtil.dip2px(40);
		pop.setLayoutParams(new ViewGroup.LayoutParams(btWidth,btHeight));
		mMainView.addView(pop);
		
		float measureTxtX = x - btWidth/2;
	    float measureTxtY = y - btHeight/2;
		pop.setX(measureTxtX);
		pop.setY(measureTxtY);
		pop.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dismiss();
		}
	   });
	}
	
	/**
	 * Draws drawableId with its bottom-left corner at position, then hangs the arrow and text off
	 * that image's rectangle.
	 */
	public void addPromptWithDrawable(int drawableId, int[] position, int direction, int arrowOffset, int txtResId, int x, int y) {
		if(drawableId == 0 || position == null) {
			return;
		}

		ImageView pop = new ImageView(mContext);
		pop.setImageResource(drawableId);
		mMainView.addView(pop);
		
		int popWidth;
	    int popHeight;
		 pop.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	     popWidth = pop.getMeasuredWidth();
	     popHeight = pop.getMeasuredHeight();
		
		// This changes the caller's array: position[1] becomes the image's top edge.
		position[1] = position[1] - popHeight;
		pop.setX(position[0]);
		pop.setY(position[1]);
		
		// Only directions 1 to 4 map to an arrow image.
		if(direction != 0 && direction < 5) {
			addArrow(position, popWidth, popHeight, direction, arrowOffset);
		}
		
		if(txtResId != 0) {
			addText(position, popWidth, popHeight, txtResId, x, y);
		}
	}
	
	/**
	 * Highlights view v: its copy goes over the overlay, then the arrow and text are placed around
	 * the target rectangle.
	 */
	public void addPrompt(View v, int drawableId, int[] tempDimen, int direction, int arrowOffset, int txtResId, int x, int y) {
		int[] position = new int[2];
		v.getLocationOnScreen(position);
		// A location of (0, 0) is treated as not yet placed, and nothing is added.
		if(position[0] == 0 && position[1] == 0) {
			ToastUtil.toast("获取view位置失败");
			return;
		}
		
		int viewWidth = 0;
		int viewHeight = 0;
		// With a background drawable the target becomes a tempDimen dp box centred on v; e.g. v at
		// x 300, 100 px wide, box 60 px wide gives x 300 + 50 - 30 = 320.
		if(drawableId != 0) {
			viewWidth = DeviceUtil.dip2px(tempDimen[0]);
			viewHeight = DeviceUtil.dip2px(tempDimen[1]);
			int w = v.getWidth();
			int h = v.getHeight();
			position[0] = position[0] + w/2 - viewWidth/2;
			position[1] = position[1] + h/2 - viewHeight/2;
		}else{
			viewWidth = v.getWidth();
			viewHeight = v.getHeight();
		}

		if( mPosition > 0) {
			// E.g. mPosition 2 on a 1080 px wide screen moves x left by 2160.
			position[0] = position[0] - mPosition*DeviceUtil.getScreenWidth();
		}

		// Added before the size check, so the copy can appear even when arrow and text are then
		// skipped.
		addView(v, position, drawableId, tempDimen);
       
		if(viewWidth == 0 || viewHeight == 0) {
			ToastUtil.toast("获取view宽高失败");
			return;
		}
		  	
		if(direction != 0 && direction < 5) {
			addArrow(position, viewWidth, viewHeight, direction, arrowOffset);
		}
		
		if(txtResId != 0) {
			addText(position, viewWidth, viewHeight, txtResId, x, y);
		}
	}
		
	public void show(View parent) {
		// Records the prompt as shown before it is displayed, centred over parent.
		changeSp();
		this.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * After clearing children and releasing caches, later add calls start from an empty overlay
	 * with a new mViews list.
	 */
	public void destroy() {
		mMainView.removeAllViews();
		if(mViews != null && mViews.size() > 0) {
			for (int i = 0; i < mViews.size(); i++) {
				View v = (View) mViews.get(i);
				v.destroyDrawingCache();
		    	v.setDrawingCacheEnabled(false);
			}
			mViews.clear();
			mViews = null;
		}
		dismiss();
	}
	
}
