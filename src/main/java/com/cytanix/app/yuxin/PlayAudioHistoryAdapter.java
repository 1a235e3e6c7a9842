/*
 * List adapter for the audio history. Each row is a HorizontalSlideScrollView with a screen-wide
 * content area and a delete area revealed by sliding. getView builds each row once, keeps its
 * holder in the tag and tags the delete and content views with the row position, which
 * HistoryDeleteListener and HistoryItemClickListener read back along with items, context and the
 * chat fields. The adapter is also the slide view's callback: handle() slides the previously
 * opened row shut when another opens, and closeOpened() shuts it on list scroll.
 */
package com.cytanix.app.yuxin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.HorizontalSlideScrollView.OnScrollOpen;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.struct.bundle2.ExtraInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class PlayAudioHistoryAdapter extends BaseAdapter implements OnScrollOpen {

	/**
	 * Parameter types of setOverScrollMode, found by reflection on the first row and reused for
	 * later rows.
	 */
	private Class<?>[] overScrollParamTypes;
	/**
	 * These fields are package-visible so the row click listeners can read them. Those listeners
	 * also remove entries from items directly.
	 */
	Context context;
	ChatParams chatParams;
	int type;
	ArrayList<ExtraInfo> items;

	private CytanixApplication application;
	/**
	 * Width is fixed to the screen width so the content area alone fills the visible row.
	 */
	private LinearLayout.LayoutParams contentLayoutParams;
	/**
	 * Holds the holder of the row being built or bound. It is only meaningful within one getView
	 * call.
	 */
	private PlayAudioHistoryHolder holder;
	/**
	 * The row reported by the latest handle() call, or null before any.
	 */
	private HorizontalSlideScrollView openedScrollView;
	/**
	 * Width of the back view, measured from the first inflated row. 0 means not yet measured.
	 */
	private int backWidth;

	/**
	 * One listener of each kind serves all rows, and the listeners tell rows apart by the view
	 * tag.
	 */
	private View.OnClickListener contentClickListener = new HistoryItemClickListener(this);
	private View.OnClickListener deleteClickListener = new HistoryDeleteListener(this);
	
	@SuppressWarnings({ "deprecation", "rawtypes" })
	public PlayAudioHistoryAdapter(Context context, int type, ChatParams chatParams) {
		this.context = context;
		this.application = (CytanixApplication) context.getApplicationContext();
		items = new ArrayList<ExtraInfo>();
		this.chatParams = chatParams;
		this.type = type;
		DisplayMetrics dm = new DisplayMetrics();
		((CytanixActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		contentLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
	}

	/**
	 * Slides the last opened row back to 0 if it is still scrolled. The list scroll listener calls
	 * this when the scroll state changes.
	 */
	public void closeOpened() {
		if (openedScrollView != null && openedScrollView.getScrollX() != 0) {
			openedScrollView.smoothScrollTo(0, 0);
		}
	}
	
	/**
	 * Appends without notifying, so the caller must call notifyDataSetChanged for the list to show
	 * the new items.
	 */
	public void addItems(ArrayList<ExtraInfo> items) {
		this.items.addAll(items);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids don't tell rows apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New row: inflate it, find its views, attach the shared listeners, set up sliding, then
		// keep the holder in the tag for reuse.
		if (convertView == null) {
			holder = new PlayAudioHistoryHolder(this);
			convertView = View.inflate(context, R.layout.play_audio_history_adapter_listitem, null);
			holder.picView = (ImageView)convertView.findViewById(R.id.audio_pic_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.audio_name_tv);
			holder.authorView = (TextView) convertView.findViewById(R.id.audio_author_tv);
			holder.deleteView = convertView.findViewById(R.id.delete);
			holder.deleteView.setOnClickListener(deleteClickListener);
			HorizontalSlideScrollView hscrollView = (HorizontalSlideScrollView) convertView;
			hscrollView.setSmoothScrollingEnabled(true);
			try {
				// setOverScrollMode is looked up on the slide view's direct superclass.
				Class<?> viewClass = hscrollView.getClass().getSuperclass();
				if (overScrollParamTypes == null) {
					Method[] methods = viewClass.getDeclaredMethods();
					for (int i = 0; i < methods.length; i++) {
						//若类中有setOverScrollMode()则取其参数类型
						if (methods[i].getName().equals("setOverScrollMode")) {
							overScrollParamTypes = methods[i].getParameterTypes();
						}
					}
				}
				//调用隐藏方法setOverScrollMode()，模式设置为2
				viewClass.getMethod("setOverScrollMode", overScrollParamTypes).invoke(hscrollView, View.OVER_SCROLL_NEVER);
			} catch (Exception e) {
				String error = "Exception:" + e;
			}
			
			// Unspecified measure specs give the back view's natural width. For example, a 160px
			// back view sets backWidth to 160, which is passed with this adapter to
			// setOnScrollStopListner for every row.
			if (backWidth ==0) {
				View deleteView = convertView.findViewById(R.id.back);
				int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				deleteView.measure(w, h);
				this.backWidth = deleteView.getMeasuredWidth();
			}
			hscrollView.setOnScrollStopListner(this.backWidth, this);
			holder.contentView = convertView.findViewById(R.id.content_linearlayout);
			holder.contentView.setLayoutParams(contentLayoutParams);
			holder.contentView.setOnClickListener(contentClickListener);
			convertView.setTag(holder);
		} else {
			holder = (PlayAudioHistoryHolder) convertView.getTag();
		}
		ExtraInfo resolver = items.get(position);
		if (resolver != null) {
			HorizontalSlideScrollView hscrollView = (HorizontalSlideScrollView) convertView;
			// A recycled row may still be slid open from its earlier position, so it is reset at
			// once without animation.
			if (hscrollView.getScrollX() != 0) {
				hscrollView.scrollTo(0, 0);
			}
			// Tags are rewritten on every bind because recycled rows move to new positions.
			holder.deleteView.setTag(position);
			holder.contentView.setTag(position);
			// getName holds an image file path. An empty path or a failed decode falls back to the
			// default cover.
			if(!TextUtils.isEmpty(resolver.getName())) {
				Bitmap bitmap = BitmapUtils.decodeFile(resolver.getName());
				if (bitmap != null) {
					holder.picView.setImageBitmap(bitmap);
				} else {
					holder.picView.setImageResource(R.drawable.music_cd_bg_defult);
				}
			} else {
				holder.picView.setImageResource(R.drawable.music_cd_bg_defult);
			}
			holder.nameView.setText(resolver.getAddress());
			holder.authorView.setText(resolver.getPhone());
		}
		return convertView;
	}

	@Override
	public void handle(HorizontalSlideScrollView hscrollView) {
		if (openedScrollView != null) {
			if (openedScrollView == hscrollView) {
				return;
			} else {
				if (openedScrollView.getScrollX() != 0) {
					openedScrollView.smoothScrollTo(0, 0);
				}
			}
		}
		openedScrollView = hscrollView;
	}
	
}
