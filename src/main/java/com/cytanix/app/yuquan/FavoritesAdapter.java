/*
 * Shows favorited entries as rows that slide sideways to reveal a delete button. fillItem turns
 * each cursor row into a FavoritesItem by column name, and getView binds either text or a cached
 * image depending on the entry's flag. Each row's slide view reports openings to handle(), which
 * closes the row opened before it, so at most one row stays open; resetScroll closes that row from
 * outside. Deleting is offered only for the signed-in account's own list and goes through the
 * inherited confirmOperation.
 */
package com.cytanix.app.yuquan;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.fragment.YuquanBaseAdapter;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.SpanClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Method;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FavoritesAdapter extends YuquanBaseAdapter implements HorizontalSlideScrollView.OnScrollOpen {
	
    private final String tagName = "ShoucangAdapter";
    // Account whose favorites are listed; compared with the signed-in account to decide whether
    // rows get a delete button.
    private long userCode;
    // Row most recently reported open, kept so it can be slid shut when another row opens or on
    // resetScroll.
    private HorizontalSlideScrollView openScrollView;
	// Parameter types of setOverScrollMode, found by reflection on the first bind and then reused
	// for every row.
	private Class[] mSetOverScrollModeParamTypes;
	
	public FavoritesAdapter(Context context, SpanClickListener spanClickListener, YuquanCallback callback, long userCode) {
		super(context, spanClickListener, callback);
		this.userCode = userCode;
	}
	
	// Slides the remembered row back to offset 0; it does nothing when no row is tracked or that
	// row is already closed.
	final void resetScroll() {
		if (openScrollView != null && openScrollView.getScrollX() != 0) {
			openScrollView.smoothScrollTo(0, 0);
		}
	}
	
	// Lets the delete listener reach the inherited confirmation
	final void deleteItem(ViewState item, long newMessageCode) {
		confirmOperation(item, newMessageCode, 2);
	}
	
	// Called when a row's slide view opens. A repeat report for the same row returns early;
	// otherwise the previous row is scrolled shut if it is open, and the new one is remembered.
	@Override
    public void handle(HorizontalSlideScrollView onOpenScrollView) {
    	if (this.openScrollView != null) {
			if (this.openScrollView == onOpenScrollView) {
				return;
			}
			if (this.openScrollView.getScrollX() != 0) {
				this.openScrollView.smoothScrollTo(0, 0);
			}
    	}
    	this.openScrollView = onOpenScrollView;
    }
	
	// Reuses the FavoritesViewHolder stored in the row's tag, resets the per-row state, then binds
	// by iFlag: 0 shows emoji-parsed text with tap-to-open and a long-press menu, and 1 shows a
	// locally cached image.
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FavoritesItem item = (FavoritesItem)items.get(position);
		long lNewMessageCode = item.info.newMessageCode;
		long lMessageCode = item.info.messageCode;
		long lOwnerCode = item.info.ownerCode;
		String strDate = item.info.date;
		String strContent = item.info.content;
		String strNickName = item.info.owner;
		int iType = item.info.type;
		int iFlag = item.info.flag;
		
		final FavoritesViewHolder holder;
		if (convertView == null) {
			holder = new FavoritesViewHolder(this);
			convertView = View.inflate(context, R.layout.yuquan_item_favorites, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.usernameView = (TextView) convertView.findViewById(R.id.tv_username);
			holder.userIcon = (MyImageView) convertView.findViewById(R.id.iv_usericon);
			holder.contentImage = (MyImageView) convertView.findViewById(R.id.iv_content);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.scrollView = (HorizontalSlideScrollView) convertView.findViewById(R.id.sv);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.btn_delete);
			// The item content is set to the full screen width, so the delete button after it
			// stays off-screen until the row is slid.
			LinearLayout.LayoutParams itemParams = (android.widget.LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			itemParams.width = DateUtils.getScreenWidth(context);
			holder.itemLayout.setLayoutParams(itemParams);
			convertView.setTag(holder);
		} else {
			holder =(FavoritesViewHolder)convertView.getTag();
		}
		//清除原来的状态
		holder.scrollView.setEnabled(true);
		holder.scrollView.setSmoothScrollingEnabled(true);
		disableOverScroll(holder.scrollView);
		int deleteWidth;
		// The button is 70dp wide only on the signed-in account's own favorites. Other users'
		// lists get width 0, so sliding reveals no button.
		if (userCode == application.getAccountCode()) {
			deleteWidth = DateUtils.dp2px(context, 70.0F);
    	} else {
    		deleteWidth = 0;
    	}
		LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) holder.deleteButton.getLayoutParams();
		deleteParams.width = deleteWidth;
		holder.deleteButton.setLayoutParams(deleteParams);
		
		// Registers the delete width and this adapter; the adapter, as the OnScrollOpen, receives
		// handle() when the row opens.
		holder.scrollView.setOnScrollStopListner(deleteWidth, this);
		// A new listener on every bind captures the current item, so a recycled row deletes the
		// entry it now shows.
		holder.deleteButton.setOnClickListener(new FavoritesDeleteClickListener(this, holder.scrollView, item));
		
		loadHeadImage(holder.userIcon, lOwnerCode, true);
		SpannableString spannableString = YuquanHelper.parseEmoji(context, strNickName);
		YuquanHelper.setLinkText(spannableString, lOwnerCode, holder.usernameView, view);
		
		// Cleared first because a recycled row may still hold an old date; a null or empty date
		// leaves it blank.
		holder.dateView.setText("");
		if (!"".equals(strDate) && null != strDate) {
			holder.dateView.setText(DateUtils.formatRelativeWithDay(context, strDate));
		}
		
		// Both content views start hidden and only the branch matching iFlag makes one visible, so
		// a recycled row shows neither until it is bound again.
		holder.contentText.setVisibility(View.GONE);
		holder.contentImage.setVisibility(View.GONE);
		
		if (iFlag == 0) {
			SpannableString spanText = YuquanHelper.parseEmoji(context, strContent);
			// Null or empty text leaves the view hidden, but its click and long-press listeners
			// are still set.
			if (strContent != null && !"".equals(strContent)) {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(spanText);
				holder.contentText.setAutoLinkMask(15);
			}
			holder.contentText.setOnClickListener(new OpenContentClickListener(this, lNewMessageCode));
			holder.contentText.setOnLongClickListener(new FavoritesContentLongClickListener(this, item, lOwnerCode));
		} else if (iFlag == 1) {
			String imagePath;
			// The path arguments depend on iType: 134 asks for (3, 3), and any other type asks for
			// (4, 0).
			if (iType == 134) {
				imagePath = AppStorage.getPhotoPathByType(application, lNewMessageCode, 3, 3);
				AppStorage.getPhotoPathByType(application, lNewMessageCode, 1, 3);
			} else {
				imagePath = AppStorage.getPhotoPathByType(application, lNewMessageCode, 4, 0);
				AppStorage.getPhotoPathByType(application, lNewMessageCode, 1, 0);
			}

			if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
				holder.contentImage.setVisibility(View.VISIBLE);
				imagePath = "file:///" + imagePath;
				ImageLoader.getInstance().displayImage(imagePath, holder.contentImage, stubImageOptions);
				// Entries of type 146 show the image without a tap callback; all other types open
				// the image viewer.
				if (iType == 146) {
					holder.contentImage.setCallBackClick(null);
				} else {
					holder.contentImage.setCallBackClick(new FavoritesImageClickListener(this, position, lNewMessageCode));
				}
			}
		}
		return convertView;
	}
	
	// Calls setOverScrollMode on the slide view's superclass by reflection, passing 2, the value
	// of View.OVER_SCROLL_NEVER. The parameter types come from scanning that class's declared
	// methods on the first call. Exceptions are caught, so binding goes on.
	private void disableOverScroll(HorizontalSlideScrollView scrollview) {
		try {
			Class clazz = scrollview.getClass().getSuperclass();
			if (mSetOverScrollModeParamTypes == null) {
				Method[] methods = clazz.getDeclaredMethods();
				for (int i = 0; i < methods.length; i++) {
					if (methods[i].getName().equals("setOverScrollMode")) {
						mSetOverScrollModeParamTypes = methods[i].getParameterTypes();
					}
				}
			}
			Method setOverScrollMode = clazz.getMethod("setOverScrollMode", mSetOverScrollModeParamTypes);
			int value = 2;
			setOverScrollMode.invoke(scrollview, value);
		} catch (Exception e) {
			String err = "Exception:"+e;
		}
	}

	// Fills one FavoritesItem from the current cursor row, creating it when result is null. When
	// no display name is found the owner code is used as the name, so owner 1024 appears as
	// "1024".
	@Override
	protected final ViewState fillItem(Cursor cursor, ViewState result) {
	    if (null == result) {
	        result = new FavoritesItem(this);
	    }
	    
	    ((FavoritesItem)result).rowId = cursor.getInt(cursor.getColumnIndex("_id"));
	    ((FavoritesItem)result).info.messageCode = cursor.getLong(cursor.getColumnIndex("lMessageCode"));
	    ((FavoritesItem)result).info.newMessageCode = cursor.getLong(cursor.getColumnIndex("lNewMessageCode"));
	    long ownercode = cursor.getLong(cursor.getColumnIndex("lOwnerCode"));
	    String name = FriendDataHelper.getPlayerDisplayName(context, ownercode);
	    if (TextUtils.isEmpty(name)) name = String.valueOf(ownercode);
	    ((FavoritesItem)result).info.ownerCode = ownercode;
	    ((FavoritesItem)result).info.owner = name;
	    ((FavoritesItem)result).info.content = cursor.getString(cursor.getColumnIndex("strContent"));
	    ((FavoritesItem)result).info.date = cursor.getString(cursor.getColumnIndex("strDate"));
	    ((FavoritesItem)result).info.type = cursor.getInt(cursor.getColumnIndex("iType"));
	    ((FavoritesItem)result).info.flag = cursor.getInt(cursor.getColumnIndex("iFlag"));
	    return result;
	}
	
	// Empty: favorites rows are not refreshed in place from a cursor.
	@Override
	protected void refreshItemAt(Cursor cursor, Handler handler) {
	}
}
