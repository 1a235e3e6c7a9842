/*
 * Lists who receives a name card in the current chat: one row for a personal chat, or one row per
 * member for a group chat. onBeforeReload takes the ChatParams from the data owner and makes an
 * empty member list. For a group chat, getPageSize fills that list, and onLoadStateChanged reads
 * it, so getPageSize has to run first. Each row holds a nickname and an lCode. getView shows the
 * name, or lCode as a fallback, and an avatar from a weak-reference cache that recycleAvatars
 * frees.
 */
package com.cytanix.util.chat.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.HashEasyMap;
import com.cytanix.common.widget.adapter.SimpleEasyAdapter;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Detail;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ContactSendAdapter extends SimpleEasyAdapter{

	private final String tag = "ChatNameCardSendContactAdapter"; 
	private ChatParams chatParams;
	private ArrayList<Detail> members;
	/**
	 * Context kept from the constructor; getView reads the name text size from it.
	 */
	private Context adapterContext;

	private Map<String, WeakReference<Bitmap>> bitmapCache;
	
	public ContactSendAdapter(Context context, ChatParams params) {
		super(context, params);
		adapterContext = context;
	}
	
	@Override
	protected final void onLoadStateChanged(ThreadState state) {
		// In a personal chat, the single row is built from the chat's title and sender code.
		if (ChatParams.isPersonalChat(context, chatParams.sSession)) {
			HashEasyMap map = new HashEasyMap();
			map.putValue("nickname", chatParams.strTile);
			map.putValue("lCode", String.valueOf(chatParams.lSenderCode));
			getData().addPending(map);
		} else if (ChatParams.isGroupChat(context, chatParams.sSession)) {
			for (int i = 0; i < members.size(); i++) {
				HashEasyMap map = new HashEasyMap();
				String nickname = members.get(i).text;
				if (TextUtils.isEmpty(nickname)) {
					nickname = FriendDataHelper.getFriendNote(
							(AppCore) context.getApplicationContext(),
							members.get(i).id);
				}
				// The nickname may still be empty here, and getView then shows lCode.
				map.putValue("nickname", nickname);
				map.putValue("lCode", String.valueOf(members.get(i).id));
				getData().addPending(map);
			}
		}
	}
	
	@Override
	protected final void setLoadFlags(boolean preSuccess, boolean nexSuccess) {
		// DO NOTHING
	}

	@Override
	protected final void onBeforeReload() {
		bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
		// The data owner is this chat's ChatParams; the other load methods read chatParams, so
		// this step has to come first.
		chatParams = (ChatParams) getData().getOwner();
		// A new list on each reload keeps members from an earlier load out of this one.
		members = new ArrayList<Detail>();
	}

	@Override
	protected final int getPageSize() {
		// A personal chat counts one row; a group chat loads members as a side effect and returns
		// their count. Any other session returns members.size(), which is 0 while nothing has
		// filled the list.
		if (ChatParams.isPersonalChat(context, chatParams.sSession)) {
			return 1;
		} else if (ChatParams.isGroupChat(context, chatParams.sSession)) {
			QuanGroupDao.loadRoomMembers(context, chatParams.lGroup, members);
		}
		return members.size();
	}

	@Override
	protected final void onDataRefreshed() {
		// DO NOTHING
	}
	
	@Override
	protected final void onDataLoaded(int threadId) {
		// DO NOTHING
	}

	/** 资源回收 */
	public final void recycleAvatars() {
		// Recycles each bitmap still alive in the cache and clears the map; does nothing if no
		// reload has created the cache.
		if (bitmapCache != null) {
			for (String key : bitmapCache.keySet()) {
				if (bitmapCache.get(key) != null 
						&& bitmapCache.get(key).get() != null 
						&& !bitmapCache.get(key).get().isRecycled()) {
					bitmapCache.get(key).get().recycle();
				}
			}
			bitmapCache.clear();
		}
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SendContactViewHolder holder = null;
		// The holder is stored as the view's tag, so a recycled row needs no new findViewById
		// calls.
		if (convertView == null) {
			holder = new SendContactViewHolder(this);
			convertView = View.inflate(context, LayoutIds2.am, null);
			holder.avatar = (ImageView) convertView.findViewById(ViewIds.cy);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.dV);
			holder.nicknameView = (TextView) convertView.findViewById(ViewIds.dK);
			holder.lCodeView = (TextView) convertView.findViewById(ViewIds.ee);
			holder.extraView = (TextView) convertView.findViewById(ViewIds.dU);
			holder.extraView.setVisibility(View.VISIBLE);
			holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.M);
			convertView.setTag(holder);
		} else {
			holder = (SendContactViewHolder) convertView.getTag();
		}
		
		if (position % 2 == 0) {
			convertView.setBackgroundResource(DrawableRes.cJ);
		} else {
			convertView.setBackgroundResource(DrawableRes.cI);
		}

		String nickname = getItemValue(position, "nickname");
		String lCode = getItemValue(position, "lCode");
		// Blank or whitespace-only nicknames fall back to lCode; for example, "  " shows the code.
		String name = nickname == null || nickname.trim().equals("") ? lCode : nickname;
		float size = adapterContext.getResources().getDimension(DimenRes.r);
		ExpressionSpanHelper.setExpressionText(holder.nameView, name, 0.8f, size, true);
		boolean flag = false;
		// Reuses a live, unrecycled cached bitmap; otherwise it decodes the avatar from the head
		// directory and caches it.
		if (bitmapCache.get(lCode) != null && bitmapCache.get(lCode).get() != null && !bitmapCache.get(lCode).get().isRecycled()) {
			holder.avatar.setImageBitmap(bitmapCache.get(lCode).get());
			flag = true;
		} else {
			Bitmap bitmap = BitmapUtils.decodeFile(((AppCore) context.getApplicationContext()).getHeadPath(0) + File.separator + lCode);
			if (bitmap != null) {
				bitmapCache.put(lCode, new WeakReference<Bitmap>(bitmap));
				holder.avatar.setImageBitmap(bitmapCache.get(lCode).get());
				flag = true;
			}
		}
		// Each path sets an avatar, so a recycled row never keeps the previous contact's image.
		if (!flag) {
			holder.avatar.setImageResource(DrawableRes.aR);
		}
		return convertView;
	}

}
