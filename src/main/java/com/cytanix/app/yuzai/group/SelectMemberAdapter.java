/*
 * Feeds the member picker list. loadMembers turns cursor rows into MemberItems, sorts them by
 * pinyin initial and drops repeated members. allMembers keeps the full set, and visibleMembers
 * holds what the list shows; applyFilter and resetFilter rebuild it. getView binds visibleMembers
 * and tags each state view with its position. It also loads avatars from disk into a cache that
 * release recycles.
 */
package com.cytanix.app.yuzai.group;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class SelectMemberAdapter extends BaseAdapter {

	YuzaiMiSelectMemberActivity activity;
	
	/**
	 * Shared decode options for every avatar. RGB_565 uses two bytes per pixel instead of four.
	 */
	private BitmapFactory.Options bitmapOptions;
	/**
	 * Decoded avatars keyed by member code. Only successful decodes are stored, so a missing file
	 * is checked again on each bind.
	 */
	private HashMap<Long, Bitmap> avatarCache;
	private float textSize;

	private long groupCode;
	
	private ArrayList<MemberItem> allMembers;
	ArrayList<MemberItem> visibleMembers;
	
	private View.OnClickListener itemClickListener = new MemberActionListener(this);
	
	public SelectMemberAdapter(YuzaiMiSelectMemberActivity activity, long groupCode) {
		this.activity = activity;
		this.groupCode = groupCode;
		
		// The name text is 96% of the chat content size; for example, 20px gives 19.2px.
		this.textSize = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
		
		this.bitmapOptions = new BitmapFactory.Options();
		this.bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		this.bitmapOptions.inPurgeable = true;
		this.bitmapOptions.inInputShareable = true;
		
		this.avatarCache = new HashMap<Long, Bitmap>();

		this.allMembers = new ArrayList<MemberItem>();
		this.visibleMembers = new ArrayList<MemberItem>();
	}
	
	/**
	 * Recycles every cached bitmap and empties both lists, after which getCount returns 0.
	 */
	final void release() {
		if (avatarCache != null) {
			Bitmap bm;
			for (long code : avatarCache.keySet()) {
				bm = avatarCache.get(code);
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
				}
			}
			avatarCache.clear();
		}

		if (allMembers != null) allMembers.clear();
		if (visibleMembers != null) visibleMembers.clear();
		
		bitmapOptions = null;
	}
	
	/**
	 * 加载成员
	 */
	final void loadMembers(Cursor c) {
		allMembers.clear();
		visibleMembers.clear();

		MemberItem memberItem;
		String remark;
		short type;
		
		// The cursor must already be on a row. A continue here jumps to moveToNext, so a member
		// with no name in the row or in friend data is skipped.
		do {
			memberItem = new MemberItem(this);
			memberItem.memberCode = c.getLong(c.getColumnIndex("lMemberCode"));
			memberItem.name = c.getString(c.getColumnIndex("strName"));
			if (StringHelper.isBlank(memberItem.name)) {
				memberItem.name = FriendDataHelper.getFriendName(activity.application, memberItem.memberCode);
				if (StringHelper.isBlank(memberItem.name)) {
					continue;
				}
			}
			
			remark = memberItem.name;
			type = c.getShort(c.getColumnIndex("sData"));
			// derive the member's code from the group code bits and the member's sData value
			memberItem.groupCode = groupCode & 0x3fffffc00000000L;
			// Keeps bits 0 to 18 and 34 to 57 of the group code and puts the low 15 bits of sData
			// into bits 19 to 33. For example, sData 3 adds 3 << 19 = 0x180000.
			memberItem.groupCode += (groupCode & 0x7ffffL) + (((long) type << 19) & 0x3fff80000L);
			// Bits 58 and up are zero after the masks, so this addition sets bits 58 and 59 with
			// no carry into the parts below.
			memberItem.groupCode += 864691128455135232L;
			
			memberItem.sortKey = DateUtils.getPinyinInitial(remark);
			// indexOfLetter matches against this first character of the sort key.
			memberItem.letter = "" + memberItem.sortKey.charAt(0);
			
			allMembers.add(memberItem);
		} while (c.moveToNext());
		
		Collections.sort(allMembers, new MemberNameComparator(this));
		
		long memberCode = 0;
		MemberItem preItem;
		for (int i = 0; i < allMembers.size(); i++) {
			preItem = allMembers.get(i);
			if (preItem.memberCode == memberCode) {
				// duplicate member: remove it from the stored group members
				QuanGroupDao.removeRoomMember(activity.application, groupCode, preItem.memberCode);
				// i-- keeps the index on the entry that slid into the removed slot. Stripes use
				// the index after removal, so A, A, B gives item2 to A and item1 to B.
				allMembers.remove(i--);
				continue;
			} else {
				memberCode = preItem.memberCode;
			}
			
			if (i % 2 == 0) {
				preItem.background = R.drawable.yuxin_item2;
			} else {
				preItem.background = R.drawable.yuxin_item1;
			}
		}
		
		this.visibleMembers.addAll(allMembers);
		this.notifyDataSetChanged();
	}

	/**
	 * 重新设置过滤
	 */
	final void resetFilter() {
		this.visibleMembers.clear();
		this.visibleMembers.addAll(allMembers);
		
		this.notifyDataSetChanged();
	}

	/**
	 * 应用过滤
	 */
	final void applyFilter(String filter) {
		this.visibleMembers.clear();
		
		MemberItem memberItem;
		for (int i = 0; i < allMembers.size(); i++) {
			memberItem = allMembers.get(i);
			// Case-sensitive substring match on the name only, not on sortKey or letter.
			if (memberItem.name.contains(filter)) {
				this.visibleMembers.add(memberItem);
			}
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * 清除所有
	 */
	final void clearAll() {
		allMembers.clear();
		visibleMembers.clear();
		
		SelectMemberAdapter.this.notifyDataSetChanged();
	}
	
	/**
	 * 查找字母所在位置
	 */
	final int indexOfLetter(String letter) {
		// Searches visibleMembers, so it follows the active filter; returns -1 when no row has the
		// letter.
		for (int i = 0; i < visibleMembers.size(); i++) {
			if (letter.equals(visibleMembers.get(i).letter)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final int getCount() {
		return this.visibleMembers.size();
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		
		if (convertView == null) {
			holder = new MemberViewHolder(this);
			convertView = View.inflate(activity, R.layout.yuzai_item_select, null);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
			// The listener is attached once per inflated row, while the position tag below is
			// refreshed on every bind.
			holder.stateView.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		
		// Reset to the default head first, so a reused row never keeps the previous member's
		// avatar when no image is cached or decoded.
		holder.headView.setImageResource(R.drawable.ic_head_default);
		holder.stateView.setTag(position);
		
		MemberItem memberItem = visibleMembers.get(position);
		convertView.setBackgroundResource(memberItem.background);
		String remark = memberItem.name;
		ExpressionSpanHelper.setExpressionText(holder.nameView, remark, 0.8f, textSize, true);
		
		if (avatarCache.containsKey(memberItem.memberCode)) {
			holder.headView.setImageBitmap(avatarCache.get(memberItem.memberCode));
		} else {
			final String path = AppStorage.getBasePath(activity.application, memberItem.memberCode);
			File file = new File(path);
			if (file.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
				if (bitmap != null) {
					holder.headView.setImageBitmap(bitmap);
					avatarCache.put(memberItem.memberCode, bitmap);
				}
			}
		}
		
		return convertView;
	}
}
