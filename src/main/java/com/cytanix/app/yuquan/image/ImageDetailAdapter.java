/*
 * Shows a post and the entries related to it as a scrolling list. Rows are read from CycleDatabase
 * as MessageStruct records, turned into ViewState objects by the inherited buildItem, and kept in
 * the inherited dataList. loadItems and findItem build SQL selections from the adapter's
 * messageCode, or from the poster's ownerCode when ownerOnly is set. getItemViewType folds each
 * row's listState.type into one of twelve layouts. getView inflates that layout once per recycled
 * view and caches its children in an ImageViewHolder; it then binds the shared header, the
 * type-specific body, and the likes and comments section chosen by the row's pressedIndex.
 * Comments are added in batches of thirty by appendComments, and as an ItemMoveListener the
 * adapter opens an action dialog on a drop and the image viewer on a swap.
 */
package com.cytanix.app.yuquan.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facestudent.FaceStudentResource;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.fragment.YuquanCommonAdapter;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.player.PlayerName;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.CollapsibleTextView;
import com.cytanix.util.views.FixLinearLayout;
import com.cytanix.util.views.MyTextView;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.widget.easygridview.EasyGridView;
import com.cytanix.util.widget.easygridview.ItemMoveListener;
import com.cytanix.util.widget.easygridview.MyGridView;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on state inherited from YuquanCommonAdapter (dataList, app, context, drawableCache,
 * playerCache, imageOptions, loadingDialog, host), so every method here assumes the base class has
 * set those up before getView or the move callbacks run.
 */
public final class ImageDetailAdapter extends YuquanCommonAdapter implements ItemMoveListener {

	private final String tag = "YuquanImageDetailAdapter";
	
	/**
	 * When true, loadItems and findItem switch from matching the adapter's messageCode to matching
	 * the poster's ownerCode together with type 134.
	 */
	private boolean ownerOnly;	// 是否只看楼主
	
	/**
	 * Resolved once in the constructor from messageCode and kept for the adapter's lifetime; it is
	 * only read when ownerOnly is true.
	 */
	private long ownerCode;		// 楼主Code
	/**
	 * Used by loadItems and findItem; getView declares a local of the same name in its image-row
	 * branch.
	 */
	private long messageCode;	// 当前图片圈的MessageCode
	
	/**
	 * Loads the alternate face image for fish-scene rows (layout 2) and is released in release()
	 * before the base class is released.
	 */
	private YuyouViewLoader yuyouHelper;
	
	/**
	 * Upper bound on how many comment rows one appendComments call adds; it also decides when the
	 * load-more button must be shown.
	 */
	private final int pageSize2 = 30; 	// 评论分页大小

	/**
	 * The owner code is looked up here, before any query runs, because the owner-only selection in
	 * loadItems and findItem needs it.
	 */
	public ImageDetailAdapter(Context context, SpanClickListener onSpanClickListener, YuquanCallback callback, boolean ownerOnly, long messageCode) {
		super(context, onSpanClickListener, callback);
		this.ownerOnly = ownerOnly;
		this.messageCode = messageCode;
		this.ownerCode = CycleDatabase.getOwnerCode(app, messageCode);
		yuyouHelper = new YuyouViewLoader(app);
	}
	
	/**
	 * Builds a where clause and a page size, then converts each returned MessageStruct with
	 * buildItem. Example with messageCode 42: the first page (startCycleCode 0) queries
	 * "messageCode = 42" with 5 rows; a later page with startCycleCode 1700 queries
	 * "lastTime<=1700 and messageCode = 42" with 10 rows. In owner-only mode with ownerCode 7 the
	 * base clause becomes "ownerCode = 7 and type = 134". The lastTime bound is inclusive, so a
	 * row whose lastTime equals startCycleCode matches again.
	 */
	@Override
	protected final ArrayList<ViewState> loadItems(long startCycleCode) {
		String sql = "messageCode = " + messageCode;
		int pageSize = 10;
		if (ownerOnly) { // 只看楼主
			sql = "ownerCode = " + ownerCode + " and type = 134";
		}
		// A start code of 0 marks the first page, which is smaller (5 rows) and has no time bound;
		// every other start code narrows the query to rows no newer than it.
		if (startCycleCode == 0) {
			pageSize = 5;
		} else {
			sql = "lastTime<=" + startCycleCode + " and " + sql;
		}
		ArrayList<MessageStruct> list = CycleDatabase.queryCycles(app, sql, pageSize);
		// A null query result yields null rather than an empty list, so callers can tell a failed
		// query apart from an empty page.
		ArrayList<ViewState> itemList = list == null ? null : new ArrayList<ViewState>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				MessageStruct cycle = list.get(i);
				// Null records and records for which buildItem returns null are skipped, so the
				// returned list can be shorter than the page size.
				if (cycle != null) {
					ViewState listItem = buildItem(cycle, 0);
					if (listItem != null)
						itemList.add(listItem);
				}
			}
		}
		return itemList;
	}

	/**
	 * In normal mode the selection ignores itemCode and matches the adapter's messageCode. Only
	 * the owner-only selection uses itemCode, together with the poster's ownerCode and type 134.
	 * The first record found is built with the same buildItem call as loadItems.
	 */
	@Override
	protected final ViewState findItem(long itemCode) {
		// 不同显示数据对象的sql语句
		String sql = "messageCode = " + messageCode;
		if (ownerOnly) { // 只看楼主
			sql = "ownerCode = " + ownerCode + " and messageCode = " + itemCode + " and type = 134";
		}
		// 根据不同的sql语句查找
		MessageStruct cycle = CycleDatabase.queryCycleBySelection(app, sql);
		return buildItem(cycle, 0);
	}
	
	/**
	 * Maps a row's listState.type to a layout index from 0 to 11. Example: type 150 returns 3,
	 * type 148 returns 8. Types 129 and 146 are split by hasImage, where 0 selects the nine-image
	 * layout and 1 the four-image layout. Any other hasImage value, and any type not listed, falls
	 * through to 0.
	 */
	@Override
	public final int getItemViewType(int position) {
		// 优先获取type（显示类型），其次获取hasImage（有无图片）
		int pageSize = dataList.get(position).listState.type;
		int subType = dataList.get(position).listState.hasImage;
		if (pageSize == 129 || pageSize == 146) { // 九宫格不分类型
			if (subType == 0) {
				return 0;
			} else if (subType == 1) {
				return 1;
			}
		} else if (pageSize == 6) { // 鱼宰
			return 2;
		} else if (pageSize == 135 || pageSize == 150 || pageSize == 151
				|| pageSize == 152 || pageSize == 155) {
			return 3;
		} else if (pageSize == 136) { // 僵尸
			return 4;
		} else if (pageSize == 144 || pageSize == 145) {
			return 5; // 加油站 || 人物赐
		} else if (pageSize == 132) { // 圈子分享
			return 6;
		} else if (pageSize == 137) { // 学宰
			return 7;
		} else if (pageSize == 148) { // 商城
			return 8;
		} else if (pageSize == 149 || pageSize == 157 || pageSize == 158) { // 加鱼，鱼塔，烟花
			return 9;
		} else if (pageSize == 153) { // 鱼塘游戏开始
			return 10;
		} else if (pageSize == 154) { // 鱼塘游戏结束
			return 11;
		}
		// Unlisted types therefore get the nine-image layout and are bound by the image branch of
		// getView.
		return 0;
	}

	/**
	 * Must cover every index getItemViewType can return (0 to 11), because the list recycles views
	 * per type and an index at or above this count is outside what the adapter declares.
	 */
	@Override
	public final int getViewTypeCount() {
		return 12;
	}
	
	/**
	 * Binds one row in three passes. First it inflates a layout or reuses a recycled one and
	 * caches its views in the holder. It then binds the header parts shared by every layout,
	 * followed by the body chosen by the layout index. Last comes the likes and comments section
	 * and the link icon. Each visibility that varies is reset before it is set, because a recycled
	 * view still carries the previous row's state.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewState data = dataList.get(position);
		int type = getItemViewType(position);
		// secondList holds the users who liked the row and itemList its comments; both are
		// consumed only in the reaction section near the end.
		ArrayList<ForwardMessage> supportList = data.secondList;
		ArrayList<ForwardMessage> commentList = data.itemList;
		// listState.ownerCode holds the poster's player code.
		long playerCode = data.listState.ownerCode;

		ImageViewHolder holder;
		// A holder is built only when a new view is inflated. Recycled views of the same type come
		// back with their holder in the tag, so each branch looks up only the ids its own layout
		// contains.
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			// Every branch also looks up pinyuIcon, jishuiIcon and fishIcon, because the shared
			// header and bindLinkIcon use them for all types.
			if (type == 0) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_nineimage, null);
				holder.picNumText = (TextView) convertView.findViewById(R.id.tv_picnum);
				holder.gridView = (EasyGridView) convertView.findViewById(R.id.my_grid);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 1) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_fourimage, null);
				holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_image);
				holder.myImage = (MyImageView) convertView.findViewById(R.id.my_image);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.picNumText = (TextView) convertView.findViewById(R.id.tv_picnum);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 2) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_yuzai, null);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.yuzaiFuqiText = (TextView) convertView.findViewById(R.id.tv_yuzai_fuqi);
				holder.yuzaiIcon = (ImageView) convertView.findViewById(R.id.iv_yuzai_icon);
				holder.yuzaiNameText = (TextView) convertView.findViewById(R.id.tv_yuzai_name);
				holder.sayText = (TextView) convertView.findViewById(R.id.tv_yuzai_say);
				holder.treeIcon = (ImageView) convertView.findViewById(R.id.iv_yuzai_tree);
				holder.floorView = convertView.findViewById(R.id.iv_floor);
				holder.wallIcon = (ImageView) convertView.findViewById(R.id.iv_wall);
				holder.bowlIcon = (ImageView) convertView.findViewById(R.id.iv_yuzai_bowl);
				holder.stickIcon = (ImageView) convertView.findViewById(R.id.iv_yuzai_stick);
				holder.billboardIcon = (ImageView) convertView.findViewById(R.id.iv_yuzai_billboard);
				holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rlyt_pb);
				holder.billboardLayout = (LinearLayout) convertView.findViewById(R.id.llyt_yuzai_billboard);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_progress_scale);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 3) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_flower, null);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.flowerIcon = (ImageView) convertView.findViewById(R.id.iv_flower);
				holder.flowerText = (TextView) convertView.findViewById(R.id.tv_flower);
				holder.flowerButton = (Button) convertView.findViewById(R.id.btn_flower);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 4) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_jiangshi, null);
				holder.myImage = (MyImageView) convertView.findViewById(R.id.my_image);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 5) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_entity, null);
				holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_left);
				holder.houseIcon = (ImageView) convertView.findViewById(R.id.iv_house);
				holder.carIcon = (ImageView) convertView.findViewById(R.id.iv_car);
				holder.logoIcon = (ImageView) convertView.findViewById(R.id.iv_logo);
				holder.logoText = (TextView) convertView.findViewById(R.id.tv_logo);
				holder.modelText = (TextView) convertView.findViewById(R.id.tv_model);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 6) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_yqshare, null);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.klzmLayout = (RelativeLayout) convertView.findViewById(R.id.rl_klzm_content);
				holder.klzmLogo = (ImageView) convertView.findViewById(R.id.iv_klzm_logo);
				holder.klzmTitle = (TextView) convertView.findViewById(R.id.tv_klzm_title);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 7) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_xuezai, null);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.xuezaiTreeLeft = (ImageView) convertView.findViewById(R.id.iv_xuezai_tree_left);
				holder.xuezaiTreeRight = (ImageView) convertView.findViewById(R.id.iv_xuezai_tree_right);
				holder.xuezaiBillboard = (ImageView) convertView.findViewById(R.id.iv_xuezai_billboard);
				holder.xuezaiStick = (ImageView) convertView.findViewById(R.id.iv_xuezai_stick);
				holder.xuezaiIcon = (ImageView) convertView.findViewById(R.id.iv_xuezai_icon);
				holder.xuezaiBillboardLayout = (LinearLayout) convertView.findViewById(R.id.llyt_xuezai_billboard);
				holder.xuezaiSayText = (TextView) convertView.findViewById(R.id.tv_xuezai_say);
				holder.yuzaiNameText = (TextView) convertView.findViewById(R.id.tv_yuzai_name);
				holder.schoolIcon = (ImageView) convertView.findViewById(R.id.iv_xuezai_school);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 8) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_mall, null);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.mallGrid = (MyGridView) convertView.findViewById(R.id.gv_mall_grid);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 9) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_jiayu, null);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.yutangTitle = (ImageView) convertView.findViewById(R.id.iv_yutang_title);
				holder.yutangBg = (ImageView) convertView.findViewById(R.id.iv_yutang_entity_bg);
				holder.yutangFish = (ImageView) convertView.findViewById(R.id.iv_yutang_fish);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 10) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_game_start, null);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.gameIcon = (ImageView) convertView.findViewById(R.id.iv_game);
				holder.startIcon = (ImageView) convertView.findViewById(R.id.iv_start);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			} else if (type == 11) {
				convertView = View.inflate(context, R.layout.yuquan_item_image_detail_game_end, null);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.colltv_showmore);
				holder.dashiHeader = (ImageView) convertView.findViewById(R.id.iv_dashi_header);
				holder.detailButton = (Button) convertView.findViewById(R.id.btn_dashi_detail);
				holder.renshuText = (TextView) convertView.findViewById(R.id.tv_game_renshu);
				holder.cishuText = (TextView) convertView.findViewById(R.id.tv_game_cishu);
				holder.tiaoshuText = (TextView) convertView.findViewById(R.id.tv_game_tiaoshu);
				holder.keshuText = (TextView) convertView.findViewById(R.id.tv_game_keshu);
				holder.dashi1Text = (TextView) convertView.findViewById(R.id.tv_game_dashi1);
				holder.dashi2Text = (TextView) convertView.findViewById(R.id.tv_game_dashi2);
				holder.dashi3Text = (TextView) convertView.findViewById(R.id.tv_game_dashi3);
				holder.dashi4Text = (TextView) convertView.findViewById(R.id.tv_game_dashi4);
				holder.dashi5Text = (TextView) convertView.findViewById(R.id.tv_game_dashi5);
				holder.dashi6Text = (TextView) convertView.findViewById(R.id.tv_game_dashi6);
				holder.dashi7Text = (TextView) convertView.findViewById(R.id.tv_game_dashi7);
				holder.pinyuIcon = (ImageView) convertView.findViewById(R.id.iv_pinyu);
				holder.jishuiIcon = (ImageView) convertView.findViewById(R.id.iv_jishui);
				holder.fishIcon = (ImageView) convertView.findViewById(R.id.iv_fish);
			}
			
			// These ids are looked up for every layout, so each row layout must contain them;
			// dateText, userIcon, userName and the reaction views are used without null checks
			// further down.
			holder.userIcon = (MyImageView) convertView.findViewById(R.id.iv_usericon);
			holder.moreIcon = (ImageView) convertView.findViewById(R.id.iv_more);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.locationText = (TextView) convertView.findViewById(R.id.tv_location);
			holder.extraText = (TextView) convertView.findViewById(R.id.tv_extra);
			holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.ll_other);
			holder.supportUsers = (FixLinearLayout) convertView.findViewById(R.id.ll_support_usericon);
			holder.commentList = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			holder.loadMoreText = (TextView) convertView.findViewById(R.id.tv_loadmore);
			holder.otherDivider = convertView.findViewById(R.id.v_other);
			holder.supportDivider = convertView.findViewById(R.id.v_support);
			holder.supportIcon = (ImageView) convertView.findViewById(R.id.iv_support);
			holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment);
			holder.supportLayout = (RelativeLayout) convertView.findViewById(R.id.rl_support);
			// Eight position icons live in every layout; bindPositionIcons fills them for all
			// types except 6 and 137.
			holder.yuzhangIcons = new ImageView[8];
			holder.yuzhangIcons[0] = (ImageView) convertView.findViewById(R.id.iv_yuzhang0);
			holder.yuzhangIcons[1] = (ImageView) convertView.findViewById(R.id.iv_yuzhang1);
			holder.yuzhangIcons[2] = (ImageView) convertView.findViewById(R.id.iv_yuzhang2);
			holder.yuzhangIcons[3] = (ImageView) convertView.findViewById(R.id.iv_yuzhang3);
			holder.yuzhangIcons[4] = (ImageView) convertView.findViewById(R.id.iv_yuzhang4);
			holder.yuzhangIcons[5] = (ImageView) convertView.findViewById(R.id.iv_yuzhang5);
			holder.yuzhangIcons[6] = (ImageView) convertView.findViewById(R.id.iv_yuzhang6);
			holder.yuzhangIcons[7] = (ImageView) convertView.findViewById(R.id.iv_yuzhang7);

			// The holder travels with the view, so the else branch can recover it without
			// repeating findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		
		// listState.date carries the time string that DateUtils.formatTime formats.
		String recordKey = data.listState.date;
		
		// 鱼龄小图片
		holder.pinyuIcon.setVisibility(View.GONE);
		// A pageIndex of -1 means no level icon; any other value shows the icon and binds it from
		// drawableCache. The icon was hidden first so a recycled row does not keep it.
		if (data.pageIndex != -1) {
			holder.pinyuIcon.setVisibility(View.VISIBLE);
			bindLevelIcon(holder.pinyuIcon, data, drawableCache);
		}
		// 雨伞小图片
		holder.jishuiIcon.setVisibility(View.GONE);
		// The badge icon follows the same rule as the level icon, keyed on pageCount being -1.
		if (data.pageCount != -1) {
			holder.jishuiIcon.setVisibility(View.VISIBLE);
			bindBadgeIcon(holder.jishuiIcon, data, drawableCache);
		}
		// 鱼长小图片
		if (data.listState.type != 6 && data.listState.type != 137) {
			// Types 6 and 137 are the only types using layouts 2 and 7, so the position icons in
			// those layouts are never bound here.
			bindPositionIcons(holder.yuzhangIcons, data, drawableCache);
		}
		
		// The date is cleared first, so a row with a null or empty time string shows nothing
		// instead of the recycled row's time.
		holder.dateText.setText("");
		if (!"".equals(recordKey) && recordKey != null) {
			holder.dateText.setText(DateUtils.formatHourMinuteRelative(context, recordKey)); // 显示时间
		}
		
		// The poster's head image comes from listState.ownerCode; the final argument is passed as
		// true here and for every other head image in the adapter.
		bindHeadImage(holder.userIcon, playerCode, true);
		
		holder.userName.setText(data.header);
		// The more button and its panel are hidden for type 136 and whenever FriendDataHelper
		// reports no record count above zero for the poster; otherwise bindMoreButton wires them
		// with the row's type.
		if (data.listState.type == 136 || FriendDataHelper.getRecordTempCount((Context) app, playerCode) <= 0) {
			holder.moreIcon.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.GONE);
		} else {
			holder.moreIcon.setVisibility(View.VISIBLE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			bindMoreButton(holder.moreIcon, holder.otherLayout, data, data.listState.type);
		}
		
		// 根据不同的type设置给holder不同的属性值
		switch (type) {
		// Cases switch on the layout index, not the raw type, so several raw types share one case
		// and tell themselves apart inside it.
		case 0:
		case 1:
			
			// The poster's code goes to PraiseMenuListener for the long-click menu on the text.
			long originCode = data.listState.ownerCode;
			// This local shadows the field messageCode for the rest of the method, so every later
			// call in getView gets the row's code from listState.code, not the adapter's own
			// message code.
			long messageCode = data.listState.code;
			String content = data.listState.content;
			
			// The location line is hidden and emptied before an address is applied, so rows
			// without one show no stale place.
			holder.locationText.setText("");
			holder.locationText.setVisibility(View.GONE);
			String address = data.listState.location;
			if (!TextUtils.isEmpty(address)) { // 位置
				holder.locationText.setVisibility(View.VISIBLE);
				// setCompoundDrawables draws the icon using its existing bounds, so the bounds are
				// set to the intrinsic size first; without them the icon would have zero size.
				Drawable drawLoca = getDrawable2(R.drawable.yuquan_location);
				drawLoca.setBounds(0, 0, drawLoca.getIntrinsicWidth(), drawLoca.getIntrinsicHeight());
				holder.locationText.setCompoundDrawables(drawLoca, null, null, null);
				holder.locationText.setText(address);
			}
			
			// Content text and its listeners are attached only when there is text; an empty post
			// keeps the view hidden.
			holder.contentText.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(content)) { // 内容
				SpannableString contentText = YuquanHelper.parseEmoji(context, content);
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setContent(contentText, TextView.BufferType.NORMAL);
				// The expand state is stored on the ViewState and reapplied on every bind. A
				// recycled view therefore shows each row's own collapsed or expanded state, and
				// SeekStateListener receives the row's code and position to update it.
				holder.contentText.setShowMore(data.listState.expandState);
				holder.contentText.setSeekStateListener(new SeekStateListener(this, data, messageCode, position));
				holder.contentText
						.setOnContentLongClickListener(new PraiseMenuListener(this, data, originCode));
			}
			
			// thirdList holds the row's images; onItemDrop also indexes into it for the same row.
			ArrayList<ForwardMessage> forwardMessages = data.thirdList;
			if (type == 0) {
				holder.extraText.setText("");
				
				// Grid and picture count are hidden first and stay hidden when the image list is
				// null or empty.
				holder.picNumText.setVisibility(View.GONE);
				holder.gridView.setVisibility(View.GONE);
				if (forwardMessages != null && forwardMessages.size() > 0) {
					bindNineImages(forwardMessages, position, holder.gridView, 0); // 九宫格
					// Only lists of more than nine images reach bindMoreImage with picNumText.
					// With twelve images, for example, the grid is bound and the count view is
					// handed to bindMoreImage; with nine, it is not.
					if (forwardMessages.size() > 9) {
						bindMoreImage(forwardMessages, messageCode, content,
								recordKey, 0, holder.picNumText, 0); // 总个数大于9个显示总个数
					}
				}
				
			} else if (type == 1) {
				
				holder.extraText.setText("");
				
				// Type 146 shows a fixed footer string; for type 129 the footer text is only
				// cleared.
				if (data.listState.type == 146) {
					holder.extraText.setVisibility(View.VISIBLE);
					holder.extraText.setText(context.getResources().getString(R.string.bottom_pindao)); // 底部栏文字
				}
				// The four-image block is bound only when listState.value is 0.
				if (data.listState.value == 0) {
					bindFourImages(forwardMessages, position, holder.imageLayout, holder.myImage, holder.picNumText, 0);
				}
				
			}
			
			break;
		case 2: // 鱼宰
			
			// Fish-scene rows (type 6) set the content text every time, without the emptiness
			// check used for image rows.
			holder.contentText.setContent(data.listState.content, TextView.BufferType.NORMAL);
			holder.contentText.setOnContentLongClickListener(new PopupVisibilityCallback(this, data));
			// The usable width is a pixel width stored under "width" in the
			// "text_helper_text_size" preferences, minus 20dp. If nothing is stored it defaults to
			// 0, so the result and every margin derived from it is negative.
			int width = context.getSharedPreferences("text_helper_text_size", Context.MODE_PRIVATE).getInt("width", 0)
					- DateUtils.dp2px(context, 20.0F);
			
			// These layout params are mutated in place and handed back with setLayoutParams after
			// the branches, so the new margins take effect.
			RelativeLayout.LayoutParams treeParams = (RelativeLayout.LayoutParams) holder.treeIcon
					.getLayoutParams();
			RelativeLayout.LayoutParams billboardParams = (RelativeLayout.LayoutParams) holder.billboardLayout
					.getLayoutParams();
			RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.yuzaiIcon
					.getLayoutParams();
			
			holder.extraText.setVisibility(View.VISIBLE);
			holder.extraText.setText(context.getResources().getString(R.string.bottom_yuzai)); // 底部栏文字
			// A non-null summary replaces the default footer string.
			if (data.summary != null)
				holder.extraText.setText(data.summary);
			
			holder.sayText.setVisibility(View.VISIBLE);
			holder.yuzaiNameText.setVisibility(View.VISIBLE);
			holder.billboardIcon.setVisibility(View.VISIBLE);
			holder.wallIcon.setVisibility(View.VISIBLE);
			holder.stickIcon.setVisibility(View.VISIBLE);
			holder.stickIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_stick));
			holder.yuzaiNameText.setText("");
			// noteInfo is dereferenced here and below without a null check, so fish-scene rows
			// must carry it.
			if (!TextUtils.isEmpty(data.noteInfo.giftName)) {
				holder.yuzaiNameText.setText("鱼崽：" + data.noteInfo.giftName);
			}
			
			// The billboard is one third of the width wide and one sixth plus 15dp high. Example:
			// with width 900px and a density of 2, it is 300px by 150 + 30 = 180px.
			LinearLayout.LayoutParams billboardIconParams = new LinearLayout.LayoutParams(width / 3, width / 6
					+ DateUtils.dp2px(context, 15.0F));
			holder.billboardIcon.setLayoutParams(billboardIconParams);
			
			RelativeLayout.LayoutParams sayLayoutLayout = (RelativeLayout.LayoutParams) holder.sayText
					.getLayoutParams();
			
			// Version picks the scene: 1 and 2 use fixed placements, while 0 places things by
			// feeding progress. Any other version changes no images or margins here, though the
			// params are still reapplied below.
			if (data.listState.version == 1L || data.listState.version == 2L) {
				
				if (data.listState.version == 1L) {
					holder.wallIcon.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_yuzai_wall2));
					holder.floorView.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_floor2));
					holder.progressLayout.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_pb2));
					holder.sayText.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_say_blue));
					holder.sayText.setText("求喂饱！");
					holder.bowlIcon.setVisibility(View.VISIBLE);
					holder.bowlIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bowl));
					holder.billboardLayout.setVisibility(View.VISIBLE);
					// A left margin of width minus width/3 puts the right edge of the width/3
					// billboard at the right edge of the usable area. With width 900 the margin is
					// 600.
					billboardParams.leftMargin = width - width / 3;
					holder.treeIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_lamp));
					treeParams.leftMargin = DateUtils.dp2px(context, 24.0F);
					// The fish icon is centred by subtracting 40dp from half the width. With width
					// 900 and density 2 that gives 450 - 80 = 370.
					iconParams.leftMargin = (int) (width / 2.0) - DateUtils.dp2px(context, 40.0F);
					// The speech bubble gets a negative margin of 130dp, pulling it to the left of
					// its anchor.
					sayLayoutLayout.leftMargin = -DateUtils.dp2px(context, 130.0F);
					holder.sayText.setLayoutParams(sayLayoutLayout);
				} else if (data.listState.version == 2L) {
					holder.wallIcon.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_yuzai_wall3));
					holder.floorView.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_floor3));
					holder.progressLayout.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_pb3));
					holder.sayText.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_say_pink));
					holder.sayText.setText("求给赞！");
					holder.bowlIcon.setVisibility(View.VISIBLE);
					holder.bowlIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_gift));
					holder.billboardLayout.setVisibility(View.VISIBLE);
					billboardParams.leftMargin = width - width / 3;
					holder.treeIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_building));
					treeParams.leftMargin = DateUtils.dp2px(context, 41.0F);
					iconParams.leftMargin = (int) (width / 2.0) - DateUtils.dp2px(context, 40.0F);
					sayLayoutLayout.leftMargin = -DateUtils.dp2px(context, 130.0F);
					holder.sayText.setLayoutParams(sayLayoutLayout);
				}
				
			} else if (data.listState.version == 0L) {
				
				holder.wallIcon.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_yuzai_wall1));
				holder.floorView.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_floor1));
				holder.progressLayout.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_pb1));
				holder.sayText.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_say_green));
				holder.sayText.setText("求被摸！");
				holder.bowlIcon.setVisibility(View.GONE);
				
				// scale is flag / total as a fraction. With flag 50 and total 100 it is 0.5, which
				// selects the middle band below. When total is 0 or less, scale stays 0 and the
				// bar is set to 0 without changing its max.
				double scale = 0;
				if (data.noteInfo.total > 0) {
					holder.progressBar.setMax(data.noteInfo.total);
					holder.progressBar.setProgress(data.noteInfo.flag);
					scale = (double) data.noteInfo.flag / data.noteInfo.total;
				} else {
					holder.progressBar.setProgress(0);
				}
				
				// 按进度把树、鱼宰和留言签摆到不同位置
				if (scale >= 0 && scale < 0.33) {
					// Below one third: tree on the left, fish 30dp from the left, billboard on the
					// right as in versions 1 and 2.
					holder.billboardLayout.setVisibility(View.VISIBLE);
					billboardParams.leftMargin = width - width / 3;
					holder.treeIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_tree_left));
					treeParams.leftMargin = DateUtils.dp2px(context, 2.0F);
					iconParams.leftMargin = DateUtils.dp2px(context, 30.0F);
				} else if (scale >= 0.33 && scale < 0.67) {
					// Middle third: the billboard is made INVISIBLE rather than GONE, so it keeps
					// its space while the fish moves to the centre.
					holder.billboardLayout.setVisibility(View.INVISIBLE);
					holder.treeIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_tree_left));
					treeParams.leftMargin = DateUtils.dp2px(context, 2.0F);
					iconParams.leftMargin = (int) (width / 2.0) - DateUtils.dp2px(context, 40.0F);
				} else {
					// Two thirds and above, including scales over 1 or below 0, mirror the scene:
					// billboard at 10dp, tree at width minus 40dp. The fish goes to width/2 +
					// width/9, which is 450 + 100 = 550 for width 900.
					holder.billboardLayout.setVisibility(View.VISIBLE);
					billboardParams.leftMargin = DateUtils.dp2px(context, 10.0F);
					holder.treeIcon
							.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_tree_right));
					treeParams.leftMargin = width - DateUtils.dp2px(context, 40.0F);
					iconParams.leftMargin = (width / 2) + (width / 9);
				}
				
			}
			// Reapplying the mutated params requests a new layout pass for the three views.
			holder.treeIcon.setLayoutParams(treeParams);
			holder.yuzaiIcon.setLayoutParams(iconParams);
			holder.billboardLayout.setLayoutParams(billboardParams);
			
			// The fortune line is hidden unless noteInfo.percent has text.
			holder.yuzaiFuqiText.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(data.noteInfo.percent)) {
				holder.yuzaiFuqiText.setVisibility(View.VISIBLE);
				holder.yuzaiFuqiText.setText("福气指数：" + data.noteInfo.percent);
			}
			
			// A relatedCode of 0 skips the fish image, the billboard image and both click
			// listeners. A recycled view then keeps whatever the previous row set on them.
			long swimpen = data.listState.relatedCode;
			if (swimpen != 0) {
				// faceCode, derived through BitFields.clearBits19, keys both the face image loaded
				// by yuyouHelper and the stored product image below.
				long faceCode = BitFields.clearBits19(swimpen);
				int height = data.listState.value;
				
				// For this type listState.value selects the fish picture: 1 and 2 use fixed
				// drawables, and any other value shows the default and asks yuyouHelper for the
				// face.
				if (height == 1) {
					holder.yuzaiIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_luoben));
				} else if (height == 2) {
					holder.yuzaiIcon
							.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_luoben2));
				} else {
					holder.yuzaiIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_default));
					yuyouHelper.loadAltImage(holder.yuzaiIcon, faceCode); // face
				}
				
				holder.yuzaiIcon.setOnClickListener(new FeedFishClickListener(this, data));
				
				// The billboard shows the stored product image only when the file exists;
				// otherwise it gets the empty drawable so no stale image remains.
				String priductPath = AppStorage.getProductPath(app, faceCode, 1);
				File file = new File(priductPath);
				if (file.exists()) { // exists
					ImageLoader.getInstance().displayImage("file:///" + priductPath, holder.billboardIcon, imageOptions);
				} else {
					holder.billboardIcon.setImageDrawable(getDrawable2(R.drawable.empty));
				}
				holder.billboardIcon.setOnClickListener(new OrderDetailClickListener(this, faceCode));
			}
			
			break;
		case 3: // 广告、汪汪、鲜花
			
			// Text, button and background are reset first, because types 135, 150, 151, 152 and
			// 155 share this layout and set different parts of it.
			holder.flowerText.setVisibility(View.GONE);
			holder.flowerButton.setVisibility(View.GONE);
			holder.flowerIcon.setBackgroundDrawable(null);
			// Type 135 takes its text from listState.content and picks a background by fishType 1
			// to 3; any other fishType leaves the image untouched.
			if (data.listState.type == 135) {
				holder.contentText.setContent(data.listState.content, TextView.BufferType.NORMAL);
				if (data.flagInfo.fishType == 1) {
					holder.flowerIcon
							.setImageDrawable(getDrawable2(R.drawable.facespot_bg_fish1));
				} else if (data.flagInfo.fishType == 2) {
					holder.flowerIcon
							.setImageDrawable(getDrawable2(R.drawable.facespot_bg_fish2));
				} else if (data.flagInfo.fishType == 3) {
					holder.flowerIcon
							.setImageDrawable(getDrawable2(R.drawable.facespot_bg_fish3));
				}
			} else if (data.listState.type == 150
					|| data.listState.type == 151
					|| data.listState.type == 152
					|| data.listState.type == 155) {
				// The pond types take their text from footer, not from listState.content.
				holder.contentText.setContent(data.footer, TextView.BufferType.NORMAL);
				
				holder.flowerButton.setVisibility(View.GONE);
				// Only type 155 shows the action button and gets an EmptyClickListener on it.
				if (data.listState.type == 155) {
					holder.flowerButton.setVisibility(View.VISIBLE);
					holder.flowerButton.setText("捉 鱼");
					holder.flowerButton.setOnClickListener(new EmptyClickListener(this));
				}
				
				holder.extraText.setVisibility(View.VISIBLE);
				holder.extraText.setText(context.getResources().getString(R.string.bottom_yutang)); // 底部栏文字
				
				// Type 152 and type 151 each get their own background; 150 and 155 keep none.
				holder.flowerIcon.setBackgroundDrawable(null);
				if (data.listState.type == 152) {
					holder.flowerIcon
							.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_bg_max));
				} else if (data.listState.type == 151) {
					holder.flowerIcon
							.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_bg_free));
				}
				
				// The fish picture is read from the app's assets through Universal Image Loader's
				// assets scheme. For messageClass 3 and messageIndex 7 the path is
				// "fish/other/3_7.png".
				String scheme = ImageDownloader.Scheme.ASSETS.wrap("fish/other/" + data.listState.messageClass + "_"
						+ data.listState.messageIndex + ".png");
				ImageLoader.getInstance().displayImage(scheme, holder.flowerIcon, imageOptions);
				
				holder.flowerText.setVisibility(View.VISIBLE);
				// For these pond types extra is cast to String, so it must hold a String or be
				// null.
				String energyValue = (String) data.extra;
				holder.flowerText.setText(energyValue);
			}
			
			// Every row in this layout gets the long-click menu, including the 135 rows.
			holder.contentText.setOnContentLongClickListener(new PopupMenuCallback(this, data));
			
			break;
		case 4: // 僵尸
			
			// Rows of type 136 set their text and long-click menu unconditionally.
			holder.contentText.setContent(data.listState.content, TextView.BufferType.NORMAL);
			holder.contentText.setOnContentLongClickListener(new PopupCloseCallback(this, data));
			
			// listState.value 1 to 5 selects one of five week images; any other value leaves the
			// image hidden.
			holder.myImage.setVisibility(View.GONE);
			
			if (data.listState.value == 1) {
				holder.myImage.setVisibility(View.VISIBLE);
				holder.myImage.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_zeroweek));
			} else if (data.listState.value == 2) {
				holder.myImage.setVisibility(View.VISIBLE);
				holder.myImage.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_oneweek));
			} else if (data.listState.value == 3) {
				holder.myImage.setVisibility(View.VISIBLE);
				holder.myImage.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_twoweek));
			} else if (data.listState.value == 4) {
				holder.myImage.setVisibility(View.VISIBLE);
				holder.myImage.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_threeweek));
			} else if (data.listState.value == 5) {
				holder.myImage.setVisibility(View.VISIBLE);
				holder.myImage.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_fourweek));
			}
			
			break;
		case 5: // 加油站、人物赐
			
			holder.extraText.setVisibility(View.VISIBLE);
			holder.extraText.setText("");
			// The footer shows summary only when labelInfo is present; otherwise it stays visible
			// but empty.
			if (data.labelInfo != null) {
				holder.extraText.setText(data.summary);
			}
			
			if (data.detail != null) {
				// Car logo and car type icons come from YuquanHelper, and a non-zero rebornCode
				// selects the reborn variant of the type icon.
				int resId = YuquanHelper.getCarIcon(data.detail.brand);
				boolean rebon = data.detail.rebornCode != 0L;
				int typeId = YuquanHelper.getCarTypeIcon(data.detail.carType, rebon);
				holder.logoIcon.setImageDrawable(getDrawable2(resId));
				holder.logoText.setText(data.detail.logoName);
				holder.modelText.setText(data.detail.modelName);
				holder.carIcon.setImageDrawable(getDrawable2(typeId));
			}
			
			// Types 144 and 145 share this layout and differ only in the left image and the house
			// image.
			if (data.listState.type == 144) {
				holder.leftIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_tree));
				holder.houseIcon
						.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_house1));
			} else if (data.listState.type == 145) {
				holder.leftIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_people));
				holder.houseIcon
						.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_house2));
			}
			
			break;
		case 6: // 圈子分享
			
			holder.contentText.setVisibility(View.GONE);
			
			// Share rows hide the text first and show it only when listState.content has text.
			String contentT = data.listState.content;
			if (!TextUtils.isEmpty(contentT)) { // 内容
				SpannableString contentText = YuquanHelper.parseEmoji(context, contentT);
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setContent(contentText, TextView.BufferType.NORMAL);
				holder.contentText.setOnContentLongClickListener(new PopupMenuShowCallback(this, data));
			}
			
			if (data.itemInfo != null) {
				// Title fallback order: itemInfo.title, then itemInfo.subName, then listState.url.
				if (!TextUtils.isEmpty(data.itemInfo.title)) {
					holder.klzmTitle.setText(data.itemInfo.title);
				} else {
					if (!TextUtils.isEmpty(data.itemInfo.subName)) {
						holder.klzmTitle.setText(data.itemInfo.subName);
					} else {
						holder.klzmTitle.setText(data.listState.url);
					}
				}
				
				// 优先获取小图片
				String smallPath = AppStorage.getPhotoPathByType(app, data.listState.code,
						3, 0);
				// The logo tries the row's type-3 photo first, then the cycle image for
				// itemInfo.imageCode, and uses a placeholder when neither file is found or the
				// cycle path is null or empty.
				if (!new File(smallPath).exists()) {
					String cyclePath = AppStorage.getCycleImagePath(app, data.itemInfo.imageCode, 0);
					if (cyclePath == null || "".equals(cyclePath)) {
						holder.klzmLogo.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_background));
					} else {
						if (new File(cyclePath).exists()) {// local exists
							ImageLoader.getInstance().displayImage("file:///" + cyclePath, holder.klzmLogo, imageOptions);
						} else {
							holder.klzmLogo.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_background));
						}
					}
				} else {
					ImageLoader.getInstance().displayImage("file:///" + smallPath, holder.klzmLogo, imageOptions);
				}
				// The type-3 photo path is handed to the click listener even when that file does
				// not exist.
				holder.klzmLayout.setOnClickListener(new WebUrlClickListener(this, data, smallPath));
			}
			
			break;
		case 7: // 学宰
			
			// Student-fish rows (type 137) set text and long-click menu unconditionally.
			holder.contentText.setContent(data.listState.content, TextView.BufferType.NORMAL);
			holder.contentText.setOnContentLongClickListener(new PopupCallbackSimple(this, data));
			
			// Computed the same way as the fish-scene width: stored width minus 20dp, or negative
			// when nothing is stored.
			int width2 = context.getSharedPreferences("text_helper_text_size", Context.MODE_PRIVATE).getInt("width", 0) - DateUtils.dp2px(context, 20.0F);
			
			holder.extraText.setVisibility(View.VISIBLE);
			holder.extraText.setText(context.getResources().getString(R.string.bottom_yuzai)); // 底部栏文字
			if (data.summary != null)
				holder.extraText.setText(data.summary);
			
			holder.xuezaiTreeLeft.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_xuezai_tree_left));
			holder.xuezaiTreeRight.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_xuezai_tree_right));
			
			RelativeLayout.LayoutParams xuezaiLayoutParams = (RelativeLayout.LayoutParams) holder.xuezaiIcon.getLayoutParams();
			// An 80dp square centred on the one-third point. With width2 900 and density 2, the
			// left margin is 300 - 80 = 220.
			xuezaiLayoutParams.leftMargin = (int) (width2 / 3.0) - DateUtils.dp2px(context, 40.0F);
			xuezaiLayoutParams.width = DateUtils.dp2px(context, 80.0F);
			xuezaiLayoutParams.height = DateUtils.dp2px(context, 80.0F);
			holder.xuezaiIcon.setLayoutParams(xuezaiLayoutParams);
			
			holder.xuezaiSayText.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_say_green));
			holder.xuezaiSayText.setText("求点赞！");
			
			// For this type, listState.value carries the face index used to look up the student
			// fish name and image.
			int face = data.listState.value;
			// The name and the asset path both come from FaceStudentResource for the same face
			// index.
			holder.yuzaiNameText.setVisibility(TextView.VISIBLE);
			holder.yuzaiNameText.setText("鱼崽：" + FaceStudentResource.getFishName(face));
			
			String imgPath = FaceStudentResource.getFishImagePath(context, face, FaceStudentResource.getFishName(face));
			// An empty image path falls back to the default drawable set as background, not as the
			// image.
			if (!TextUtils.isEmpty(imgPath)) {
				Drawable drawable = YuquanHelper.loadAssetDrawable(context, imgPath);
				holder.xuezaiIcon.setImageDrawable(drawable);
			} else {
				holder.xuezaiIcon.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_default));
			}
			
			// hasImage 1 shows a square billboard of width2/3 with the type-4 photo. Any other
			// value shows the school icon at the same size.
			if (data.listState.hasImage == 1) {
				// Both the billboard and the school icon are sized to a width2/3 square, so the
				// row keeps the same height whichever one is shown.
				ViewGroup.LayoutParams gameLayoutParams = holder.xuezaiBillboard.getLayoutParams();
				gameLayoutParams.width = width2 / 3;
				gameLayoutParams.height = width2 / 3;
				
				holder.schoolIcon.setVisibility(View.GONE);
				holder.xuezaiBillboardLayout.setVisibility(View.VISIBLE);
				holder.xuezaiBillboard.setVisibility(View.VISIBLE);
				holder.xuezaiBillboard.setLayoutParams(gameLayoutParams);
				
				// The type-4 photo is displayed without checking that the file exists.
				String str = AppStorage.getPhotoPathByType(app, data.listState.code, 4, 0);
				ImageLoader.getInstance().displayImage("file:///" + str, holder.xuezaiBillboard, imageOptions);
				holder.xuezaiStick.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_xuezai_stick));
				
				// The click listener keeps only the list position, not the data object.
				holder.xuezaiBillboard.setOnClickListener(new ActionClickListener(this, position));
			} else {
				// The school icon replaces the billboard block, which is set GONE so it takes no
				// space.
				ViewGroup.LayoutParams schoolParams = holder.schoolIcon.getLayoutParams();
				schoolParams.width = width2 / 3;
				schoolParams.height = width2 / 3;
				
				holder.xuezaiBillboardLayout.setVisibility(View.GONE);
				holder.schoolIcon.setVisibility(View.VISIBLE);
				holder.schoolIcon.setLayoutParams(schoolParams);
				
				holder.schoolIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_school));
			}
			
			break;
		case 8: // 商场
			
			holder.extraText.setVisibility(View.VISIBLE);
			holder.extraText.setText(context.getResources().getString(R.string.bottom_shangcheng)); // 底部栏文字
			// Mall rows always show this fixed text, whatever the row's content.
			holder.contentText.setContent("小伙伴们，我在鱼阁消费,忍不住炫一下！别围观了，赶紧去购买吧！", TextView.BufferType.NORMAL);
			holder.contentText.setOnContentLongClickListener(new PopupDismissCallback(this, data));
			
			// 展示表情包列表
			bindEmojiGrid(holder.mallGrid, data.headerList, data.listState.value);
			
			break;
		case 9: // 加鱼、鱼塔、烟花
			
			// Types 149, 157 and 158 share layout 9, and bindBottomBar tells them apart.
			bindBottomBar(holder, data);
			
			break;
		case 10: // 鱼塘游戏开始
			
			holder.extraText.setVisibility(View.VISIBLE);
			holder.extraText.setText(context.getResources().getString(R.string.bottom_yutang)); // 底部栏文字
			
			holder.contentText.setContent(data.listState.content, TextView.BufferType.NORMAL);
			holder.contentText.setOnContentLongClickListener(new PopupHideCallback(this, data));
			
			holder.gameIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_pool_game));
			holder.startIcon.setImageDrawable(getDrawable2(R.drawable.btn_yuquan_poolgame_start));
			holder.startIcon.setOnClickListener(new MatchClickListener(this, data));
			
			break;
		case 11: // 鱼塘游戏结束
			
			// Game-end rows are bound by bindGameEnd, which reads extra and counters.
			bindGameEnd(holder, data);
			
			break;
		default:
			break;
		}
		
		// The divider is hidden first. When the condition below fails, the rest of the reaction
		// section keeps whatever visibility the recycled view had.
		holder.otherDivider.setVisibility(View.GONE);
		// Likes and comments are shown only when FriendDataHelper reports a positive count for the
		// poster or the poster is the current user.
		if (FriendDataHelper.getRecordTempCount(context, playerCode) > 0 || playerCode == app.getMyCode()) {
			// Type 6 uses the praise icon only for version 2 and the operation icon otherwise;
			// types 144 and 145 always use operation, and all others praise.
			if (data.listState.type == 6) {
				if (data.listState.version != 2L) {
					holder.supportIcon.setImageResource(R.drawable.ic_yuquan_operation);
				} else {
					holder.supportIcon.setImageResource(R.drawable.ic_yuquan_praise);
				}
			} else if (data.listState.type == 144 || data.listState.type == 145) {
				holder.supportIcon.setImageResource(R.drawable.ic_yuquan_operation);
			} else {
				holder.supportIcon.setImageResource(R.drawable.ic_yuquan_praise);
			}
			
			// pressedIndex selects what is shown: 0 nothing, 1 likes, 2 comments, 3 both. Any
			// other value leaves the section as the recycled view had it.
			switch (data.pressedIndex) {
			case 0: // 都不显示
				holder.otherDivider.setVisibility(View.GONE);
				holder.supportLayout.setVisibility(View.GONE);
				holder.commentLayout.setVisibility(View.GONE);
				holder.supportDivider.setVisibility(View.GONE);
				break;
			// Only likes: the outer divider shows, while the divider between likes and comments
			// stays hidden.
			case 1: // 显示赞
				holder.otherDivider.setVisibility(View.VISIBLE);
				holder.supportLayout.setVisibility(View.VISIBLE);
				holder.commentLayout.setVisibility(View.GONE);
				holder.supportDivider.setVisibility(View.GONE);
				bindSupportUsers(supportList, holder.supportUsers);
				break;
			// Only comments: refreshComments rebuilds the list from the first batch.
			case 2: // 显示评论
				holder.otherDivider.setVisibility(View.VISIBLE);
				holder.supportLayout.setVisibility(View.GONE);
				holder.commentLayout.setVisibility(View.VISIBLE);
				holder.supportDivider.setVisibility(View.GONE);
				refreshComments(commentList, data, holder.commentList, holder.loadMoreText);
				break;
			// The inner divider is shown only when likes and comments appear together.
			case 3: // 赞和评论都显示
				holder.otherDivider.setVisibility(View.VISIBLE);
				holder.supportLayout.setVisibility(View.VISIBLE);
				holder.commentLayout.setVisibility(View.VISIBLE);
				holder.supportDivider.setVisibility(View.VISIBLE);
				bindSupportUsers(supportList, holder.supportUsers);
				refreshComments(commentList, data, holder.commentList, holder.loadMoreText);
				break;
			default:
				break;
			}
		}
		
		// The link icon is bound last for every row, whatever its layout and reaction state.
		bindLinkIcon(data, holder.fishIcon);
		
		return convertView;
	}
	
	/**
	 * 评论信息
	 * @param commentList
	 * @param data
	 * @param layout
	 * @param button
	 */
	private void refreshComments(ArrayList<ForwardMessage> commentList, ViewState data, LinearLayout layout, TextView button) {
		// 刷新评论
		layout.removeAllViews();
		
		// The container was emptied just above, so appendComments sees zero loaded children and
		// starts from the first comment.
		appendComments(commentList, layout, button, data);
		// The button's listener receives the same list, container and row, so later batches
		// continue from the children already added.
		button.setOnClickListener(new MenuClickListener(this, commentList, layout, button, data));
	}
	
	/**
	 * 增加评论
	 * @param commentList
	 * @param layout
	 * @param button
	 * @param data
	 */
	void appendComments(ArrayList<ForwardMessage> commentList, LinearLayout layout, TextView button, ViewState data) {
		// The number already loaded is read from the container's child count. The container must
		// therefore hold only comment rows added here, and commentList must not be null.
		int loadedCount = layout.getChildCount();
		button.setVisibility(View.GONE);
		
		// Example with 75 comments: calls start at 0, 30 and 60 loaded and end at 30, 60 and 75,
		// with the button visible after the first two and hidden after the last.
		final int totalCount = commentList.size();
		if (loadedCount < totalCount) {
			// 加载更多
			if (totalCount > pageSize2) {
				// Shown early for long lists; the final check after the loop decides the
				// visibility that remains.
				button.setVisibility(View.VISIBLE);
			}
			
			// Adds a full batch of 30 when more than 30 remain, otherwise everything left.
			// Example: 75 total, 60 loaded gives 75.
			int curCount = totalCount - loadedCount > pageSize2 ? loadedCount + pageSize2
					: totalCount;
			// Sized to the new end, but only the slots from loadedCount upward are filled; lower
			// slots stay null.
			RelativeLayout[] commentLayout = new RelativeLayout[curCount];
			// A fresh row is inflated for every comment, so these views are never recycled.
			for (int i = loadedCount; i < curCount; i++) {
				commentLayout[i] = (RelativeLayout) View.inflate(context, R.layout.yuquan_item_image_detail_comment, null);
				
				MyImageView iconImage = (MyImageView) commentLayout[i]
						.findViewById(R.id.iv_comment_usericon);
				MyTextView nameText = (MyTextView) commentLayout[i]
						.findViewById(R.id.tv_comment_username);
				MyTextView contentText = (MyTextView) commentLayout[i]
						.findViewById(R.id.tv_comment_content);
				
				// userCode is the commenter, replyCode the person replied to, mainCode the sender,
				// and subitemKey derives the key used by the click, long-click and name spans.
				long myCode = commentList.get(i).userCode;
				long hisCode = commentList.get(i).replyCode;
				long senderCode = commentList.get(i).mainCode;
				long recipientKey = CycleDatabase.subitemKey(commentList.get(i));
				String replyName = commentList.get(i).replyName;
				String userName = null;
				// A commenter code of 0 leaves userName null, and that null is passed on to
				// parseEmoji for the name.
				if (myCode != 0) {
					userName = PlayerName.getPlayerName(context, myCode, playerCache);
				}
				String recordKey = commentList.get(i).text;
				int commentType = commentList.get(i).type;
				int subtype = commentList.get(i).opt;
				
				// Type 7 rows drop the row background so they look different from ordinary
				// comments.
				if (commentType == 7) {
					commentLayout[i].setBackgroundDrawable(null);
				}
				
				// Click and long-click listeners get the comment type and codes, so each can act
				// on this one comment.
				commentLayout[i].setOnClickListener(new RankClickListener(this, commentType, myCode, senderCode, recipientKey, data));
				commentLayout[i].setOnLongClickListener(new ImageLongClickListener(this, commentType, senderCode, recipientKey, myCode));
				
				// Codes handed to the name view as span tags, in the order commenter, replied-to,
				// key, sender.
				Object[] nameId = new Object[] { myCode, hisCode, recipientKey, senderCode };
				// 头像
				iconImage.setImageResource(R.drawable.ic_head_default);
				// The default head drawn just above stays in place until bindHeadImage supplies
				// the commenter's image.
				bindHeadImage(iconImage, myCode, true);
				
				// Type 0 shows the commenter's name alone (mode 0), type 1 shows commenter and
				// replied-to names (mode 1), and type 7 is handled below. Any other type leaves
				// the name view as inflated.
				if (commentType == 0) {
					nameText.hideSeparator(false);
					SpannableString myName = YuquanHelper.parseEmoji(context, userName);
					nameText.setSpanColor(0xFF006892);
					nameText.setTwoPartText(myName, null, null, 0, nameId);
				} else if (commentType == 1) {
					nameText.hideSeparator(false);
					SpannableString myName = YuquanHelper.parseEmoji(context, userName);
					SpannableString reply = YuquanHelper.parseEmoji(context, replyName);
					nameText.setSpanColor(0xFF006892);
					nameText.setTwoPartText(myName, reply, null, 1, nameId);
				} else if (commentType == 7) {
					// Type 7 entries use an orange span colour instead of the blue used for normal
					// comments.
					nameText.setSpanColor(0xFFFF9804);
					nameText.hideSeparator(false);
					// Subtypes 22, 17, 9, 18 and 25 go to the else branch, which shows two names
					// joined by a connecting word. Subtype 25 uses one word and the other four
					// share another.
					if (subtype != 22 && subtype != 17 && subtype != 9 && subtype != 18 && subtype != 25) {
						// Subtype 19 shows sender and replyName joined by a word when replyName
						// has text; with no replyName only the sender is shown.
						if (subtype == 19) {
							SpannableString senderName = YuquanHelper.parseEmoji(context, userName);
							if (!TextUtils.isEmpty(replyName)) {
								SpannableString stickNotice = YuquanHelper.parseEmoji(context, replyName);
								nameText.setReplyText("开着");
								nameText.setTwoPartText(senderName, stickNotice, null, 1, nameId);
							} else {
								nameText.setTwoPartText(senderName, null, null, 0, nameId);
							}
						} else if (subtype != 16 && subtype != 10) {
							// Both remaining paths show the commenter's name alone in mode 0.
							nameText.setTwoPartText(YuquanHelper.parseEmoji(context, userName), null, null, 0, nameId);
						} else {
							nameText.setTwoPartText(YuquanHelper.parseEmoji(context, userName), null, null, 0, nameId);
						}
					} else {
						// In this branch replyName is rendered as the second part after the
						// connecting word.
						SpannableString hisName = YuquanHelper.parseEmoji(context, userName);
						SpannableString content = YuquanHelper.parseEmoji(context, replyName);
						if (subtype == 25) {
							nameText.setReplyText("给");
						} else {
							nameText.setReplyText("送了");
						}
						nameText.setTwoPartText(hisName, content, null, 1, nameId);
					}
				}
				
				// Fully qualified because the imported SpanClickListener from
				// com.cytanix.util.views has the same simple name.
				nameText.setActionHandler(new com.cytanix.app.yuquan.image.SpanClickListener(this));

				// The comment body comes from the entry's text field and shares the blue span
				// colour with comment names.
				SpannableString contentSP = YuquanHelper.parseEmoji(context, recordKey);
				contentText.setSpanColor(0xFF006892);
				contentText.setLinkText(contentSP, null);
				contentText.setActionHandler(new SpanTapListener(this));

				layout.addView(commentLayout[i]);
			}
			// After the loop the button stays visible only while comments remain unloaded, which
			// overrides the earlier total-size check.
			loadedCount = curCount;
			if (loadedCount < totalCount) {
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}
		}
	}
	
	/** 支持的用户头像 */
	private void bindSupportUsers(List<ForwardMessage> supportList, FixLinearLayout layout) {
		// A null list or container changes nothing, not even the old children.
		if (supportList != null && layout != null) {
			layout.removeAllViews();
			// Each head cell is a fixed 40dp square; FixLinearLayout is given the size before any
			// child is added.
			int childWidth = DateUtils.dp2px(context, 40.0F);
			int childHeight = DateUtils.dp2px(context, 40.0F);
			layout.setChildWidth(childWidth);
			layout.setChildHeight(childHeight);
			for (int i = 0; i < supportList.size(); i++) {
				// Items are inflated with the application object as the context, unlike the
				// comment rows, which use context.
				FrameLayout itemLayout = (FrameLayout) View.inflate(app, R.layout.yuquan_item_image_detail_usericon, null);
				MyImageView iconImage = (MyImageView) itemLayout.findViewById(R.id.iv_usericon);
				TextView numText = (TextView) itemLayout.findViewById(R.id.tv_num);
				long supportCode = supportList.get(i).userCode;
				int count = supportList.get(i).count;
				numText.setVisibility(View.GONE);
				// The count badge appears only for counts above 1 and is capped at "999+". A count
				// of 5 shows "5", 1500 shows "999+" and 1 shows nothing.
				if (count > 1) {
					numText.setVisibility(View.VISIBLE);
					if (count > 999) {
						numText.setText("999+");
					} else {
						numText.setText("" + count);
					}
				}
				// Each head is loaded from the supporter's userCode after the badge is set.
				bindHeadImage(iconImage, supportCode, true);
				layout.addView(itemLayout);
			}
		}
	}
	
	/**
	 * Adds no behaviour: the count is whatever the base class reports for dataList.
	 */
	@Override
	public final int getCount() {
		return super.getCount();
	}
	
	/**
	 * The helper is released first, then the base class releases its own resources.
	 */
	@Override
	public final void release() {
		if (yuyouHelper != null) {
			yuyouHelper.release();
		}
		super.release();
	}
	
	/**
	 * Acts only when no dialog is open and the row has no horizontal offset. index must be a valid
	 * position in the row's thirdList.
	 */
	@Override
	public final void onItemDrop(int position, int index) {
		ViewState data = dataList.get(position);
		if (!loadingDialog.isShowing() && data.offsetX == 0) {
			// The copy action is always hidden here, and report is offered only for rows the
			// current user did not post.
			loadingDialog.setCopyVisible(View.GONE);
			if (data.listState.ownerCode == app.getMyCode()) {
				loadingDialog.setReportVisible(View.GONE);
			} else {
				loadingDialog.setReportVisible(View.VISIBLE);
			}
			// The chosen image's code and state 1 are written onto the row before the dialog
			// opens, so the dialog receives them through the row.
			data.updateTime = data.thirdList.get(index).code;
			data.state = 1;
			// host and the shared loadingDialog go to YuquanHelper, which shows the action dialog
			// for the row.
			YuquanHelper.showActionDialog(context, loadingDialog, data, host);
		}
	}
	
	/**
	 * Both indexes are passed unchanged to openImageViewer, with 0 for its last two arguments.
	 */
	@Override
	public final void onItemSwap(int itemIndex, int toIndex) {
		openImageViewer(itemIndex, toIndex, 0, 0);
	}

	/** 加鱼、鱼塔、烟花 */
	private void bindBottomBar(ImageViewHolder holder, ViewState mData) {
		
		// The title image is hidden first, because only type 149 shows it.
		holder.extraText.setVisibility(View.VISIBLE);
		holder.yutangTitle.setVisibility(View.GONE);
		
		// The background's params are mutated per type and reapplied after the branches.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.yutangBg.getLayoutParams();
		// For the tower and firework types, the owner gets one picture and other users get a "go
		// to" variant.
		if (mData.listState.type == 157) { // 鱼塔
			
			// The top margin is reset to 0 because a recycled view may still carry the 47dp margin
			// set for type 149.
			layoutParams.topMargin = DateUtils.dp2px(app, 0.0F);
			holder.extraText.setText(context.getResources().getString(R.string.bottom_yuta)); // 底部栏文字
			holder.yutangBg.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_tower_bg));
			if (mData.listState.ownerCode == app.getMyCode()) {
				holder.yutangFish.setImageDrawable(getDrawable2(R.drawable.yuquan_iv_tower));
			} else {
				holder.yutangFish.setImageDrawable(getDrawable2(R.drawable.yuquan_iv_gototower));
			}
			
		} else if (mData.listState.type == 149) { // 加鱼
			
			// Type 149 shows the title image and pushes the background down 47dp below it.
			holder.yutangTitle.setVisibility(View.VISIBLE);
			holder.extraText.setText(context.getResources().getString(R.string.bottom_yutang)); // 底部栏文字
			holder.yutangTitle.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_jiayu_titel));
			layoutParams.topMargin = DateUtils.dp2px(app, 47.0F);
			holder.yutangBg.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_jiayu_bg));
			holder.yutangFish.setImageDrawable(getDrawable2(R.drawable.yuquan_iv_gotofish));
			
		} else if (mData.listState.type == 158) { // 烟花
			
			layoutParams.topMargin = DateUtils.dp2px(app, 0.0F);
			holder.extraText.setText(context.getResources().getString(R.string.bottom_firework)); // 底部栏文字
			holder.yutangBg.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_firework_bg));
			if (mData.listState.ownerCode == app.getMyCode()) {
				holder.yutangFish.setImageDrawable(getDrawable2(R.drawable.yuquan_iv_firework));
			} else {
				holder.yutangFish.setImageDrawable(getDrawable2(R.drawable.yuquan_iv_gotofirework));
			}
		}
		
		// Reapplied so the changed top margin takes effect on recycled views too.
		holder.yutangBg.setLayoutParams(layoutParams);

		// Text comes from footer, as with the pond rows in layout 3.
		holder.contentText.setContent(mData.footer, TextView.BufferType.NORMAL);
		holder.contentText.setOnContentLongClickListener(new PopupOpenCallback(this, mData));
		// The click target is the fish or tower picture, not the whole row.
		holder.yutangFish.setOnClickListener(new ItemClickListener(this, mData));
		
	}
	
	/** 游戏结束 */
	private void bindGameEnd(ImageViewHolder holder, ViewState mData) {
		
		// Footer, content and header image are set for every game-end row, even when extra is
		// null.
		holder.extraText.setVisibility(View.VISIBLE);
		holder.extraText.setText(context.getResources().getString(R.string.bottom_yutang)); // 底部栏文字

		holder.contentText.setContent(mData.listState.content, TextView.BufferType.NORMAL);
		// The content text uses a plain click listener here, the same listener class as the detail
		// button below.
		holder.contentText.setOnContentClickListener(new VisitorRankClickListener(this, mData));
		holder.dashiHeader.setImageDrawable(getDrawable2(R.drawable.dashi_header));
		
		// With a null extra, counts and ranking names keep whatever a recycled view showed.
		if (mData.extra != null) {
			SpannableString ss1 = null;
			SpannableString ss2 = null;
			SpannableString ss3 = null;
			SpannableString ss4 = null;
			SpannableString ss5 = null;
			SpannableString ss6 = null;
			SpannableString ss7 = null;
			
			// extra must be an ArrayList of SpannableString. Entries past the seventh are ignored,
			// and missing ones become empty spans. Example: three entries fill slots 0 to 2, and
			// slots 3 to 6 get "".
			SpannableString[] spanList = new SpannableString[7];
			// A non-list value in extra fails at this cast.
			int size = ((ArrayList<?>) mData.extra).size();
			for (int i = 0; i < size; i++) {
				if (i < spanList.length) {
					spanList[i] = (SpannableString) ((ArrayList<?>) mData.extra).get(i);
				}
			}
			if (size < spanList.length) {
				for (int i = size; i < spanList.length; i++) {
					spanList[i] = new SpannableString("");
				}
			}
			ss1 = spanList[0];
			ss2 = spanList[1];
			ss3 = spanList[2];
			ss4 = spanList[3];
			ss5 = spanList[4];
			ss6 = spanList[5];
			ss7 = spanList[6];
			
			// The four counters are shown with the same scaling rule, each in its own text view.
			int renshu = mData.counters.playerCount;
			int cishu = mData.counters.playCount;
			int tiaoShu = mData.counters.fishCount;
			int keshu = mData.counters.kindCount;
			
			// "#.#" keeps at most one decimal and drops a trailing zero.
			DecimalFormat df = new DecimalFormat("#.#");
			
			// 超过一亿或一万时按亿、万显示
			if (renshu != 0) { // 人数
				// Integer division tests for at least 100 million. Example: 250000000 shows "2.5"
				// with the hundred-million background, and 123456 shows "12.3" with the
				// ten-thousand background.
				if (renshu / 100000000 > 0) {
					holder.renshuText.setText(df.format(renshu / 1E08));
					holder.renshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_yi));
				} else if (renshu / 10000 > 0) {
					holder.renshuText.setText(df.format(renshu / 10000.0));
					holder.renshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_wan));
				} else {
					// Below ten thousand the exact number is shown on the plain background, so
					// 9999 shows "9999".
					holder.renshuText.setText(String.valueOf(renshu));
					holder.renshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
				}
			} else {
				// Zero is shown as "0" on the plain background without formatting.
				holder.renshuText.setText("0");
				holder.renshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
			}
			
			// Same rule as the player count. Example: 10000 plays show "1" on the ten-thousand
			// background.
			if (cishu != 0) { // 次数
				if (cishu / 100000000 > 0) {
					holder.cishuText.setText(df.format(cishu / 1E08));
					holder.cishuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_yi));
				} else if (cishu / 10000 > 0) {
					holder.cishuText.setText(df.format(cishu / 10000.0));
					holder.cishuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_wan));
				} else {
					holder.cishuText.setText(String.valueOf(cishu));
					holder.cishuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
				}
			} else {
				holder.cishuText.setText("0");
				holder.cishuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
			}
			
			// Same rule applied to the fish count.
			if (tiaoShu != 0) { // 条数
				if (tiaoShu / 100000000 > 0) {
					holder.tiaoshuText.setText(df.format(tiaoShu / 1E08));
					holder.tiaoshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_yi));
				} else if (tiaoShu / 10000 > 0) {
					holder.tiaoshuText.setText(df.format(tiaoShu / 10000.0));
					holder.tiaoshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_wan));
				} else {
					holder.tiaoshuText.setText(String.valueOf(tiaoShu));
					holder.tiaoshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
				}
			} else {
				holder.tiaoshuText.setText("0");
				holder.tiaoshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
			}
			
			// Same rule applied to the kind count.
			if (keshu != 0) { // 科数
				if (keshu / 100000000 > 0) {
					holder.keshuText.setText(df.format(keshu / 1E08));
					holder.keshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_yi));
				} else if (keshu / 10000 > 0) {
					holder.keshuText.setText(df.format(keshu / 10000.0));
					holder.keshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_wan));
				} else {
					holder.keshuText.setText(String.valueOf(keshu));
					holder.keshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
				}
			} else {
				holder.keshuText.setText("0");
				holder.keshuText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
			}
			
			// Orange is set on all seven slots first, because a recycled view may have turned some
			// grey.
			holder.dashi1Text.setTextColor(0xFFFF9804);
			holder.dashi2Text.setTextColor(0xFFFF9804);
			holder.dashi3Text.setTextColor(0xFFFF9804);
			holder.dashi4Text.setTextColor(0xFFFF9804);
			holder.dashi5Text.setTextColor(0xFFFF9804);
			holder.dashi6Text.setTextColor(0xFFFF9804);
			holder.dashi7Text.setTextColor(0xFFFF9804);
			
			// Each slot gets its span from the padded array, so none of ss1 to ss7 is null here.
			holder.dashi1Text.setText(ss1);
			holder.dashi2Text.setText(ss2);
			holder.dashi3Text.setText(ss3);
			holder.dashi4Text.setText(ss4);
			holder.dashi5Text.setText(ss5);
			holder.dashi6Text.setText(ss6);
			holder.dashi7Text.setText(ss7);
			
			// An empty slot shows "空" in dark grey, overriding the orange set above.
			if ("".equals(ss1.toString())) {
				holder.dashi1Text.setText("空");
				holder.dashi1Text.setTextColor(0xff333333);
			}
			if ("".equals(ss2.toString())) {
				holder.dashi2Text.setText("空");
				holder.dashi2Text.setTextColor(0xff333333);
			}
			if ("".equals(ss3.toString())) {
				holder.dashi3Text.setText("空");
				holder.dashi3Text.setTextColor(0xff333333);
			}
			if ("".equals(ss4.toString())) {
				holder.dashi4Text.setText("空");
				holder.dashi4Text.setTextColor(0xff333333);
			}
			if ("".equals(ss5.toString())) {
				holder.dashi5Text.setText("空");
				holder.dashi5Text.setTextColor(0xff333333);
			}
			if ("".equals(ss6.toString())) {
				holder.dashi6Text.setText("空");
				holder.dashi6Text.setTextColor(0xff333333);
			}
			if ("".equals(ss7.toString())) {
				holder.dashi7Text.setText("空");
				holder.dashi7Text.setTextColor(0xff333333);
			}
			
			// The detail button gets the same listener type and row as the content text.
			holder.detailButton.setOnClickListener(new VisitorRankClickListener(this, mData));
		}
		
	}
	
}
