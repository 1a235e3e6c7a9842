/*
 * Backs an award-wall picture preview. parseBundleData reads the owner code, the show-right flag
 * and the award list from the bundle. One test, "viewer is the owner or the flag is set", then
 * decides three things: whether the title-bar more button is shown, whether the menu has a fourth
 * delete entry, and whether clicking the button opens the popup. For each page, the image is
 * requested from a URL built from the award's code, path and file name. The bottom bar shows the
 * cached praise count, then asks AwardEngine for fresh praise state through PraiseCallback.
 * Sharing, menu picks and long presses go to callback objects that hold this model.
 */
package com.cytanix.app.awawds.walls;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.awawds.data.AwardEngine;
import com.cytanix.app.awawds.data.AwardInfo;
import com.cytanix.app.chat.dialog.common.ListDialog;
import com.cytanix.app.widgets.imageurl.FeedImageUrls;
import com.cytanix.app.widgets.popup.IconPopupMenu;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.image.preview.PreviewCallback;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.cytanix.app.widgets.image.preview.gallery.ImageGalleryView;
import com.cytanix.app.widgets.image.preview.model.AbsPicturePreviewModel;
import com.b.a.b.f_2;
import com.b.a.b.g_2;

import java.util.ArrayList;

public class AwardsWallsModel extends AbsPicturePreviewModel {
	/**传来人*/
	public static String AWARDS_FORM_CODE = "awards_from_code";
	public static String AWARDS_DATA = "awards_data";
	public static String AWARDS_SHOWRIGHT = "awards_show_right";
	
	/**
	 * Position of the page whose image was last requested; stays -1 until selectDisplayImage runs.
	 */
	int mPicPosition = -1;
	AwardEngine mAwardsCmdUtil = new AwardEngine();
	f_2 mBuilder;
	
	private ImageView mRightIv;
	private IconPopupMenu popuWindow;
	private boolean isShowRight;
	private String[] stringArray;
	private int[] mDrawablesId;
	
	ImageView mPraiseIv;
	TextView mPraiseTv;
	
	long personCode;
	
	PicturePreviewActivity mActivity;
	public AwardsWallsModel(Context context, Handler handler,
			PreviewCallback callBack, Intent intent) {
		super(context, handler, callBack, intent);
		
		// The context must be a PicturePreviewActivity, or this cast throws ClassCastException;
		// the activity is kept for popups, dialogs and resources.
		mActivity = (PicturePreviewActivity) context;
		mBuilder = new f_2()
		.a(R.drawable.ic_image_loading)
		.a(true)
		.a(com.b.a.b.a.e.IN_SAMPLE_INT);
	}

	@Override
	protected void parseBundleData() {
		// getLong returns 0 when the key is absent, so a missing code only matches an account code
		// of 0.
		personCode = mBundle.getLong(AWARDS_FORM_CODE);
		isShowRight = mBundle.getBoolean(AWARDS_SHOWRIGHT);
		// Both branches keep icons and labels index-aligned: four entries with delete last for the
		// owner or when the flag is set, otherwise three.
		if (personCode == BaseApp.getApplication().getAccountCode() || isShowRight) {
			mDrawablesId = new int[]{R.drawable.ic_menu_pop_wechat_friend_black,
									 R.drawable.ic_menu_pop_wechat_cycle_black, 
									 R.drawable.ic_menu_pop_save_black,
									 R.drawable.ic_menu_pop_delete_black};
			stringArray = new String[]{"微信好友","微信朋友圈","保存到手机","删除"};
		}else {
			mDrawablesId = new int[]{R.drawable.ic_menu_pop_wechat_friend_black,
									 R.drawable.ic_menu_pop_wechat_cycle_black, 
									 R.drawable.ic_menu_pop_save_black};
			stringArray = new String[]{"微信好友","微信朋友圈","保存到手机"};
		}
		// Raw cast of the serialized list; if the extra is absent this is null and every later
		// get(position) throws.
		mPicInfos = (ArrayList) mBundle.getSerializable(AWARDS_DATA);
		
	}

	public void selectDisplayImage(int position, AwardInfo picInfo, GalleryItem mCurrentItem) {
		// 网络图片加载
		mPicPosition = position;
		// The picInfo argument is ignored; the award is always re-read from mPicInfos by position.
		AwardInfo info = (AwardInfo) mPicInfos.get(position);
		
		// The URL comes from the award's code, path and file name; ImageLoadCallback gets this
		// model and the gallery item so the result lands on that page's view.
		g_2.a().a(FeedImageUrls.build(info.code, info.path, info.fileName), mCurrentItem.imageView, mBuilder.a(info).a(), new ImageLoadCallback(this, mCurrentItem));
		
	}
	@Override
	public void selectDisplayImage(int position, Object picInfo,
			GalleryItem mCurrentItem) {
		selectDisplayImage(position, (AwardInfo) picInfo, mCurrentItem);
	}

	@Override
	public void clickTitleRightBtn(int mPosition) {

		// Same owner-or-flag test as parseBundleData; for other viewers the click does nothing.
		if (personCode == BaseApp.getApplication().getAccountCode() || isShowRight) {
			// The popup is rebuilt on every click for the current position; onDestory dismisses the last one.
			if (popuWindow != null) {
				popuWindow.dismiss();
			}
			// MenuCallback captures the clicked position, so a menu pick acts on the page that was
			// showing when the popup opened.
			popuWindow = new IconPopupMenu(mActivity,mDrawablesId, stringArray,new MenuCallback(this, mPosition));
			popuWindow.show(mRightIv);
		}
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onDestory() {
		if (mAwardsCmdUtil != null) {
			mAwardsCmdUtil = null;
		}
		if (popuWindow != null) {
			popuWindow.dismiss();
			popuWindow = null;
		}
	}

	@Override
	public void initBottomView(LinearLayout rootView) {
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.inflate_awards_walls_bottom, null);
		mPraiseIv = (ImageView) inflate.findViewById(R.id.awards_praise_iv);
		mPraiseTv = (TextView) inflate.findViewById(R.id.awards_praise_tv);
		
		rootView.addView(inflate);
	}

	@Override
	public void updateBottomView(LinearLayout rootView, int position) {
		// The count is shown and the icon and colour are reset to the unpraised look before the
		// query, so the previous page's state does not linger until PraiseCallback answers.
		mPraiseTv.setText(((AwardInfo) mPicInfos.get(position)).praiseCount+"");
		mPraiseIv.setImageResource(R.drawable.ic_award_unpraise);
		mPraiseTv.setTextColor(mActivity.getResources().getColor(R.color.white));

		// The award's type field is narrowed to int for the query; PraiseCallback keeps the
		// position so the reply can be matched to its page.
		mAwardsCmdUtil.queryPraise(personCode, ((AwardInfo) mPicInfos.get(position)).code,(int) ((AwardInfo) mPicInfos.get(position)).type, new PraiseCallback(this,position));
	}
	
	@Override
	public void setRightBtn(ImageView mRightIv) {
		this.mRightIv = mRightIv;
		// The button is only ever made visible here, never hidden, so for other viewers it keeps
		// the visibility set by the layout.
		if (personCode == BaseApp.getApplication().getAccountCode() || isShowRight) {
			this.mRightIv.setVisibility(View.VISIBLE);
			this.mRightIv.setImageResource(R.drawable.ic_titlebar_more);
		}
	}

	@Override
	public void setOnItemLongClickListener(ImageGalleryView mGallery) {
		mGallery.setOnItemLongClickListener(new LongClickCallback(this));
	}

	/**
	 * isCircle is not put in the request; it travels only inside ShareCallback together with the
	 * award.
	 */
	final void doShareToWeixin(AwardInfo info,boolean isCircle){
		CytanixMap params = new CytanixMap();
		params.put(815, BaseApp.getApplication().getEntityIssuer().code);
		params.put(838, 141321603908015L);
		params.put(281, "annualHonor");
		params.put(49, personCode);
		params.put(48, info.code);
		params.put(656, info.fileName);
		// The params carry the issuer code, the owner code, and the award's code and file name
		// under numeric keys.
		CytanixApp.getEngineLoader().submit(2, 1507329, params, new ShareCallback(this, info, isCircle));
	}

	private void showLongDialog() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("发送给好友");
		list.add("保存到手机");
		list.add("取消");
		if (mActivity != null) {
			// The three labels are passed in order and the last one is the cancel entry;
			// DialogCallback gets the dialog so it can act on or close it.
			ListDialog dialog = new ListDialog(mActivity, 1, list, null, false, true);
			dialog.setCallback(new DialogCallback(this, dialog));
			// A failing show only prints the stack trace, so a long press never crashes the
			// screen.
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
