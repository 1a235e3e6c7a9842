/*
 * Draws a ring of ranked categories and reports which one is pressed. Each RankItem gets an
 * angular slot chosen by its index. In that slot it draws a track of 31 short dashes on the inner
 * circle, a run of those dashes in the item colour scaled by arcValue against total, a thin arc on
 * the middle circle scaled by lineValue against total and ending in the item's icon, and a text
 * label on the outer circle. onTouchEvent rebuilds the same slot angles to turn a press on a label
 * or on the ring into an item index for the OnRankClickListener.
 */
package com.cytanix.app.circle.circlehook.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;

import com.cytanix.app.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryRankCycleView extends View {
	
	
	private Paint paint;
	//大圆半径,内圆半径(两个圆:内圆,环绕着最内圈的虚线,外圆).
	private float radius ,outerRadius, innerRadius;
	private float dotRadius;
	private float lineWidth;
	private float margin;
	private float screenWidth;
	private float arcStrokeWidth;
	//每个条目所占的角度
	private final int sweepAngle = 61;
	/**
	 * Thirty-one dashes, each 1 degree wide and spaced every 2 degrees, cover offsets 0 to 61,
	 * which equals sweepAngle. The same 31 is also the label's angular offset from the slot start.
	 */
	private final int dotCount = 31;
	private PointF center;
	private RectF outerRect, innerRect;
	private Context context;
	private OnRankClickListener listener;
	private List items = new ArrayList();
	/**
	 * Written by every drawLabel call and read by onTouchEvent, so these fields hold the size of
	 * the last label drawn.
	 */
	private int textWidth, textHeight;
	private int iconWidth, iconHeight;
	
	private ImageView createIcon(RankItem item){
		ImageView icon = new ImageView(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		icon.setLayoutParams(params);
		icon.setImageResource(item.getIconRes());
		// The icon is always laid out at the green star drawable's intrinsic size, whatever icon
		// the item supplies.
		icon.measure(iconWidth, iconHeight);
		icon.layout(0, 0, iconWidth, iconHeight);
		return icon;
	}
	
	private void init(Context context){
		this.context = context;
		screenWidth = DeviceUtil.getScreenWidth();
		dotRadius = DeviceUtil.dip2px(2);
		lineWidth = DeviceUtil.dip2px(1);
		margin = DeviceUtil.dip2px(30);
		arcStrokeWidth = DeviceUtil.dip2px(10);
		radius = DeviceUtil.dip2px(120);
		// Labels sit on a circle 1.2 times the ring radius; with a radius of 120dp that circle has
		// a radius of 144dp.
		outerRadius = radius + radius / 5;
		innerRadius = radius - DeviceUtil.dip2px(11);
		// The centre uses the screen width rather than the view width, and it sits one radius plus
		// 30dp below the view's top.
		center = new PointF(screenWidth / 2, radius + margin);

		// This rect uses radius, not outerRadius. The thin progress line and the start dot lie on
		// this circle.
		outerRect = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
		innerRect = new RectF(center.x - innerRadius, center.y - innerRadius, center.x + innerRadius, center.y + innerRadius);
		
		Drawable drawable = context.getResources().getDrawable(R.drawable.ic_category_rank_star_green);
		iconWidth = drawable.getIntrinsicWidth();
		iconHeight = drawable.getIntrinsicHeight();
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
	}
	
	private void drawLabel(Canvas canvas, RankItem item){
		paint.setStyle(Paint.Style.STROKE);
		//将角度转换为弧度:a / 360 = x / 2pi ==> a * 3.14 / 180 = x
		double rad = (5.5f + item.index * 11 + item.index * sweepAngle - 90 + dotCount) * Math.PI / 180;
		float x = center.x + (float)(outerRadius * Math.cos(rad));
		float y = center.y + (float)(outerRadius * Math.sin(rad));
		String data = item.getLabel();
		
		// A fresh label view is inflated on every draw and laid out to the measured bounds of its
		// text.
		View convertView = LayoutInflater.from(context).inflate(R.layout.view_category_rank_type_view, null);
		TextView textView = (TextView) convertView.findViewById(R.id.category_rank_type_tv);
		textView.setTextColor(context.getResources().getColor(item.getColorRes()));
		textView.setText(data);
		Paint pp = textView.getPaint();  
		Rect rect = new Rect(); 
		pp.getTextBounds(data, 0, data.length(), rect);
		textWidth = rect.width();
		textHeight = rect.height();
		convertView.measure(textWidth, textHeight);
		convertView.layout(0, 0, textWidth, textHeight);
		
        canvas.save();
        // Shifting by half the text size centres the label on its point on the outer circle.
        canvas.translate((x - textWidth / 2), (y - textHeight / 2));
        convertView.draw(canvas);
        canvas.restore();
	}
	
	/**
	 * @param x  触点之x
	 * @param y  触点之y
	 * @param cx 圆心x
	 * @param cy 圆心y
	 * @return   x,y 点到圆心之距离
	 */
	public double distance(double x,double y, double cx, double cy){
		return Math.sqrt(Math.abs(x - cx) * Math.abs(x - cx) + Math.abs(y - cy) * Math.abs(y - cy));
	}
	
	
	public void setListener(OnRankClickListener listener){
		this.listener = listener;
	}
	
	public void setItems(List items){
		this.items = items;
		// A new list is picked up both by the redraw and by the next touch.
		invalidate();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The reset clears the previous item's colour and stroke before this draw begins.
		paint.reset();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (items.size() > 0) {
			for (RankItem item : (List<RankItem>) items) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(arcStrokeWidth);
				paint.setColor(context.getResources().getColor(item.getTrackColorRes()));

				// Each slot spans 72 degrees, 61 for the dashes and 11 for the gap, and begins 5.5
				// degrees past the top. Index 0 starts at -84.5 and index 1 at -12.5, and five
				// indices would fill the full 360.
				float startAngle = 5.5f + item.index * 11 + item.index * sweepAngle - 90;
				float angle = startAngle;
				
				for (int j = 0; j < dotCount; j++) {
					canvas.drawArc(innerRect, angle, 1, false, paint);
					//每一段自增两度
					angle += 2;
				}

				drawLabel(canvas, item);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(context.getResources().getColor(item.getColorRes()));
				// The start dot is drawn half a degree into the slot, at the centre of the first
				// dash.
				double nRad = (startAngle + 0.5) * Math.PI  / 180;
				float dotX = center.x + (float) (radius * Math.cos(nRad));//外层之圆点
				float dotY = center.y + (float) (radius * Math.sin(nRad));
				canvas.drawCircle(dotX, dotY, dotRadius, paint);

				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(arcStrokeWidth);
				float dotAngle = 0;
				// A total of zero or less draws no progress, which avoids dividing by zero. A
				// value at or above total fills the whole 61 degrees.
				if(item.total <= 0){
					dotAngle = 0;
				}else if(item.arcValue >= item.total){
					dotAngle = sweepAngle;
				}else {
					dotAngle = (float) (sweepAngle * item.arcValue / item.total);
				}
				angle = startAngle;
				// For example, arcValue 30 of total 60 gives roughly 30 degrees, so the dashes at
				// offsets 0 through 30 are recoloured, 16 of the 31.
				for (int j = 0; j < dotCount && angle <= startAngle + dotAngle; j++) {
					canvas.drawArc(innerRect, angle, 1, false, paint);
					//每一段自增两度
					angle += 2;
				}

				paint.setStrokeWidth(lineWidth);
				
				float lineAngle = 0;
				if(item.total <= 0){
					lineAngle = 0;
				}else if(item.lineValue >= item.total){
					lineAngle = sweepAngle;
				}else {
					lineAngle = (float) (sweepAngle * item.lineValue / item.total);
				}
				
				canvas.drawArc(outerRect, startAngle, lineAngle, false, paint);
				
				//画图标
				double rad = (startAngle + lineAngle) * Math.PI  / 180;
				float x = center.x + (float) (radius * Math.cos(rad));//外层之圆点
				float y = center.y + (float) (radius * Math.sin(rad));
				
				canvas.save();
				ImageView icon = createIcon(item);
				canvas.translate((x - iconWidth / 2), (y - iconHeight / 2));
				icon.draw(canvas);
				canvas.restore();
				
			}
		}
		
	}
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only the press is examined, so a tap is reported on touch down.
			float mx = event.getX();
			float my = event.getY();
			for (RankItem item : (List<RankItem>) items) {
				float startAngle = 5.5f + item.index * 11 + item.index * sweepAngle - 90;
				// This is the same label angle drawLabel uses, so the hit box lands on the drawn
				// label.
				double rad = (dotCount + startAngle) * Math.PI / 180;
				float x = center.x + (float)(outerRadius * Math.cos(rad));
				float y = center.y + (float)(outerRadius * Math.sin(rad));
				
				//处理文字区的点击事件
				RectF rectF = new RectF(x - textWidth / 2, y - textHeight / 2, x + textWidth / 2, y + textHeight / 2);
				if(rectF.contains(mx, my)){
					if(listener != null){
						listener.onRankClick(item.index);
					}
					break;
				}
				
				//处理圆环区的点击事件
				double distance = distance(mx, my, center.x, center.y);
				// The accepted band runs from the inner dash circle, widened by the stroke, out to
				// the ring radius.
				if(distance < radius && distance> (innerRadius - arcStrokeWidth)){
					double endAngle = sweepAngle + startAngle;
					double sinx = (my - center.y) / distance;
					// asin gives -90 to 90 degrees, which only covers the right half of the
					// circle.
					double sin = Math.asin(sinx);
					//圆心左侧的点需换算到另一半圆
					if(mx < center.x){
						// Mirroring the left half gives 90 to 270 degrees, the same range the slot
						// angles fall in, from -84.5 for index 0 up to 264.5 at the end of index
						// 4.
						sin = Math.PI - sin;
					}
					double currentAngle = (sin * 180) / Math.PI;
		
					//点击落在该条目的角度范围内
					if(currentAngle > (startAngle) && currentAngle < endAngle){
						if(listener != null){
							listener.onRankClick(item.index);
						}
						break;
					}
				}
			}
			break;
		}
		
		return super.onTouchEvent(event);
	}
	
	
	public CategoryRankCycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CategoryRankCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CategoryRankCycleView(Context context) {
		super(context);
		init(context);
	}

	
	
}
