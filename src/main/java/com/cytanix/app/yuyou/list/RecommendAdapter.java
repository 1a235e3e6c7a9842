/*
 * Backs the recommendation list. The loader calls execute, which reads recommend records from a
 * content provider into records and then posts RecommendListRefresher to the loader's handler,
 * while getCount and getView read only items. Each row is a horizontal slide view: its front part
 * spans the screen width, and sliding reveals its back part. handle keeps at most one row slid
 * open at a time. Avatars load through avatarLoader, whose two callbacks either restart the loader
 * or just redraw the list, and destroy stops the loader and releases the avatar loader.
 */
package com.cytanix.app.yuyou.list;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class RecommendAdapter extends BaseAdapter implements HorizontalSlideScrollView.OnScrollOpen, ControlAction {

	/**
	 * Slide distance for every row: the natural width of the back panel, measured once from the
	 * first inflated row. A value of 0 means it has not been measured yet.
	 */
	private int backWidth;
	private float textSize;
	
	/**
	 * One shared params object for every row's front view, screen width by fill-parent, so the
	 * back panel stays off-screen until the row is slid.
	 */
	private LinearLayout.LayoutParams frontLayoutParams;
	private Drawable defaultHead;
	private LayoutInflater inflater;
	
	final YuyouRecommendActivity activity;
	
	private View.OnClickListener backClickListener = new AccountClickListener(this);
	private View.OnClickListener frontClickListener = new RecommendItemClickListener(this);
	private View.OnClickListener buttonClickListener = new RequestClickListener(this);
	
	/**
	 * Last row reported open through handle. closeOpenedItem and handle slide it back, but neither
	 * clears it.
	 */
	HorizontalSlideScrollView openedScrollView;
	
	RunControlHelper loader;
	YuyouViewLoader avatarLoader;

	/**
	 * execute fills records; getCount, getItemId and getView read only items.
	 */
	ArrayList<RecommendItem> records;
	ArrayList<RecommendItem> items;
	
	public RecommendAdapter(YuyouRecommendActivity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();

		this.loader = new RunControlHelper(this.activity.application, this);
		this.items = new ArrayList<RecommendItem>();
		this.records = new ArrayList<RecommendItem>();
		// The constructor callback restarts the whole load, while the thumb-head callback only
		// redraws rows that already exist.
		this.avatarLoader = new YuyouViewLoader(this.activity.application, new ActivityRefreshListener(this, this.activity));
		this.avatarLoader.listenThumbHead(new AdapterRefreshListener(this, this.activity));
		
		Resources res = this.activity.getResources();
		this.textSize = res.getDimension(R.dimen.yuxin_chat_content_text_size);
		this.defaultHead = res.getDrawable(R.drawable.ic_head_default);
        
        // The screen width is read once here, so every row's front view gets this same pixel
        // width.
        DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
		frontLayoutParams = params;
	}
	
	/**
	 * 收起当前滑开的条目
	 */
	void closeOpenedItem() {
		// Animates only when the row is actually displaced; a scrollX of 0 means the row is
		// closed.
		if (openedScrollView != null && openedScrollView.getScrollX() != 0) {
			openedScrollView.smoothScrollTo(0, 0);
		}
	}
	
	/**
	 * 停止加载并清空数据
	 */
	void destroy() {
		loader.stop();
		records.clear();
		avatarLoader.release();
		items.clear();
	}
	
	@Override
	public void execute() {
		// Cleared first so that each run replaces the previous results instead of appending to
		// them.
		records.clear();
		
		Uri uri = Friends.RecordRecommend.CONTENT_URI;
		String[] projection = {"lCode", "strName", "iFlag", "strInfo", "hasRead"};
		Cursor cursor = null;
		try {
			// Rows with lCode 0 are excluded, and rows are sorted by iFlag ascending. The column
			// indexes 0–4 used below follow the projection order.
			cursor = activity.application.getContentResolver().query(uri, projection, "lCode!=0", null, "iFlag asc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long account = cursor.getLong(0);
					
					// 跳过标志位不为0的帐号
					if (BitFields.getBits58(account) != 0) {
						continue;
					}
					
					RecommendItem item = new RecommendItem(this);
					item.account = account;
					item.name = cursor.getString(1);
					
					// A blank stored name falls back to the friend display name. If that is also
					// blank, the row is dropped entirely.
					if (StringHelper.isBlank(item.name)) {
						item.name = FriendDataHelper.getPlayerDisplayName(this.activity.application, item.account);
						if (StringHelper.isBlank(item.name)) {
							continue;
						}
					}
					
					item.requestType = cursor.getInt(2);
					// For request type 3, the remark prefers the phone contact name with a prefix;
					// otherwise it uses the stored strInfo column.
					if (item.requestType == 3) {
						String info = ContactDao.getContactName(this.activity.application, item.account);
						if (!StringHelper.isBlank(info)) {
							info = "手机联系人：" + info;
							item.remark = info;
						} else {
							item.remark = cursor.getString(3);
						}
					} else {
						item.remark = cursor.getString(3);
					}
					
					item.status = cursor.getInt(4);
					
					records.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// On any exception the loop stops, rows added before the failure stay in records, and
			// the refresher below is still posted.
			String Exception = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		// Posted even when the query found nothing, so the list is refreshed with whatever records
		// now holds.
		this.loader.getHandler().post(new RecommendListRefresher(this));
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; callers identify rows through getItemId, which returns the account.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).account;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RecommendViewHolder holder;
		// A new row looks up its views only once. The three click listeners are single instances
		// shared by all rows, which tell rows apart by the position tags set further down.
		if (convertView == null) {
			holder = new RecommendViewHolder(this);
			convertView = inflater.inflate(R.layout.yuyou_item_yuyou, parent, false);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.remarkView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.actionButton = (Button) convertView.findViewById(R.id.bt_state);
			holder.actionButton.setOnClickListener(buttonClickListener);
			
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_state);
			holder.contentView = convertView.findViewById(R.id.back);
			holder.contentView.setOnClickListener(backClickListener);
			
			HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView;
			scrollView.setOverScrollMode(HorizontalSlideScrollView.OVER_SCROLL_NEVER);
			
			if (backWidth == 0) {
				// Unspecified measure specs give the back panel its natural width, not one limited
				// by the parent.
				int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				holder.contentView.measure(width, height);
				this.backWidth = holder.contentView.getMeasuredWidth();
			}
			// Every row reports to this adapter, which receives each opened row in handle.
			scrollView.setOnScrollStopListner(this.backWidth, this);
			
			holder.slideView = convertView.findViewById(R.id.front);
			holder.slideView.setLayoutParams(frontLayoutParams);
			holder.slideView.setOnClickListener(frontClickListener);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		
		HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView;
		// A recycled row may still be slid open, so it is snapped shut without animation.
		if (scrollView.getScrollX() != 0) {
			scrollView.scrollTo(0, 0);
		}
		
		// Resets to the default head and an invisible status before binding, so a recycled row
		// does not show the previous row's content.
		holder.avatarView.setImageDrawable(defaultHead);
		holder.statusView.setTextColor(Color.TRANSPARENT);
		holder.statusView.setBackgroundDrawable(null);
		
		// Alternating backgrounds, e.g. position 0 gets yuxin_item2 and position 1 gets
		// yuxin_item1.
		holder.slideView.setBackgroundResource(position % 2 == 0 ? R.drawable.yuxin_item2 : R.drawable.yuxin_item1);
		
		// The position tags let the shared listeners find the row that was clicked.
		holder.contentView.setTag(position);
		holder.slideView.setTag(position);
		holder.statusView.setTag(position);
		holder.actionButton.setTag(position);

		RecommendItem item = items.get(position);
		
		// The name goes into the tv_name view at 0.96 of the base size, and the remark goes into
		// tv_content at 0.80.
		ExpressionSpanHelper.setExpressionText(holder.remarkView, item.name, 0.80F, textSize * 0.96F, true);
		ExpressionSpanHelper.setTextWithScale(holder.nameView, item.remark, 0.70F, textSize * 0.80F);
		
		// Three states: type 1 shows an accept button; any other type with status 2 shows grey
		// sent text and no button; everything else shows an add button.
		if (item.requestType == 1) {
			// 请求加我
		
			holder.statusView.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
			
			holder.actionButton.setText("接受");
			holder.actionButton.setTextColor(Color.WHITE);
			holder.actionButton.setBackgroundResource(R.drawable.recommend_tv_bg_style_jieshou);
			
		} else {
			// 尚未好友
		
			if (item.status == 2) {
				// 已经请求,等待回复。
				
				holder.statusView.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
				
				holder.statusView.setText("已发送");
				holder.statusView.setTextColor(0xFFBDBEBF);
				holder.statusView.setBackgroundDrawable(null);
			} else {
				// 尚未请求，需要发起请求或重新请求
				holder.statusView.setVisibility(View.GONE);
				holder.actionButton.setVisibility(View.VISIBLE);

				holder.actionButton.setText("添加");
				holder.actionButton.setTextColor(Color.WHITE);
				holder.actionButton.setBackgroundResource(R.drawable.recommend_tv_bg_style_tianjia);
			}
		}
		
		// Requested last, after the default head is set, so the default shows until the avatar
		// arrives.
		avatarLoader.loadSecondaryImage(holder.avatarView, item.account);
		
		return convertView;
	}

	@Override
	public void handle(HorizontalSlideScrollView newScrollView) {
		if (openedScrollView != null) {
			if (openedScrollView != newScrollView) {
				if (openedScrollView.getScrollX() != 0) { 
					openedScrollView.smoothScrollTo(0, 0);
				}
			} else {
				return;
			}
		} 
		this.openedScrollView = newScrollView;
	}

}
