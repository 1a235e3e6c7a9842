/*
 * Binds one group's loaded Record to a detail screen and sends taps on its rows to editor, web and
 * donation activities. The constructor creates a YuqunInfoLoader, which fills info and then calls
 * onInfoLoaded, so the set and show methods read info and must run only after that callback. Each
 * set method looks up its views on first use and writes the text or image. Only when info.count
 * and info.key are both nonzero does it then switch the row's click handling on or off. Subclasses
 * decide which rows are editable and what the bottom button does.
 */
package com.cytanix.app.yuqun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.Go2WebActivity;
import com.cytanix.app.facework.Go2WebNActivity;
import com.cytanix.app.shezhi.MingpianActivity;
import com.cytanix.app.yuyou.EditClearActivity;
import com.cytanix.app.yuyou.EditCountActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuzhuang.YuzhuangDonationActivity;
import com.cytanix.app.yuzhuang.YuzhuangDonationDetailActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.provider.tables.QuanChats.RecordGroup;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.MessageDialog;

public abstract class YuqunDetailBinder implements View.OnClickListener {
	
	/**
	 * Host screen, which also supplies application, session, myRole and the update and toast calls
	 * used below.
	 */
	YuqunBaseActivity activity;
	long groupCode;
	/**
	 * Created on the first tap of the head row and dismissed by PhotoMenuItemListener before it
	 * acts.
	 */
	MessageDialog photoMenu;
	/**
	 * Replaced by YuqunInfoLoader on every load and null until the first load finishes.
	 */
	Record info;
	
	private View rootView;
	
	private Button bottomButton;
	private ImageView headImage;
	private TextView nameText, signText, stuNameText, classText, stuNumText, telText;
	private ImageView entityImage;
	private View webRow;
	
	/**
	 * Set to null by stopLoading, so later stopLoading calls do nothing.
	 */
	private YuqunInfoLoader loader;
	
	public YuqunDetailBinder(YuqunBaseActivity activity, View rootView, long groupCode) {
		this.activity = activity;
		this.rootView = rootView;
		this.groupCode = groupCode;
		// The selection matches the group's row by lCode, so groupCode 42 gives "lCode=42".
		this.loader = new YuqunInfoLoader(this, activity, RecordGroup.CONTENT_URI, "lCode=" + groupCode, null, null);
	}
	
	/**
	 * Called from onClick when the bottom button is tapped, which can only happen after it was
	 * enabled.
	 */
	protected abstract void onBottomClick();

	/**
	 * Called by the loader after each load, even when no row was found, so implementations must
	 * cope with a Record that only has id set.
	 */
	protected abstract void onInfoLoaded(Record info);
	
	public final void setBottomButton(String text, boolean enable) {
		// Without a nonzero count and key the button stays hidden and unbound. This check also
		// dereferences info, so calling before the first load throws.
		if (info.count == 0 || info.key == 0) return;
		
		if (bottomButton == null) {
			bottomButton = (Button) rootView.findViewById(R.id.btn_bottom);
			bottomButton.setVisibility(View.VISIBLE);
		}
		bottomButton.setText(text);
		
		// The Boolean tag remembers the last state applied, so a repeat call with the same enable
		// only updates the text. For example, calling with true twice sets the background and
		// listener once.
		Object object = bottomButton.getTag();
		if (object != null && object instanceof Boolean && (Boolean) object == enable) return;
		bottomButton.setTag(enable);
		
		if (enable) {
			bottomButton.setBackgroundResource(R.drawable.workchat_goa_btn_style2);
			bottomButton.setEnabled(true);
			bottomButton.setOnClickListener(this);
		} else {
			bottomButton.setBackgroundResource(R.drawable.basedl_bt_cancle);
			bottomButton.setEnabled(false);
		}
	}
	
	public final void setHeadImage(boolean enable) {
		if (headImage == null) {
			headImage = (ImageView) rootView.findViewById(R.id.iv_head);
		}
		// Decoded from the file stored for info.id on every call, and if decoding yields null the
		// previous image stays.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(activity.application, info.id));
		if (bitmap != null) {
			headImage.setImageBitmap(bitmap);
		}
		
		// The image above is refreshed regardless, and only the tappable state depends on count
		// and key.
		if (info.count == 0 || info.key == 0) return;
		
		Object object = headImage.getTag();
		if (object != null && object instanceof Boolean && (Boolean) object == enable) return;
		headImage.setTag(enable);
		
		// The detail arrow is set INVISIBLE rather than GONE, so it still takes up its space in
		// the row.
		View row = rootView.findViewById(R.id.rlyt_head);
		if (enable) {
			rootView.findViewById(R.id.iv_head_detail).setVisibility(View.VISIBLE);
			row.setEnabled(true);
			row.setOnClickListener(this);
		} else {
			rootView.findViewById(R.id.iv_head_detail).setVisibility(View.INVISIBLE);
			row.setEnabled(false);
		}
	}
	
	public final void stopLoading() {
		if (loader != null) {
			loader.destroyLoader();
			loader = null;
		}
	}
	
	public final void setNameView(boolean enable) {
		if (nameText == null) {
			nameText = (TextView) rootView.findViewById(R.id.tv_name);
		}
		// Renders the name with expression spans at the detail text size, passing 0.8f and true
		// through to ExpressionSpanHelper.
		ExpressionSpanHelper.setExpressionText(nameText, info.name, 0.8f, this.activity.getResources().getDimension(R.dimen.yufang_detail_text_size), true);
		
		if (info.count == 0 || info.key == 0) return;
		
		Object object = nameText.getTag();
		if (object != null && object instanceof Boolean && (Boolean) object == enable) return;
		nameText.setTag(enable);
		
		View row = rootView.findViewById(R.id.rlyt_name);
		if (enable) {
			rootView.findViewById(R.id.iv_name_detail).setVisibility(View.VISIBLE);
			row.setEnabled(true);
			row.setOnClickListener(this);
		} else {
			rootView.findViewById(R.id.iv_name_detail).setVisibility(View.INVISIBLE);
			row.setEnabled(false);
		}
	}
	
	public final void setEntityImage() {
		if (entityImage == null) {
			// The first call also shows the row and attaches the click listener whatever count and
			// key are, so any member can tap it.
			entityImage = (ImageView) rootView.findViewById(R.id.iv_entity);
			View row = rootView.findViewById(R.id.rlyt_entity);
			row.setVisibility(View.VISIBLE);
			row.setOnClickListener(this);
		}
		
		// Zero means no entity is set. The row stays visible with whatever image it had, and a tap
		// takes the createTime == 0 branch in onClick.
		if (info.createTime == 0) return;
		
		
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getEntityPath(activity.application, info.createTime, 0));
		if (bitmap != null) {
			entityImage.setImageBitmap(bitmap);	
		} else {
			if (info.count != 0 && info.key != 0) {
				// 更新实体图
				Object object = entityImage.getTag();
				// The Long tag stops repeated update requests for the same entity while its image
				// is still missing. With createTime 7 the first call tags 7 and requests once,
				// later calls skip, and a change to 8 requests again.
				if (!(object != null && object instanceof Long && (Long) object == info.createTime)) {
					entityImage.setTag(info.createTime);
					activity.updateEntityIcon(info.createTime);
				}
			}	
		}
	}
	
	public final void setSignView(boolean enable) {
		if (signText == null) {
			signText = (TextView) rootView.findViewById(R.id.tv_sign);
		}
		// Same rendering as the name, but for info.remark.
		ExpressionSpanHelper.setExpressionText(signText, info.remark, 0.8f, this.activity.getResources().getDimension(R.dimen.yufang_detail_text_size), true);
		
		if (info.count == 0 || info.key == 0) return;
		
		Object object = signText.getTag();
		if (object != null && object instanceof Boolean && (Boolean) object == enable) return;
		signText.setTag(enable);
		
		View row = rootView.findViewById(R.id.rlyt_sign);
		if (enable) {
			rootView.findViewById(R.id.iv_sign_detail).setVisibility(View.VISIBLE);
			row.setEnabled(true);
			row.setOnClickListener(this);
		} else {
			rootView.findViewById(R.id.iv_sign_detail).setVisibility(View.INVISIBLE);
			row.setEnabled(false);
		}
	}
	
	public final void showWebRow() {
		// Only the first call looks the row up, shows it and binds the click, so later calls do
		// nothing.
		if (webRow == null) {
			webRow = rootView.findViewById(R.id.rlyt_web);
			webRow.setVisibility(View.VISIBLE);
			webRow.setOnClickListener(this);
		}
	}
	
	public final void setStudentViews(boolean enable) {
		if (stuNameText == null) {
			stuNameText = (TextView) rootView.findViewById(R.id.tv_stuname);
			classText = (TextView) rootView.findViewById(R.id.tv_class);
			stuNumText = (TextView) rootView.findViewById(R.id.tv_stunum);
			telText = (TextView) rootView.findViewById(R.id.tv_tel);
			// The whole student block is made visible once, together with the first lookup.
			rootView.findViewById(R.id.llyt_stu_detail).setVisibility(View.VISIBLE);
		}
		// With no TLV data the four fields keep their previous text.
		if (info.extra != null) {
			ExpressionSpanHelper.setExpressionText(stuNameText, info.extra.first, 0.8f, this.activity.getResources().getDimension(R.dimen.yufang_detail_text_size), true);
			classText.setText(info.extra.second);
			stuNumText.setText(info.extra.third);
			telText.setText(info.extra.fourth);
		}
		
		if (info.count == 0 || info.key == 0) return;
		
		// One tag on stuNameText tracks all four student rows, so they are always switched
		// together.
		Object object = stuNameText.getTag();
		if (object != null && object instanceof Boolean && (Boolean) object == enable) return;
		stuNameText.setTag(enable);
		
		View nameRow = rootView.findViewById(R.id.rlyt_stuname);
		View classRow = rootView.findViewById(R.id.rlyt_class);
		View numRow = rootView.findViewById(R.id.rlyt_stunum);
		View telRow = rootView.findViewById(R.id.rlyt_tel);
		if (enable) {
			rootView.findViewById(R.id.iv_stuname).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_class).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_stunum).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_tel).setVisibility(View.VISIBLE);
			nameRow.setEnabled(true);
			classRow.setEnabled(true);
			numRow.setEnabled(true);
			telRow.setEnabled(true);
			nameRow.setOnClickListener(this);
			classRow.setOnClickListener(this);
			numRow.setOnClickListener(this);
			telRow.setOnClickListener(this);
		} else {
			rootView.findViewById(R.id.iv_stuname).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.iv_class).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.iv_stunum).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.iv_tel).setVisibility(View.INVISIBLE);
			nameRow.setEnabled(false);
			classRow.setEnabled(false);
			numRow.setEnabled(false);
			telRow.setEnabled(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_head: {
			// Built lazily and kept so PhotoMenuItemListener can dismiss it, and on later taps it
			// is shown again only if it is not already showing. The strings and icons line up with
			// the listener's positions 0 and 1, and position 2 has no case there.
			if (photoMenu == null) {
				String[] strs = activity.getResources().getStringArray(R.array.set_personalmessage_arrays);
				int[] icons = new int[] {R.drawable.app_paizhao_icon, R.drawable.app_zhaopian_icon, R.drawable.yuquan_cancel_icon};
				photoMenu = new MessageDialog(activity, strs, icons, 2);
				photoMenu.setItemClickListener(new PhotoMenuItemListener(this));
			} else {
				if (!photoMenu.isShowing()) photoMenu.show();
			}
		}
			break;
		case R.id.rlyt_name: {
			Intent it = new Intent(activity, EditClearActivity.class);
			it.putExtra("flag", 801);
			// The loader sets info.id to groupCode, so this passes the same value as the student
			// cases below.
			it.putExtra("groupCode", info.id);
			it.putExtra("info", info.name);
			activity.startActivity(it);
		}
			break;
		case R.id.btn_bottom:
			this.onBottomClick();
			break;
		case R.id.rlyt_yuqun_zxing: {
			Intent intent = new Intent(activity, MingpianActivity.class);
			// Sends the group code, plus info.key under "code".
			intent.putExtra("groupCode", groupCode);
			intent.putExtra("code", info.key);
			activity.startActivity(intent);
		}
			break;
		case R.id.rlyt_web: {
			String address = null;
			int key = 0;
			// The session picks the URL resource and the test-server flag picks its test variant,
			// so session 13 on the test server uses facekeep_web_url_invite_test. Any other
			// session leaves key at 0 and the tap does nothing.
			switch (activity.session) {
			case 19:
				if (activity.application.isTestServer()) key = R.string.work_web_url_test;
				else key = R.string.work_web_url;
				break;
			case 13:
				if (activity.application.isTestServer()) key = R.string.facekeep_web_url_invite_test;
				else key = R.string.facekeep_web_url_invite;
				break;
			case 9:
				if (activity.application.isTestServer()) key = R.string.facesale_web_url_setwaiter_test;
				else key = R.string.facesale_web_url_setwaiter;
				break;
			case 3:
				if (activity.application.isTestServer()) key = R.string.facework_web_url_test;
				else key = R.string.facework_web_url;
				break;
			}
			if (key != 0) {
				address = activity.getResources().getString(key);
				// Only session 19 goes to Go2WebNActivity, which also gets iDept and iTeam of 2,
				// while the others use Go2WebActivity with just groupCode and url.
				if (activity.session == 19) {
					Intent it = new Intent(activity, Go2WebNActivity.class);
					it.putExtra("groupCode", groupCode);
					it.putExtra("url", address);
					it.putExtra("iDept", 2);
					it.putExtra("iTeam", 2);
					activity.startActivity(it);
				} else {
					Intent it = new Intent(activity, Go2WebActivity.class);
					it.putExtra("groupCode", groupCode);
					it.putExtra("url", address);
					activity.startActivity(it);
				}
			}
		}
			break;
		case R.id.rlyt_stuname: {
			Intent it = new Intent(activity, EditClearActivity.class);
			it.putExtra("flag", 909);
			it.putExtra("groupCode", groupCode);
			// When extra is null the "info" extra is left out, so the editor starts without a
			// current value.
			if(info.extra != null){
				it.putExtra("info", info.extra.first);
			}
			activity.startActivity(it);
		}
			break;
		case R.id.rlyt_class: {
			Intent it = new Intent(activity, EditClearActivity.class);
			it.putExtra("flag", 910);
			it.putExtra("groupCode", groupCode);
			if(info.extra != null){
				it.putExtra("info", info.extra.second);
			}
			activity.startActivity(it);
		}
			break;
		case R.id.rlyt_stunum: {
			Intent it = new Intent(activity, EditClearActivity.class);
			it.putExtra("flag", 911);
			it.putExtra("groupCode", groupCode);
			if(info.extra != null){
				it.putExtra("info", info.extra.third);
			}
			activity.startActivity(it);
		}
			break;
		case R.id.rlyt_tel: {
			Intent it = new Intent(activity, EditClearActivity.class);
			it.putExtra("flag", 912);
			it.putExtra("groupCode", groupCode);
			if(info.extra != null){
				it.putExtra("info", info.extra.fourth);
			}
			activity.startActivity(it);
		}
			break;
		case R.id.rlyt_sign: {
			Intent it = new Intent(activity, EditCountActivity.class);
			it.putExtra("flag", 803);
			it.putExtra("groupCode", info.id);
			it.putExtra("info", info.remark);
			activity.startActivity(it);
		}
			break;
		case R.id.rlyt_entity: {
			// myRole is set by the loader from bits 2 and 3 of the loaded kind flag, and only role
			// 2 reaches the donation screens.
			if (activity.myRole == 2) {
				// 捐赠
				Intent intent;
				// Without an entity the donation screen gets the group code. With one, the detail
				// screen gets the entity code as "code" and the group code as "info".
				if (this.info.createTime == 0) {
					intent = new Intent(activity, YuzhuangDonationActivity.class);
					intent.putExtra("code", groupCode);
				} else {
					intent = new Intent(activity, YuzhuangDonationDetailActivity.class);
					intent.putExtra("code", info.createTime);
					intent.putExtra("info", groupCode);
				}
				// SINGLE_TOP reuses the target if it is already on top of the stack instead of
				// stacking a copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			} else {
				// Other roles get a toast when no entity is set, and otherwise YuyouNavigator
				// opens the entity detail with false.
				if (info.createTime == 0) {
					activity.toastNow("群主暂未设置赞助商户");
				} else {
					YuyouNavigator.startYuzhangDetail(activity, info.createTime, false);
				}
			}
		}
			break;
		}
	}
}
