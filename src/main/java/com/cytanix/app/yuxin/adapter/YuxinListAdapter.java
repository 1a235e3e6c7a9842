package com.cytanix.app.yuxin.adapter;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.content.ShowSenderContentTask;
import com.cytanix.common.views.BadgeView;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.ControlAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表(鱼信)Adapter: 每个会话一行, 点击打开对应的聊天界面(ChatItemClickListener),
 * 抽屉里可置顶和删除。列表改动的广播到达后重新读取数据库。
 */
public class YuxinListAdapter extends BaseAdapter implements HorizontalSlideScrollView.OnScrollOpen {

	final BaseActivity activity;
	final CytanixApplication app;
	final android.content.Context context;
	/** 搜索栏, 打开会话时收起 */
	final View parent;
	ArrayList<YuxinItemData> dataList = new ArrayList<YuxinItemData>();
	ArrayList<YuxinItemData> dataListCopy = new ArrayList<YuxinItemData>();
	/** 正在按搜索文字过滤 */
	boolean searching;
	private String filterText;
	private boolean touching;
	private boolean refreshPending;
	private HorizontalSlideScrollView openedScrollView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ListRefreshReceiver refreshReceiver;

	/** 重新读取列表 */
	public final ControlAction iconLoader = new ControlAction() {
		@Override
		public void execute() {
			handler.post(new DelayedRefreshTask(YuxinListAdapter.this));
		}
	};
	/** 切回消息页时刷新列表 */
	public final YuxinListAdapter controller = this;

	private final View.OnClickListener itemClickListener = new ChatItemClickListener(this);
	private final View.OnClickListener removeClickListener = new RemoveClickListener(this);
	private final View.OnClickListener toggleClickListener = new ToggleClickListener(this);

	public YuxinListAdapter(BaseActivity activity, View searchLayout) {
		this.activity = activity;
		this.context = activity;
		this.app = (CytanixApplication) activity.getApplicationContext();
		this.parent = searchLayout;
		refreshReceiver = new ListRefreshReceiver(this);
		app.registerReceiver(refreshReceiver, new IntentFilter("com.cytanix.app.yuxinlist.adapter"));
	}

	public final void addData(List<YuxinItemData> list) {
		dataListCopy.addAll(list);
		applyFilter();
	}

	/** 从数据库重新读取列表 */
	public final void refresh() {
		refreshList();
	}

	final void refreshList() {
		if (touching) {
			refreshPending = true;
			return;
		}
		dataListCopy.clear();
		dataListCopy.addAll(YuxinListHelper.loadYuxinList(app));
		applyFilter();
	}

	public final void requestResort() {
		handler.post(new DelayedRefreshTask(this));
	}

	public final void onFlush() {
		refreshList();
	}

	/** 手指按在列表上时不刷新, 放开后补上 */
	public final void setTouching(boolean touching) {
		this.touching = touching;
		if (!touching && refreshPending) {
			refreshPending = false;
			refreshList();
		}
	}

	/** 按标题或内容过滤 */
	public final void updateReplyMapList(String text) {
		filterText = text;
		applyFilter();
	}

	/** 取消过滤, 显示全部 */
	public final void addExtraItems() {
		resetFilter();
	}

	public final void resetFilter() {
		filterText = null;
		applyFilter();
	}

	private void applyFilter() {
		dataList.clear();
		searching = !TextUtils.isEmpty(filterText);
		for (YuxinItemData item : dataListCopy) {
			if (!searching || (item.strTitle != null && item.strTitle.contains(filterText))
					|| (item.strContent != null && item.strContent.contains(filterText))) {
				dataList.add(item);
			}
		}
		notifyDataSetChanged();
	}

	/** 滚动时收起打开的抽屉 */
	public final void notifyScrollStateChanged() {
		if (openedScrollView != null && openedScrollView.getScrollX() != 0) {
			openedScrollView.smoothScrollTo(0, 0);
		}
	}

	public final void release() {
		if (refreshReceiver != null) {
			try {
				app.unregisterReceiver(refreshReceiver);
			} catch (IllegalArgumentException e) {
			}
			refreshReceiver = null;
		}
		ShowSenderContentTask.clearCache();
	}

	/** 聊天标题: 群聊取群名, 单聊取好友名, 取不到时用原标题 */
	static String resolveTitle(YuxinListAdapter adapter, ChatParams params) {
		String title = null;
		if (ChatParams.isGroupChat(adapter.app, params.sSession)) {
			title = QuanGroupDao.getGroupName(adapter.app, params.lGroup);
		} else if (ChatParams.isPersonalChat(adapter.app, params.sSession)) {
			title = FriendDataHelper.getFriendName(adapter.app, params.lSenderCode);
		}
		return TextUtils.isEmpty(title) ? params.strTile : title;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void handle(HorizontalSlideScrollView view) {
		if (openedScrollView != null && openedScrollView != view && openedScrollView.getScrollX() != 0) {
			openedScrollView.smoothScrollTo(0, 0);
		}
		openedScrollView = view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View view = convertView;
		ViewHolder2 holder;
		if (view == null) {
			view = View.inflate(context, R.layout.yuxin_adapter_listitem, null);
			holder = new ViewHolder2(this);
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.front);
			// the front is as wide as the screen, so the back shows only when the row slides (as BeixinListAdapter)
			holder.itemLayout.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
					LinearLayout.LayoutParams.MATCH_PARENT));
			holder.avatarView = (ImageView) view.findViewById(R.id.iv_head);
			holder.flagView = (ImageView) view.findViewById(R.id.iv_tag);
			holder.titleView = (TextView) view.findViewById(R.id.tv_name);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.contentView = (TextView) view.findViewById(R.id.tv_msg);
			holder.iconView = (ImageView) view.findViewById(R.id.btn_stick);
			holder.nameView = (TextView) view.findViewById(R.id.txt_stick);
			holder.badgeView = new BadgeView(context, view.findViewById(R.id.view_read));
			holder.badgeView.setBadgePosition(2);
			holder.badgeView.setGravity(Gravity.CENTER);
			holder.itemLayout.setOnClickListener(itemClickListener);
			view.findViewById(R.id.stick).setOnClickListener(toggleClickListener);
			view.findViewById(R.id.delete).setOnClickListener(removeClickListener);
			View back = view.findViewById(R.id.back);
			back.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			((HorizontalSlideScrollView) view).setOnScrollStopListner(back.getMeasuredWidth(), this);
			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}
		if (view.getScrollX() != 0) {
			view.scrollTo(0, 0);
		}
		YuxinItemData data = dataList.get(position);
		holder.itemLayout.setTag(Integer.valueOf(position));
		view.findViewById(R.id.stick).setTag(Integer.valueOf(position));
		view.findViewById(R.id.delete).setTag(Integer.valueOf(position));
		holder.titleView.setText(data.strTitle);
		holder.timeView.setText(data.strDate == null ? "" : DateUtils.formatRelativeTime(context, data.strDate));
		holder.contentView.setTag(data.strSessionCode);
		holder.contentView.setText(TextUtils.isEmpty(data.remindContent) ? data.strContent
				: data.remindContent + data.strContent);
		holder.nameView.setText(data.isTop ? R.string.yuxin_set_untop : R.string.yuxin_set_top);
		holder.iconView.setImageResource(data.isTop ? R.drawable.yuxin_item_stick_no : R.drawable.yuxin_item_stick_yes);
		holder.avatarView.setImageResource(R.drawable.ic_head_default);
		if (data.iWaitRead > 0) {
			holder.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
					data.iWaitRead > 99 ? R.dimen.yuxin_unread_text_size1 : R.dimen.yuxin_unread_text_size2));
			holder.badgeView.setText(data.iWaitRead > 99 ? "..." : String.valueOf(data.iWaitRead));
			holder.badgeView.show();
		} else {
			holder.badgeView.hide();
		}
		new ShowSenderContentTask(app, data, holder).execute(0);
		return view;
	}
}
