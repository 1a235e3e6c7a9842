/*
 * Displays one account's cloud card inside the detail pager; the account code comes from the
 * fragment arguments, and the name and avatar load as soon as the view is created. The card
 * appears when showCard is called, and showEmpty shows the tip text instead. showCard renders a
 * bitmap through CloudImageRenderer from the level's word drawable and the info and remain arrays,
 * then puts it into a zoomable PhotoView. For the user's own account it also hands the info array
 * to the activity for the narrate screen. View references are bound lazily on the first showCard
 * or showEmpty call. The shown bitmap is recycled when replaced and when the fragment is
 * destroyed.
 */
package com.cytanix.app.yuyou.cloud;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.common.widget.photoview.PhotoView;
import com.cytanix.util.utils.DateUtils;

public class YuyouCloudFragment extends CytanixFragment {

	/**
	 * The hosting detail activity, taken in onCreate; hosting this fragment anywhere else makes
	 * that cast fail.
	 */
	YuyouCloudDetailActivity activity;
	
	private View rootView;
	
	private TextView levelText;
	private TextView dateText;
	private TextView tipText;
	
	/**
	 * The card image currently set on photoView; this fragment owns it and recycles it on
	 * replacement or destroy.
	 */
	private Bitmap bitmap;
	
	PhotoView photoView;
	
	/**
	 * Stays 0 when no arguments were set.
	 */
	private long code;
	
	private CloudImageRenderer renderer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = (YuyouCloudDetailActivity) super.activity;
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			code = bundle.getLong("code");
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yuyou_fragment_cloud, container, false);
		
		// Must follow the inflate, since it looks up views in rootView and uses the activity's
		// shared loader.
		loadUserInfo();
		
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		if(null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		
		super.onDestroy();
	}
	
	/**
	 * Wires a retry tap on the tip text plus matrix-change and tap listeners on the photo;
	 * levelText becoming non-null marks the views as bound.
	 */
	private void bindViews() {
		levelText = (TextView) rootView.findViewById(R.id.tv_level);
		dateText = (TextView) rootView.findViewById(R.id.tv_date);
		tipText = (TextView) rootView.findViewById(R.id.tv_tip);
		tipText.setOnClickListener(new FragmentRetryClickListener(this));
		
		photoView = (PhotoView) rootView.findViewById(R.id.iv_photo);
		photoView.setOnMatrixChangeListener(new FragmentScaleListener(this));
		photoView.setOnPhotoTapListener(new FragmentTapListener(this));
	}
	
	/**
	 * Acts only while the views are still unbound, so it switches to the tip text only before any
	 * card has been shown; after showCard has bound the views, a later call leaves the card as it
	 * is.
	 */
	public final void showEmpty() {
		if (levelText == null) {
			bindViews();
			
			tipText.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);

			levelText.setText("");
			dateText.setText("");
		}
	}
	
	/**
	 * level picks the word image, info and remain feed the renderer, and omenTime is a count of
	 * seconds where 0 means no date is shown.
	 */
	public final void showCard(int level, long[][] info, long[] remain, long omenTime) {
		if (levelText == null) {
			bindViews();
		}
		
		photoView.setVisibility(View.VISIBLE);
		tipText.setVisibility(View.GONE);
		
		levelText.setText(level + "级");
		if(omenTime == 0) {
			dateText.setText("");
		} else {
			// Seconds become milliseconds before formatting, e.g. 1,000 becomes 1,000,000.
			dateText.setText(DateUtils.formatMonthDay(omenTime * 1000));
		}
		
		// The old bitmap is kept aside and recycled only after the new one is on the view, so the
		// view is never left drawing a recycled bitmap.
		Bitmap temp = null;
		if(null != bitmap) temp = bitmap;
		// The renderer is created once, sized to the screen width in pixels.
		if(null == renderer) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int itemWidth = dm.widthPixels;
			renderer = new CloudImageRenderer(activity.getResources(), itemWidth);
		}
		
		// Level n maps to yuyou_ic_wordn (37 gives word37); any level outside 1 to 100, including
		// 0 or a negative value, keeps this word1 default.
		int imageWord = R.drawable.yuyou_ic_word1;
		switch (level) {
		case 1:
			imageWord = R.drawable.yuyou_ic_word1;
			break;
		case 2:
			imageWord = R.drawable.yuyou_ic_word2;
			break;
		case 3:
			imageWord = R.drawable.yuyou_ic_word3;
			break;
		case 4:
			imageWord = R.drawable.yuyou_ic_word4;
			break;
		case 5:
			imageWord = R.drawable.yuyou_ic_word5;
			break;
		case 6:
			imageWord = R.drawable.yuyou_ic_word6;
			break;
		case 7:
			imageWord = R.drawable.yuyou_ic_word7;
			break;
		case 8:
			imageWord = R.drawable.yuyou_ic_word8;
			break;
		case 9:
			imageWord = R.drawable.yuyou_ic_word9;
			break;
		case 10:
			imageWord = R.drawable.yuyou_ic_word10;
			break;
		case 11:
			imageWord = R.drawable.yuyou_ic_word11;
			break;
		case 12:
			imageWord = R.drawable.yuyou_ic_word12;
			break;
		case 13:
			imageWord = R.drawable.yuyou_ic_word13;
			break;
		case 14:
			imageWord = R.drawable.yuyou_ic_word14;
			break;
		case 15:
			imageWord = R.drawable.yuyou_ic_word15;
			break;
		case 16:
			imageWord = R.drawable.yuyou_ic_word16;
			break;
		case 17:
			imageWord = R.drawable.yuyou_ic_word17;
			break;
		case 18:
			imageWord = R.drawable.yuyou_ic_word18;
			break;
		case 19:
			imageWord = R.drawable.yuyou_ic_word19;
			break;
		case 20:
			imageWord = R.drawable.yuyou_ic_word20;
			break;
		case 21:
			imageWord = R.drawable.yuyou_ic_word21;
			break;
		case 22:
			imageWord = R.drawable.yuyou_ic_word22;
			break;
		case 23:
			imageWord = R.drawable.yuyou_ic_word23;
			break;
		case 24:
			imageWord = R.drawable.yuyou_ic_word24;
			break;
		case 25:
			imageWord = R.drawable.yuyou_ic_word25;
			break;
		case 26:
			imageWord = R.drawable.yuyou_ic_word26;
			break;
		case 27:
			imageWord = R.drawable.yuyou_ic_word27;
			break;
		case 28:
			imageWord = R.drawable.yuyou_ic_word28;
			break;
		case 29:
			imageWord = R.drawable.yuyou_ic_word29;
			break;
		case 30:
			imageWord = R.drawable.yuyou_ic_word30;
			break;
		case 31:
			imageWord = R.drawable.yuyou_ic_word31;
			break;
		case 32:
			imageWord = R.drawable.yuyou_ic_word32;
			break;
		case 33:
			imageWord = R.drawable.yuyou_ic_word33;
			break;
		case 34:
			imageWord = R.drawable.yuyou_ic_word34;
			break;
		case 35:
			imageWord = R.drawable.yuyou_ic_word35;
			break;
		case 36:
			imageWord = R.drawable.yuyou_ic_word36;
			break;
		case 37:
			imageWord = R.drawable.yuyou_ic_word37;
			break;
		case 38:
			imageWord = R.drawable.yuyou_ic_word38;
			break;
		case 39:
			imageWord = R.drawable.yuyou_ic_word39;
			break;
		case 40:
			imageWord = R.drawable.yuyou_ic_word40;
			break;
		case 41:
			imageWord = R.drawable.yuyou_ic_word41;
			break;
		case 42:
			imageWord = R.drawable.yuyou_ic_word42;
			break;
		case 43:
			imageWord = R.drawable.yuyou_ic_word43;
			break;
		case 44:
			imageWord = R.drawable.yuyou_ic_word44;
			break;
		case 45:
			imageWord = R.drawable.yuyou_ic_word45;
			break;
		case 46:
			imageWord = R.drawable.yuyou_ic_word46;
			break;
		case 47:
			imageWord = R.drawable.yuyou_ic_word47;
			break;
		case 48:
			imageWord = R.drawable.yuyou_ic_word48;
			break;
		case 49:
			imageWord = R.drawable.yuyou_ic_word49;
			break;
		case 50:
			imageWord = R.drawable.yuyou_ic_word50;
			break;
		case 51:
			imageWord = R.drawable.yuyou_ic_word51;
			break;
		case 52:
			imageWord = R.drawable.yuyou_ic_word52;
			break;
		case 53:
			imageWord = R.drawable.yuyou_ic_word53;
			break;
		case 54:
			imageWord = R.drawable.yuyou_ic_word54;
			break;
		case 55:
			imageWord = R.drawable.yuyou_ic_word55;
			break;
		case 56:
			imageWord = R.drawable.yuyou_ic_word56;
			break;
		case 57:
			imageWord = R.drawable.yuyou_ic_word57;
			break;
		case 58:
			imageWord = R.drawable.yuyou_ic_word58;
			break;
		case 59:
			imageWord = R.drawable.yuyou_ic_word59;
			break;
		case 60:
			imageWord = R.drawable.yuyou_ic_word60;
			break;
		case 61:
			imageWord = R.drawable.yuyou_ic_word61;
			break;
		case 62:
			imageWord = R.drawable.yuyou_ic_word62;
			break;
		case 63:
			imageWord = R.drawable.yuyou_ic_word63;
			break;
		case 64:
			imageWord = R.drawable.yuyou_ic_word64;
			break;
		case 65:
			imageWord = R.drawable.yuyou_ic_word65;
			break;
		case 66:
			imageWord = R.drawable.yuyou_ic_word66;
			break;
		case 67:
			imageWord = R.drawable.yuyou_ic_word67;
			break;
		case 68:
			imageWord = R.drawable.yuyou_ic_word68;
			break;
		case 69:
			imageWord = R.drawable.yuyou_ic_word69;
			break;
		case 70:
			imageWord = R.drawable.yuyou_ic_word70;
			break;
		case 71:
			imageWord = R.drawable.yuyou_ic_word71;
			break;
		case 72:
			imageWord = R.drawable.yuyou_ic_word72;
			break;
		case 73:
			imageWord = R.drawable.yuyou_ic_word73;
			break;
		case 74:
			imageWord = R.drawable.yuyou_ic_word74;
			break;
		case 75:
			imageWord = R.drawable.yuyou_ic_word75;
			break;
		case 76:
			imageWord = R.drawable.yuyou_ic_word76;
			break;
		case 77:
			imageWord = R.drawable.yuyou_ic_word77;
			break;
		case 78:
			imageWord = R.drawable.yuyou_ic_word78;
			break;
		case 79:
			imageWord = R.drawable.yuyou_ic_word79;
			break;
		case 80:
			imageWord = R.drawable.yuyou_ic_word80;
			break;
		case 81:
			imageWord = R.drawable.yuyou_ic_word81;
			break;
		case 82:
			imageWord = R.drawable.yuyou_ic_word82;
			break;
		case 83:
			imageWord = R.drawable.yuyou_ic_word83;
			break;
		case 84:
			imageWord = R.drawable.yuyou_ic_word84;
			break;
		case 85:
			imageWord = R.drawable.yuyou_ic_word85;
			break;
		case 86:
			imageWord = R.drawable.yuyou_ic_word86;
			break;
		case 87:
			imageWord = R.drawable.yuyou_ic_word87;
			break;
		case 88:
			imageWord = R.drawable.yuyou_ic_word88;
			break;
		case 89:
			imageWord = R.drawable.yuyou_ic_word89;
			break;
		case 90:
			imageWord = R.drawable.yuyou_ic_word90;
			break;
		case 91:
			imageWord = R.drawable.yuyou_ic_word91;
			break;
		case 92:
			imageWord = R.drawable.yuyou_ic_word92;
			break;
		case 93:
			imageWord = R.drawable.yuyou_ic_word93;
			break;
		case 94:
			imageWord = R.drawable.yuyou_ic_word94;
			break;
		case 95:
			imageWord = R.drawable.yuyou_ic_word95;
			break;
		case 96:
			imageWord = R.drawable.yuyou_ic_word96;
			break;
		case 97:
			imageWord = R.drawable.yuyou_ic_word97;
			break;
		case 98:
			imageWord = R.drawable.yuyou_ic_word98;
			break;
		case 99:
			imageWord = R.drawable.yuyou_ic_word99;
			break;
		case 100:
			imageWord = R.drawable.yuyou_ic_word100;
			break;
		}
		
		bitmap = renderer.createCloudImage(imageWord, info, remain);
		photoView.setImageBitmap(bitmap);

		if(null != temp && !temp.isRecycled()) {
			temp.recycle();
		}
		
		// Only the user's own card publishes narrate data; the same info array is passed on, not a
		// copy.
		if(code == activity.application.getAccountCode()) {
			activity.setNarrateData(info);
		}
	}
	
	/**
	 * Only zooms out; a scale at or below 1 is left alone, and before the views are bound this
	 * does nothing.
	 */
	public final void resetZoom() {
		if(photoView != null && photoView.getScale() > 1.0f) {
			photoView.setScale(1.0f);
		}
	}
	
	/**
	 * Reports 1 until the views have been bound.
	 */
	public final float getZoom() {
		return photoView == null ? 1.0f : photoView.getScale();
	}
	
	/**
	 * Needs rootView to be inflated; fills the name and head for this fragment's code through the
	 * activity's shared loader, passing 0.6f.
	 */
	public final void loadUserInfo() {
		TextView nameText = (TextView) rootView.findViewById(R.id.tv_name);
		ImageView headImage = (ImageView) rootView.findViewById(R.id.iv_head);
		activity.getHelper().loadOtherPairedTextAndImage(nameText, 0.6f, headImage, code);
	}

}
