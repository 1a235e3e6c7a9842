/*
 * Shows one merchant's details, chosen by the long "code" extra, inside a pull-to-refresh view.
 * onCreate first shows the locally stored head image and any cached name and sign. If the cache
 * has them, it binds them at once and starts a detail load; otherwise it runs a full refresh.
 * bindShopInfo pushes the shared shopInfo into views it looks up on first use (name, remark,
 * address, level icon, up to three tags, paper area). onClick reads the same shopInfo to open
 * forwarding, dialing, the map, web pages and other screens. The loading flag keeps refreshes from
 * overlapping.
 */
package com.cytanix.app.yuzhuang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.tower.TowerActivity;
import com.cytanix.app.yubao.menu.YubaoInfoActivity;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.detail.YuyouDetailImageActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.select.YuyouSetCardActivity;
import com.cytanix.app.yuyou.widget.YuzhuangDetailPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.locate.FixedAMapActivity;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 商户详情页面
 */
public class YuzhuangDetailActivity extends BaseActivity {

	private YuzhuangDetailPullView pullView;
	
	/**
	 * Set once in onCreate; zero counts as invalid input and closes the screen.
	 */
	long entityCode;// 实体code
	
	View paperLayout;// 报纸区域
	
	ImageView headImage;// 头像
	private ImageView yubiImage, newsHeadImage;// 鱼币等级，最新报纸头像
	
	private TextView nameView, noteView, signView, addressView, newsNameView;
	/**
	 * Fixed at three slots, which caps how many tags show inline; getTagView fills the slots on
	 * first use.
	 */
	private TextView[] tagViews = new TextView[3];
	
	/**
	 * Holds the merchant data that every binding and click reads; its fields may stay blank or
	 * zero until a load fills them.
	 */
	EntityRequest shopInfo;
	
	/**
	 * Null when no tag resolved, which makes the more-tags click show a toast instead of the
	 * dialog.
	 */
	private ArrayList<String> tagNames;// 获得所有标签
	
	private YuyouViewLoader newsLoader;// 报纸
	PromptDialog deleteDialog;
	
	/**
	 * 防止同一时间多次网络操作
	 */
	boolean loading;
	
	/**
	 * Looks up and caches the tag view for a slot on first use. Any index other than 0 or 1,
	 * negatives included, maps to the third slot.
	 */
	private TextView getTagView(int index) {
		TextView textView = null;
		switch (index) {
		case 0:
			if (tagViews[0] == null) {
				tagViews[0] = (TextView) pullView.findViewById(R.id.tv_tag1);
			}
			textView = tagViews[0];
			break;
		case 1:
			if (tagViews[1] == null) {
				tagViews[1] = (TextView) pullView.findViewById(R.id.tv_tag2);
			}
			textView = tagViews[1];
			break;
		default:
			if (tagViews[2] == null) {
				tagViews[2] = (TextView) pullView.findViewById(R.id.tv_tag3);
			}
			textView = tagViews[2];
			break;
		}
		return textView;
	}
	
	/**
	 * Resolves each label/assortment pair to a display name, drops blank names, shows the first
	 * three in the tag slots, and returns the full list, or null when nothing resolved. The arrays
	 * must be non-null, equal in length and non-empty; otherwise every slot is hidden. Example:
	 * five resolved names fill all three slots, and the returned list keeps all five for the
	 * more-tags dialog. Two names fill slots 0 and 1 and hide slot 2.
	 */
	private ArrayList<String> buildTags(int[] labels, int[] assortments) {
		ArrayList<String> tags = null;
		if (labels != null && assortments != null && labels.length == assortments.length && labels.length > 0) {
			tags = new ArrayList<String>();
			for (int i = 0; i < labels.length; i++) {
				String tag = EntityDao.getAssortmentName(application, labels[i], assortments[i]);
				if (!StringHelper.isBlank(tag)) {
					tags.add(tag);
				}
			}
			int tN = tags.size();
			if (tN <= 0) {
				// Only slots already looked up can be hidden; slots never fetched keep their
				// layout visibility.
				for (int i = 0; i < tagViews.length; i++) {
					if (tagViews[i] != null) {
						tagViews[i].setVisibility(View.GONE);
					}
				}
				tags = null;
			} else if (tN >= tagViews.length) {
				for (int i = 0; i < tagViews.length; i++) {
					TextView textView = getTagView(i);
					textView.setText(tags.get(i));
					textView.setVisibility(View.VISIBLE);
				}
			} else {
				for (int i = 0; i < tN; i++) {
					TextView textView = getTagView(i);
					textView.setText(tags.get(i));
					textView.setVisibility(View.VISIBLE);
				}
				// Clears slots left over from a longer earlier binding, e.g. after a refresh cuts
				// three tags down to one.
				for (int i = tN; i < tagViews.length; i++) {
					if (tagViews[i] != null) {
						tagViews[i].setVisibility(View.GONE);
					}
				}
			}
		} else {
			for (int i = 0; i < tagViews.length; i++) {
				if (tagViews[i] != null) {
					tagViews[i].setVisibility(View.GONE);
				}
			}
			tags = null;
		}
		return tags;
	}
	
	/**
	 * 显示头像
	 */
	final void loadHeadImage() {
		// Uses the path with index 0, the same path the head click sends as "thumb".
		Bitmap head = BitmapUtils.decodeFile(AppStorage.getEntityPath(application, entityCode, 0));
		// When decoding yields null the view is left untouched and headImage stays null, so the
		// click listener is attached only once a bitmap has been shown.
		if (head != null) {
			if (headImage == null) {
				headImage = (ImageView) pullView.findViewById(R.id.iv_head);
				headImage.setOnClickListener(this);
			}
			headImage.setImageBitmap(head);
		}
	}

	/**
	 * 绑定报纸
	 */
	void loadNews(long newsCode) {
		// A zero code hides the paper area if it was ever shown. The news and history-paper
		// listeners are attached only on the first non-zero code.
		if (newsCode != 0) {
			if (paperLayout == null) {
				paperLayout = pullView.findViewById(R.id.llyt_paper);
				pullView.findViewById(R.id.rly_news).setOnClickListener(this);
				pullView.findViewById(R.id.rlyt_url).setOnClickListener(this);
			}
			paperLayout.setVisibility(View.VISIBLE);
			if (newsNameView == null) {
				newsNameView = (TextView) pullView.findViewById(R.id.tv_newsname);
				newsHeadImage = (ImageView) pullView.findViewById(R.id.iv_newshead);
			}
			// One loader is reused across rebindings and released in onDestroy.
			if (newsLoader == null) {
				newsLoader = new YuyouViewLoader(application);
			}
			// The paper's name and head image load as a pair for this paper and merchant.
			newsLoader.loadTextAndImageByPair(newsNameView, newsHeadImage, newsCode, entityCode, new HideCallback(this));
		} else if (paperLayout != null) {
			paperLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 刷新数据
	 * @param refreshView
	 */
	void refreshContent(PullToRefreshBase<ScrollView> refreshView) {
		// While a load runs, a second request is dropped, but a pull gesture is still completed so
		// its spinner stops. This method only sets loading and never clears it.
		if (loading) {
			if (refreshView != null) {
				refreshView.onRefreshComplete();
			}
		} else {
			loading = true;
			// Passes 2 when there is no pull view, as for the first load from onCreate, and 0 for
			// a user pull.
			startNet(refreshView == null ? 2 : 0, new RefreshLoader(this, refreshView));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head://头像
			String headPath = AppStorage.getEntityPath(application, entityCode, 0);
			// Index 0 gives the thumbnail path and index 1 the raw path for the same merchant.
			String rawPath = AppStorage.getEntityPath(application, entityCode, 1);
			Intent headIntent = new Intent(application, YuyouDetailImageActivity.class);
			headIntent.putExtra("thumb", headPath);
			headIntent.putExtra("raw", rawPath);
			headIntent.putExtra("code", entityCode);
			headIntent.putExtra("flag", 1);//详情界面过来的
			startActivity(headIntent);	
			break;
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search://转发给好友
			// Forwarding needs at least a name. The card's account line gets the first label whose
			// name resolves.
			if (shopInfo == null || StringHelper.isBlank(shopInfo.name)) {
				toastNow("数据未取到，请稍后再试");
			} else {
				NameCardParams params = new NameCardParams();
				params.senderCode = entityCode;
				params.portrait = AppStorage.getEntityPath(application, entityCode, 0);
				params.nickname = shopInfo.name;
				if (shopInfo.labels != null && shopInfo.assortments != null && shopInfo.labels.length > 0 && shopInfo.labels.length == shopInfo.assortments.length) {
					for (int i = 0; i < shopInfo.labels.length; i++) {
						String chatTag = EntityDao.getAssortmentName(application, shopInfo.labels[i], shopInfo.assortments[i]);
						if (!StringHelper.isBlank(chatTag)) {
							params.account = chatTag;
							break;
						}
					}
				}
				Intent nIntent = new Intent(YuzhuangDetailActivity.this, YuyouSetCardActivity.class);
				nIntent.putExtra("NameCardParams", params);
				nIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(nIntent);
			}
			break;
		case R.id.btn_submit://删除商户
			if (deleteDialog == null) {
				deleteDialog = new PromptDialog(YuzhuangDetailActivity.this, 1);
				deleteDialog.setScaledContentText("确定要删除该商户吗？");
				deleteDialog.setConfirmListener(new DeleteListener(this));
			} else if (!deleteDialog.isShowing()) {
				deleteDialog.show();
			}
			break;
		case R.id.iv_phone:
			if (shopInfo == null || StringHelper.isBlank(shopInfo.phone)) {
				toastNow("暂无商户电话");
			} else {
				// The temporary leave flag is set before handing off to the dialer.
				AppStateManager.setTempLeaveFlag(application, true, getPackageName());
				Uri uri = Uri.parse("tel:" + shopInfo.phone);
				Intent pIntent = new Intent("android.intent.action.DIAL", uri);
				// Checks that some activity handles the dial intent, since startActivity throws
				// ActivityNotFoundException otherwise.
				boolean existApk = getPackageManager().queryIntentActivities(pIntent, 0).size() > 0;
				if (existApk) {
					startActivity(pIntent);
				} else {
					toastNow("未找到拨号应用");
				}
			}
			break;
		case R.id.iv_moreflag:// 更多标签
			if (tagNames != null) {
				TagDialog tagDialog = new TagDialog(YuzhuangDetailActivity.this, tagNames);
				tagDialog.show();
			} else {
				toastNow("暂无标签信息");
			}
			break;
		case R.id.lly_photo:// 商户照片
			if (shopInfo == null || StringHelper.isBlank(shopInfo.introUrl)) {
				toastNow("暂无商户介绍");
			} else {
				Intent photoIntent = new Intent(this, YubaoInfoActivity.class);
				PageInfo pageInfo = new PageInfo();
				pageInfo.title = "商户介绍";
				pageInfo.description = pageInfo.title;
				pageInfo.savePath = AppStorage.getEntityPath(application, entityCode, 0);
				pageInfo.url = shopInfo.introUrl;
				photoIntent.putExtra("url", pageInfo);// 请求链接
				photoIntent.putExtra("sender", 0);
				photoIntent.putExtra("group", 0);// 该信息如果是群
				photoIntent.putExtra("implt", ChatNetOperator.class.getName());// 网络的接口类名称
				photoIntent.putExtra("entityCode", entityCode);// 乙方的code
				photoIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(photoIntent);
			}
			break;
		case R.id.lly_web:// 商户站点
			if (shopInfo == null || StringHelper.isBlank(shopInfo.website)) {
				toastNow("暂无商户网站");
			} else {
				Intent webIntent = new Intent(this, YubaoInfoActivity.class);
				PageInfo pageInfo = new PageInfo();
				pageInfo.title = "商户网站";
				pageInfo.description = pageInfo.title;
				pageInfo.savePath = AppStorage.getEntityPath(application, entityCode, 0);
				pageInfo.url = shopInfo.website;
				webIntent.putExtra("url", pageInfo);// 请求链接
				webIntent.putExtra("sender", 0);
				webIntent.putExtra("group", 0);// 该信息如果是群
				webIntent.putExtra("implt", ChatNetOperator.class.getName());// 网络的接口类名称
				webIntent.putExtra("entityCode", entityCode);// 乙方的code
				webIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(webIntent);
			}
			break;
		case R.id.tv_address: //地图定位
			if (shopInfo == null || StringHelper.isBlank(shopInfo.address)) break;
			Intent lboxLocation = new Intent(this, FixedAMapActivity.class);
			Bundle data = new Bundle();
			// The stored value is multiplied by 100 and divided by 10^8, a net division by 10^6,
			// then rounded half-up to six decimals. For example, 31234567 becomes 31.234567. The
			// 100L makes the product a long, so an int field times 100 cannot overflow.
			double lati = new BigDecimal(shopInfo.latitude * 100L / Math.pow(10, 8)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
			double longti =  new BigDecimal(shopInfo.longitude * 100L / Math.pow(10, 8)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
			data.putDouble("mx", lati);
			data.putDouble("my", longti);
			data.putString("addressName", shopInfo.address);
			lboxLocation.putExtras(data);
			startActivity(lboxLocation);
			break;
		case R.id.rly_tower:// 话篓
			long towerCode = entityCode;
			// When isActive returns true, navigation to the tower screen is blocked with a toast.
			if (application.isActive()) {
				toastNow("正处于防沉迷下..");
				break;
			}
			Intent towerIntent = new Intent(YuzhuangDetailActivity.this, TowerActivity.class);
			towerIntent.putExtra("from", 2);
			towerIntent.putExtra("toCode", towerCode);
			towerIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(towerIntent);
			break;
		case R.id.rly_pool:// 鱼塘
			YuyouNavigator.startYutangMain(YuzhuangDetailActivity.this, entityCode);
			break;
		case R.id.rly_card:// 名片
			toastNow("功能正在建设中");
			break;
		case R.id.rly_group:// 群
			toastNow("功能正在建设中");
			break;
		case R.id.rly_news:// 报纸
			// A paperCode of zero means no paper, matching the check in loadNews.
			if (shopInfo == null || shopInfo.paperCode == 0) {
				toastNow("暂无资讯信息");
			} else {
				Intent newsIntent = new Intent(YuzhuangDetailActivity.this, YubaoInfoActivity.class);
				PageInfo pageInfo = new PageInfo();
				pageInfo.title = EntityDao.getPaperTitle(application, shopInfo.paperCode);
				pageInfo.description = pageInfo.title;
				pageInfo.savePath = AppStorage.getPaperThumbPath(application, shopInfo.paperCode);
				pageInfo.url = FishUtil.getPreFishTideUrl(application, shopInfo.paperCode, entityCode);
				newsIntent.putExtra("url", pageInfo);// 请求链接
				newsIntent.putExtra("sender", 0);
				newsIntent.putExtra("group", 0);// 该信息如果是群
				newsIntent.putExtra("implt", ChatNetOperator.class.getName());// 网络的接口类名称
				newsIntent.putExtra("entityCode", entityCode);
				newsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(newsIntent);
			}
			break;
		case R.id.rlyt_url: // 历史鱼报
			Intent weiboIntent = new Intent(YuzhuangDetailActivity.this, YubaoInfoActivity.class);
			PageInfo pageInfo = new PageInfo();
			pageInfo.title = "历史鱼报";
			pageInfo.description = pageInfo.title;
			pageInfo.savePath = AppStorage.getEntityPath(application, entityCode, 0);
			// The history URL is the portal URL plus the list path, with this merchant's code as
			// the entityCode query parameter.
			pageInfo.url = application.getPortalUrl() + "fishTide/getPreFishTideList?entityCode=" + entityCode;
			weiboIntent.putExtra("url", pageInfo);// 请求链接
			weiboIntent.putExtra("sender", 0);
			weiboIntent.putExtra("group", 0);// 该信息如果是群
			weiboIntent.putExtra("implt", ChatNetOperator.class.getName());// 网络的接口类名称
			weiboIntent.putExtra("entityCode", entityCode);
			weiboIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(weiboIntent);
			break;
		}
	}
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent creaIntent = getIntent();
		// A missing intent, or a zero or absent code, finishes the screen before any layout is
		// set, so no other field is set up.
		if (creaIntent == null) {
			toast("数据错误");
			finish();
			return;
		} else {
			entityCode = creaIntent.getLongExtra("code", 0);
			if (entityCode == 0) {
				toast("数据错误");
				finish();
				return;
			} else {
				boolean isDelete = creaIntent.getBooleanExtra("flag", false);
				
				setContentView(R.layout.yuzhuang_activity_detail);
				((TextView) findViewById(R.id.app_tv_barname)).setText("商户详情");
				ImageView forwardButton = (ImageView) findViewById(R.id.app_iv_search);
				forwardButton.setImageResource(R.drawable.yuzhuang_ic_retransmit);
				pullView = (YuzhuangDetailPullView) findViewById(R.id.pullview);
				// The delete button stays hidden unless the caller passes true as the boolean
				// "flag" extra.
				if (isDelete) { // 是否可以删除
					View deleteButton = pullView.findViewById(R.id.btn_submit);
					deleteButton.setVisibility(View.VISIBLE);
					deleteButton.setOnClickListener(this);
				}
				//1、先读取本地相关的头像
				loadHeadImage();
				shopInfo = new EntityRequest(entityCode);
				// When the cache already has the name and sign, they show at once and a detail
				// load starts with the cached paper code. Otherwise refreshContent(null) fetches
				// everything under the loading guard.
				boolean fill = EntityDao.fillEntityNameAndSign(application, shopInfo);
				if (fill) {
					bindShopInfo();
					startNet(0, new DetailLoader(this, shopInfo.paperCode));
				} else {
					refreshContent(null);
				}
				forwardButton.setOnClickListener(this);
				findViewById(R.id.app_iv_back).setOnClickListener(this);
				pullView.findViewById(R.id.iv_phone).setOnClickListener(this);
				pullView.findViewById(R.id.iv_moreflag).setOnClickListener(this);
				pullView.findViewById(R.id.lly_photo).setOnClickListener(this);
				pullView.findViewById(R.id.lly_web).setOnClickListener(this);
				pullView.findViewById(R.id.rly_pool).setOnClickListener(this);
				pullView.findViewById(R.id.rly_tower).setOnClickListener(this);
				pullView.findViewById(R.id.rly_card).setOnClickListener(this);
				pullView.findViewById(R.id.rly_group).setOnClickListener(this);
				pullView.findViewById(R.id.tv_address).setOnClickListener(this);
				pullView.setOnRefreshListener(new RefreshListener(this));
			}
		}
	}
	
	/**
	 * Copies shopInfo into the views and can run again after each load. Each view is therefore
	 * looked up only once, and each branch also resets what an earlier binding set.
	 */
	final void bindShopInfo() {
		// The sign row is shown on first lookup and hidden if the sign later turns blank. If no
		// sign was ever shown, the row keeps its layout visibility.
		if (!StringHelper.isBlank(shopInfo.sign)) {
			if (signView == null) {
				signView = (TextView) pullView.findViewById(R.id.tv_sign);
				pullView.findViewById(R.id.rly_sign).setVisibility(View.VISIBLE);
			}
			signView.setText(shopInfo.sign);
		} else if (signView != null) {
			pullView.findViewById(R.id.rly_sign).setVisibility(View.GONE);
		}
		if (nameView == null) {
			nameView = (TextView) pullView.findViewById(R.id.tv_name);
			noteView = (TextView) pullView.findViewById(R.id.tv_note);
			addressView = (TextView) pullView.findViewById(R.id.tv_address);
			yubiImage = (ImageView) pullView.findViewById(R.id.iv_yubi);
		}
		String showName = null;
		String note = null;
		// A blank name falls back to the code as text; e.g. code 1001 shows as "1001".
		if (StringHelper.isBlank(shopInfo.name)) {
			showName = "" + entityCode;
		} else {
			showName = shopInfo.name;
		}
		// A non-blank remark takes the main line, and the name moves into full-width parentheses.
		// For example, name "A" with remark "B" shows "B" and "（A）".
		if (StringHelper.isBlank(shopInfo.remark)) {
			note = "";
		} else {
			note = "（" + showName + "）";
			showName = shopInfo.remark;
		}
		
		nameView.setText(showName);
		noteView.setText(note);
		
		addressView.setText(shopInfo.address);
		
		int yubiResId = 0;
		// Levels 0 through 6 select an icon. Any other value leaves the id at 0, and the icon
		// becomes INVISIBLE while keeping its space.
		switch (shopInfo.level) {
		case 0:// 木庄
			yubiResId = R.drawable.yulong_fish_wood;
			break;
		case 1:// 铁庄
			yubiResId = R.drawable.yulong_fish_iron;
			break;
		case 2: // 铜庄
			yubiResId = R.drawable.yulong_fish_copper;
			break;
		case 3://银庄
			yubiResId = R.drawable.yulong_fish_silver;
			break;
		case 4://金庄
			yubiResId = R.drawable.yulong_fish_golden;
			break;
		case 5://铂金庄
			yubiResId = R.drawable.yulong_fish_platina;
			break;
		case 6://钻石庄
			yubiResId = R.drawable.yulong_fish_diamond;
			break;
		}
		if (yubiResId != 0) {
			yubiImage.setImageResource(yubiResId);
			yubiImage.setVisibility(View.VISIBLE);
		} else {
			yubiImage.setVisibility(View.INVISIBLE);
		}
		
		// Also updates the tag slots; a null result makes the more-tags click show a toast.
		tagNames = buildTags(shopInfo.labels, shopInfo.assortments);
		
		loadNews(shopInfo.paperCode);
	}
	
	@Override
	protected void onDestroy() {
		// The loader exists only if a non-zero paper code was ever bound.
		if (newsLoader != null) {
			newsLoader.release();
		}
		super.onDestroy();
	}
}
