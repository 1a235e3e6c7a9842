/*
 * Grid adapter that turns the panel's member list into cells: the real members first, then
 * synthetic MemberEntry cells marked by flags (1 add, 2 remove, 3 blank), padded so the last row
 * is full. setMembers picks one of three build methods from the removeMode and fullList state. The
 * remove-cell and blank-cell listeners flip removeMode and rebuild. getView draws members with
 * role badges and draws synthetic cells as plain buttons. displayItems starts empty, so setMembers
 * has to run before the grid shows anything.
 */
package com.cytanix.app.yuqun;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.data.MemberEntry;
import com.cytanix.app.yuyou.data.MemberLoader;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.callback.SelectCallback;

import java.util.ArrayList;

public final class YuqunIconAdapter extends BaseAdapter {
	
	public final int TYPE_ICON = 0;
	public final int TYPE_BUTTON = 1;
	public final int TYPE_PLACEHOLDER = 2;
	
	private LayoutInflater inflater;
	private CytanixActivity activity;
	
	private MemberLoader groupData;
	private boolean showAddButton;
	private int columnCount;
	private int roleFilter;
	
	SelectCallback listener;
	
	private View.OnClickListener deleteClickListener = new EnterRemoveModeListener(this);
	private View.OnClickListener blankClickListener = new ExitRemoveModeListener(this);
	private View.OnClickListener iconClickListener = new MemberClickListener(this);
	private View.OnClickListener addClickListener = new SelectAllClickListener(this);
	
	ArrayList<MemberEntry> sourceMembers;
	/**
	 * Cells actually shown: the members from sourceMembers followed by synthetic add, remove and
	 * blank entries; the build methods rebuild it in place.
	 */
	ArrayList<MemberEntry> displayItems;
	private YuyouViewLoader imageLoader;
	boolean fullList;
	/**
	 * While true, builds leave out the add and remove cells, every member cell shows the remove
	 * badge, and a click on a blank cell turns it off.
	 */
	boolean removeMode;
	
	private float badgeTextSize;
	
	public YuqunIconAdapter(YuqunMemberPanel panel, MemberLoader data, 
			SelectCallback listener, int columnNum, int roleFilter) {
		activity = panel.activity;
		groupData = data;
		this.listener = listener;

		this.columnCount = columnNum;
		this.roleFilter = roleFilter;
		
		inflater = activity.getLayoutInflater();
		displayItems = new ArrayList<MemberEntry>();
		imageLoader = new YuyouViewLoader(activity.application, new AdapterOnlineListener(this, panel));
		// 回调时刷新列表
		imageLoader.listenThumbHead(new AdapterRefreshListener2(this));
		
		badgeTextSize = activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size);
	}
	
	public final void release() {
		imageLoader.release();
		displayItems.clear();
	}
	
	public final void refreshIfNotEmpty(int flag) {
		if (displayItems.size() > 0) {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The caller's list is kept by reference, not copied, so later rebuilds see whatever it holds
	 * by then. In remove mode, showAddButton and fullList are stored but only take effect once the
	 * mode is left.
	 */
	final void setMembers(ArrayList<MemberEntry> source, boolean showAddButton, boolean fullList) {
		this.sourceMembers = source;
		this.showAddButton = showAddButton;
		this.fullList = fullList;
		if (!removeMode) {
			if (fullList) {
				buildItemsWithCreator();
			} else {
				buildItems();
			}
		} else {
			buildPaddedItems();
		}
	}
	
	/**
	 * 正常创建条目,含删除按钮
	 */
	final void buildItemsWithCreator() {
		// While sourceMembers is null this does nothing and displayItems keeps its old contents.
		if (sourceMembers != null) {
			displayItems.clear();
			displayItems.addAll(sourceMembers);
			if (showAddButton) {
				MemberEntry addItem = new MemberEntry(groupData);
				addItem.flags = 1;
				displayItems.add(addItem);
			}
			
			//删除按钮,位于成员和添加按钮之后
			MemberEntry removeItem = new MemberEntry(groupData);
			removeItem.flags = 2;
			displayItems.add(removeItem);
			
			// columnCount must be above zero or this modulo throws. Example: 5 members plus the
			// add and remove cells give 7 items; with 4 columns 7 % 4 = 3, so 4 - 3 = 1 blank is
			// added, making two full rows of 8.
			int tailMiss = displayItems.size() % (columnCount);
			if (tailMiss != 0) {
				int miss = columnCount - tailMiss;
				
				for (int i = 0; i < miss; i++) {
					MemberEntry blankItem = new MemberEntry(groupData);
					blankItem.flags = 3;
					displayItems.add(blankItem);
				}
			}
		}
	}
	
	/**
	 * 正常创建条目
	 */
	final void buildItems() {
		if (sourceMembers != null) {
			displayItems.clear();
			displayItems.addAll(sourceMembers);
			if (showAddButton) {
				MemberEntry addItem = new MemberEntry(groupData);
				addItem.flags = 1;
				displayItems.add(addItem);
			}
			
			// Same padding as the creator variant, without the remove cell: 6 members plus the add
			// cell on 5 columns leave 7 % 5 = 2, so 3 blanks are added. An exact multiple adds
			// none.
			int tailMiss = displayItems.size() % (columnCount);
			if (tailMiss != 0) {
				int miss = columnCount - tailMiss;
				
				for (int i = 0; i < miss; i++) {
					MemberEntry blankItem = new MemberEntry(groupData);
					blankItem.flags = 3;
					displayItems.add(blankItem);
				}
			}
		}
	}
	
	/**
	 * 当前已经在删除模式下,填充所有条目(特别关注：此处已经不会添加[+]按钮)
	 */
	final void buildPaddedItems() {
		if (sourceMembers != null) {
			displayItems.clear();
			displayItems.addAll(sourceMembers);
			
			int tailMiss = displayItems.size() % (columnCount);

			// Unlike the other builds, an exact multiple still gets a whole row of blanks: 8
			// members on 4 columns add 4 blanks, and 7 members add 1. There is always at least one
			// blank cell to tap to leave remove mode.
			int miss = tailMiss == 0 ? columnCount : columnCount - tailMiss;
			
			for (int i = 0; i < miss; i++) {
				MemberEntry emptyItem = new MemberEntry(groupData);
				emptyItem.flags = 3;
				displayItems.add(emptyItem);
			}
		}
	}
	
	@Override
	public final int getCount() {
		return displayItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public final int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_ICON;
		} else {
			return TYPE_BUTTON;
		}
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final MemberEntry item = displayItems.get(position);
		// The type comes from the entry's flags, not from position: flags 0 takes the member
		// branch, and any other value (1, 2, 3) takes the button branch.
		int type = getItemViewType(item.flags);
		if (type == TYPE_ICON) {
			YuqunMemberViewHolder holder;
			// Button cells are inflated without a tag, so a recycled view that has no holder is
			// inflated again rather than cast.
			if (view == null || view.getTag() == null) {
				holder = new YuqunMemberViewHolder(this, (byte) 0);
				view = inflater.inflate(R.layout.yuyou_item_yuqun_icon, parent, false);
				holder.avatarView = (ImageView) view.findViewById(R.id.iv_icon);
				holder.titleText = (TextView) view.findViewById(R.id.tv_name);
				holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize);
				holder.container = view.findViewById(R.id.view_grid);
				holder.container.setOnClickListener(iconClickListener);
				holder.badge = new BadgeView(activity.application, holder.container);
				holder.badge.setBadgePosition(4);
				
				view.setTag(holder);
			} else {
				holder = (YuqunMemberViewHolder) view.getTag();
			}
			
			// A reused holder may still show the previous member's badge, so the badge is hidden
			// first and at most one branch below shows it again.
			holder.badge.hide();
			// The tag is set again on every bind because recycled views still carry the position
			// of their earlier cell.
			holder.container.setTag(position);
			
			holder.titleText.setText(StringHelper.buildSpannable(activity.application, item.productName, 0.4f));
			
			// roleFilter: 0 标记管理员, 1 标记老师/学生, 2 标记管理员/服务员
			if (removeMode) {
				holder.badge.setBackgroundResource(R.drawable.ic_yuquan_remove);
				holder.badge.show();
			} else if (item.role == 2) {
				holder.badge.setBackgroundResource(R.drawable.yuyou_ic_creator);
				holder.badge.show();
			} else if (roleFilter == 0) {
				if (item.role == 1) {
					holder.badge.setBackgroundResource(R.drawable.yuyou_ic_mgr);
					holder.badge.show();
				}
			} else if (roleFilter == 1) {
				if (item.roleEx == 2) {
					holder.badge.setBackgroundResource(R.drawable.yuyou_ic_student);
					holder.badge.show();
				} else if (item.roleEx == 3) {
					holder.badge.setBackgroundResource(R.drawable.yuyou_ic_teacher);
					holder.badge.show();
				}
			} else if (roleFilter == 2) {
				if (item.role == 1) {
					holder.badge.setBackgroundResource(R.drawable.yuyou_ic_mgr);
					holder.badge.show();
				} else if (item.roleEx == 1) {
					holder.badge.setBackgroundResource(R.drawable.yuyou_ic_waiter);
					holder.badge.show();
				}
			}
			
			imageLoader.loadSecondaryImage(holder.avatarView, item.productCode);
		} else {
			int flag = item.flags;
			// Synthetic cells are inflated fresh on every call. The blank image and null listener
			// are set before the switch so every case starts from the same state.
			view = inflater.inflate(R.layout.yuyou_item_yuqun_icon, parent, false);
			ImageView addImgView = (ImageView) view.findViewById(R.id.iv_icon);
			View anchorView = view.findViewById(R.id.view_grid);
			
			addImgView.setImageResource(R.drawable.ic_blank);
			anchorView.setOnClickListener(null);
			switch (flag) {
			case 1 :
				addImgView.setImageResource(R.drawable.ic_add);
				anchorView.setOnClickListener(addClickListener);
				break;
			case 2 :
				addImgView.setImageResource(R.drawable.ic_del);
				anchorView.setOnClickListener(deleteClickListener);
				break;
			// Flags 3, and any other value not matched above, get the blank listener, which leaves
			// remove mode when it is on.
			default :
				anchorView.setOnClickListener(blankClickListener);
				break;
			}
		}
		return view;
	}
}
