/*
 * Adapts a locally stored feed of posts to a ListView that uses twelve row layouts. loadItems and
 * findItem query CycleDatabase with a shared status, type and filter condition, and turn each
 * MessageStruct into a ViewState through buildItem; the rows live in the inherited dataList.
 * getItemViewType picks a layout from the row's template. getView inflates that layout once per
 * recycled view and caches its children in a ViewHolder. On every call it then rebinds the
 * slide-out buttons, the common header, a body for that view type and the shared footer. Slide
 * gestures arrive through the HorizontalSlideScrollView.OnScrollOpen callbacks, and release clears
 * the list reference and writes showMore back to the Cycles provider.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facestudent.FaceStudentResource;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.CollapsibleTextView;
import com.cytanix.util.views.HighlightLinkMovement;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.views.ToggleSpanMovement;
import com.cytanix.util.widget.easygridview.EasyGridView;
import com.cytanix.util.widget.easygridview.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Each binding path resets visibility, text and images before setting them, because ListView hands
 * back a view last used for another row of the same view type, with that row's state still on it.
 */
public class YuquanAdapter extends YuquanCommonAdapter implements HorizontalSlideScrollView.OnScrollOpen {

    private final String logTag = "YuquanAdapter";

    /**
     * Parameter types of the superclass's setOverScrollMode, found once by disableOverScroll and
     * reused for every row. It stays null until a method of that name is found.
     */
    private Class<?>[] overScrollModeParamTypes;

    /**
     * The span listener and callback go to the common base, and the ListView is stored through
     * setListView; release later sets listView back to null.
     */
    public YuquanAdapter(Context context, SpanClickListener listener, YuquanCallback callback, ListView lv) {

        super(context, listener, callback);
        setListView(lv);
    }

    @Override
    protected ViewState findItem(long code) {

        String condition = "messageCode=" + code + " and (iStatus=0 or iStatus=6 or iStatus=5) and type!=134 and isFriend=0 and note=0";
        condition += " and " + getFilterSql();
        MessageStruct cycle = CycleDatabase.queryCycleBySelection(app, condition);
        ViewState item = buildItem(cycle, 30);

        return item;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Every row reports id 0, so rows are told apart only by their position in dataList.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Must match the values getItemViewType can return, 0 to 11. ListView sizes its recycler by
     * this count and only passes back a convertView inflated for the same type, which is what lets
     * getView use the type-specific holder fields without checking the layout.
     */
    @Override
    public int getViewTypeCount() {
        return 12;
    }

    /**
     * Maps a row's template (and, for 129 and 146, its hasImage) to one of the 12 layouts built
     * in getView. Templates not listed here, and 129 or 146 with a hasImage other than 0 or 1,
     * fall back to type 0, the nine-image layout. Adding a template means extending this mapping,
     * getViewTypeCount, and the inflate and bind branches in getView together.
     */
    @Override
    public int getItemViewType(int position) {
        dataList.size();
        if (dataList.get(position) == null) {
            String str = "dataList.get(position)==null position:" + position;
        }
        if (dataList.get(position).listState == null) {
            String str = "dataList.get(position).cycle==null position:" + position;
        }
        int template = dataList.get(position).listState.type;
        int type = dataList.get(position).listState.hasImage;
        // hasImage 0 picks the nine-image layout and 1 picks the four-image layout. Any other
        // value drops through the remaining checks, none of which match 129 or 146, to the final
        // return 0.
        if (template == 129 || template == 146) {
            if (type == 0)
                return 0;
            else if (type == 1)
                return 1;
        }
        if (template == 6) {
            return 2;
        }
        if (template == 135 || template == 150 || template == 151 || template == 152 || template == 155) {
            return 3;
        }
        if (template == 136) {
            return 4;
        }
        if (template == 144 || template == 145) {
            return 5;
        }
        if (template == 132) {
            return 6;
        }
        if (template == 137) {
            return 7;
        }
        if (template == 148) {
            return 8;
        }
        if (template == 149 || template == 157 || template == 158) {
            return 9;
        }
        if (template == 153) {
            return 10;
        }
        if (template == 154) {
            return 11;
        }
        return 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        System.currentTimeMillis();

        // The view type is computed again here so that the inflate and bind branches below agree
        // with the type ListView used to choose the recycled view. ownerCode is read up front so
        // bindHeadImage gets the post owner's head image.
        ViewState item = dataList.get(position);
        int itemType = getItemViewType(position);
        long entityCode = item.listState.ownerCode;
        long time = System.currentTimeMillis();
        LayoutInflater inflater = LayoutInflater.from(context);

        ViewHolder holder;
        // A view is inflated only when ListView has none to recycle. Its children are looked up
        // once and kept in the holder on the view's tag, so a recycled view of the same type
        // already has every holder field it needs.
        if (view == null) {
            holder = new ViewHolder();

            if (itemType == 0) {
                view = inflater.inflate(R.layout.yuquan_item_yuanchuang_nineimage, parent, false);
                holder.imageGrid = (EasyGridView) view.findViewById(R.id.my_grid);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
                holder.countText = (TextView) view.findViewById(R.id.tv_picnum);
            } else if (itemType == 1) {
                view = inflater.inflate(R.layout.yuquan_item_yuanchuang_fourimage, parent, false);
                holder.mediaLayout = (RelativeLayout) view.findViewById(R.id.rl_image);
                holder.photoView = (MyImageView) view.findViewById(R.id.my_image);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
                holder.countText = (TextView) view.findViewById(R.id.tv_picnum);
            } else if (itemType == 2) {
                view = inflater.inflate(R.layout.yuquan_item_yuzai, parent, false);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
                holder.dateText = (TextView) view.findViewById(R.id.tv_yuzai_fuqi);
                holder.statusIcon = (ImageView) view.findViewById(R.id.iv_yuzai_icon);
                holder.statusText = (TextView) view.findViewById(R.id.tv_yuzai_name);
                holder.priceText = (TextView) view.findViewById(R.id.tv_yuzai_say);
                holder.treeIcon = (ImageView) view.findViewById(R.id.iv_yuzai_tree);
                holder.divider = view.findViewById(R.id.iv_floor);
                holder.iconGold = (ImageView) view.findViewById(R.id.iv_wall);
                holder.iconSilver = (ImageView) view.findViewById(R.id.iv_yuzai_bowl);
                holder.iconBlue = (ImageView) view.findViewById(R.id.iv_yuzai_billboard);
                holder.iconGreen = (ImageView) view.findViewById(R.id.iv_yuzai_stick);
                holder.progressLayout = (RelativeLayout) view.findViewById(R.id.rlyt_pb);
                holder.actionLayout = (LinearLayout) view.findViewById(R.id.llyt_yuzai_billboard);
                holder.loadingBar = (ProgressBar) view.findViewById(R.id.pb_progress_scale);
            } else if (itemType == 3) {
                view = inflater.inflate(R.layout.yuquan_item_flower, parent, false);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
                holder.arrowIcon = (ImageView) view.findViewById(R.id.iv_flower);
                holder.subtitleText = (TextView) view.findViewById(R.id.tv_flower);
                holder.joinButton = (Button) view.findViewById(R.id.btn_flower);
            } else if (itemType == 4) {
                view = inflater.inflate(R.layout.yuquan_item_jiangshi, parent, false);
                holder.photoView = (MyImageView) view.findViewById(R.id.my_image);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
            } else if (itemType == 5) {
                view = inflater.inflate(R.layout.yuquan_item_entity, parent, false);
                holder.flagIcon = (ImageView) view.findViewById(R.id.iv_left);
                holder.lockIcon = (ImageView) view.findViewById(R.id.iv_house);
                holder.starIcon = (ImageView) view.findViewById(R.id.iv_car);
                holder.heartIcon = (ImageView) view.findViewById(R.id.iv_logo);
                holder.winText = (TextView) view.findViewById(R.id.tv_logo);
                holder.loseText = (TextView) view.findViewById(R.id.tv_model);
            } else if (itemType == 6) {
                view = inflater.inflate(R.layout.yuquan_item_yqshare, parent, false);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
                holder.rewardLayout = (RelativeLayout) view.findViewById(R.id.rl_klzm_content);
                holder.rewardIcon = (ImageView) view.findViewById(R.id.iv_klzm_logo);
                holder.rewardText = (TextView) view.findViewById(R.id.tv_klzm_title);
            } else if (itemType == 7) {
                view = inflater.inflate(R.layout.yuquan_item_xuezai, parent, false);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
                holder.coinIcon = (ImageView) view.findViewById(R.id.iv_xuezai_tree_left);
                holder.thumbThree = (ImageView) view.findViewById(R.id.iv_xuezai_tree_right);
                holder.thumbOne = (ImageView) view.findViewById(R.id.iv_xuezai_billboard);
                holder.thumbTwo = (ImageView) view.findViewById(R.id.iv_xuezai_stick);
                holder.boxIcon = (ImageView) view.findViewById(R.id.iv_xuezai_icon);
                holder.gridLayout = (LinearLayout) view.findViewById(R.id.llyt_xuezai_billboard);
                holder.timerText = (TextView) view.findViewById(R.id.tv_xuezai_say);
                holder.statusText = (TextView) view.findViewById(R.id.tv_yuzai_name);
                holder.thumbFour = (ImageView) view.findViewById(R.id.iv_xuezai_school);
            } else if (itemType == 8) {
                view = inflater.inflate(R.layout.yuquan_item_mall, parent, false);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
                holder.gridView = (MyGridView) view.findViewById(R.id.gv_mall_grid);
            } else if (itemType == 9) {
                view = inflater.inflate(R.layout.yuquan_item_jiayu, parent, false);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
                holder.closeIcon = (ImageView) view.findViewById(R.id.iv_yutang_title);
                holder.moreIcon = (ImageView) view.findViewById(R.id.iv_yutang_entity_bg);
                holder.refreshIcon = (ImageView) view.findViewById(R.id.iv_yutang_fish);
            } else if (itemType == 10) {
                view = inflater.inflate(R.layout.yuquan_item_poolgame_start, parent, false);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
                holder.badgeView = (ImageView) view.findViewById(R.id.iv_game);
                holder.crownIcon = (ImageView) view.findViewById(R.id.iv_start);
            } else if (itemType == 11) {
                view = inflater.inflate(R.layout.yuquan_item_poolgame_end, parent, false);
                holder.descText = (CollapsibleTextView) view.findViewById(R.id.colltv_showmore);
                holder.medalIcon = (ImageView) view.findViewById(R.id.iv_dashi_header);
                holder.actionButton = (Button) view.findViewById(R.id.btn_dashi_detail);
                holder.countLikeText = (TextView) view.findViewById(R.id.tv_game_renshu);
                holder.countCommentText = (TextView) view.findViewById(R.id.tv_game_cishu);
                holder.countShareText = (TextView) view.findViewById(R.id.tv_game_tiaoshu);
                holder.rankText = (TextView) view.findViewById(R.id.tv_game_keshu);
                holder.levelText = (TextView) view.findViewById(R.id.tv_game_dashi1);
                holder.scoreText = (TextView) view.findViewById(R.id.tv_game_dashi2);
                holder.expText = (TextView) view.findViewById(R.id.tv_game_dashi3);
                holder.goldText = (TextView) view.findViewById(R.id.tv_game_dashi4);
                holder.silverText = (TextView) view.findViewById(R.id.tv_game_dashi5);
                holder.ticketText = (TextView) view.findViewById(R.id.tv_game_dashi6);
                holder.tagText = (TextView) view.findViewById(R.id.tv_game_dashi7);
            }

            // These ids are looked up in every layout. The views used below without a null check,
            // such as tv_extra, tv_support, tv_comment_content, tv_cytanix_content, sv, the four
            // buttons and rl_item, must therefore exist in each of the twelve layouts. Any other
            // id missing from a layout leaves its field null.
            holder.bigPhoto = (MyImageView) view.findViewById(R.id.iv_usericon);
            holder.thumbnail = (ImageView) view.findViewById(R.id.iv_more);
            holder.captionText2 = (TextView) view.findViewById(R.id.tv_username);
            holder.rightIcon = (ImageView) view.findViewById(R.id.iv_pinyu);
            holder.centerIcon = (ImageView) view.findViewById(R.id.iv_jishui);
            holder.detailText = (TextView) view.findViewById(R.id.tv_date);
            holder.hintText = (TextView) view.findViewById(R.id.tv_location);
            holder.summaryText = (TextView) view.findViewById(R.id.tv_extra);
            holder.summaryText.setMovementMethod(ToggleSpanMovement.getInstance());
            holder.footText = (TextView) view.findViewById(R.id.tv_support);
            holder.footText.setMovementMethod(HighlightLinkMovement.getInstance());
            holder.edgeIcon = (ImageView) view.findViewById(R.id.iv_support);
            holder.cornerIcon = (ImageView) view.findViewById(R.id.iv_comment);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_cytanix);
            holder.nickText = (TextView) view.findViewById(R.id.tv_support_num);
            holder.valueText = (TextView) view.findViewById(R.id.tv_comment_num);
            holder.extraText = (TextView) view.findViewById(R.id.tv_cytanix_num);
            holder.columnLayout = (LinearLayout) view.findViewById(R.id.llyt_all_state);
            holder.headerLayout = (LinearLayout) view.findViewById(R.id.ll_comment);
            holder.captionText = (TextView) view.findViewById(R.id.tv_comment_content);
            // 默认颜色为透明色
            ToggleSpanMovement.getInstance().normalColor = 0x00000000;
            // ToggleSpanMovement.getInstance returns one shared object, so these two colors apply
            // to every text view that uses it, including views bound in earlier rows.
            ToggleSpanMovement.getInstance().selectedColor = 0xFF888888;
            holder.captionText.setMovementMethod(ToggleSpanMovement.getInstance());
            holder.bottomLayout = (LinearLayout) view.findViewById(R.id.ll_cytanix);
            holder.titleText = (TextView) view.findViewById(R.id.tv_cytanix_content);
            holder.titleText.setMovementMethod(ToggleSpanMovement.getInstance());
            holder.timeText = (TextView) view.findViewById(R.id.tv_comment_more);
            holder.rowLayout = (LinearLayout) view.findViewById(R.id.ll_other);
            holder.rightPanel = (RelativeLayout) view.findViewById(R.id.rl_comment);
            holder.topLayout = (RelativeLayout) view.findViewById(R.id.rl_cytanix);
            holder.leftPanel = (RelativeLayout) view.findViewById(R.id.rl_support);
            holder.spacer = view.findViewById(R.id.v_other);
            holder.separator = view.findViewById(R.id.v_support);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_comment_margin);
            holder.iconArray = new ImageView[8];
            holder.iconArray[0] = (ImageView) view.findViewById(R.id.iv_yuzhang0);
            holder.iconArray[1] = (ImageView) view.findViewById(R.id.iv_yuzhang1);
            holder.iconArray[2] = (ImageView) view.findViewById(R.id.iv_yuzhang2);
            holder.iconArray[3] = (ImageView) view.findViewById(R.id.iv_yuzhang3);
            holder.iconArray[4] = (ImageView) view.findViewById(R.id.iv_yuzhang4);
            holder.iconArray[5] = (ImageView) view.findViewById(R.id.iv_yuzhang5);
            holder.iconArray[6] = (ImageView) view.findViewById(R.id.iv_yuzhang6);
            holder.iconArray[7] = (ImageView) view.findViewById(R.id.iv_yuzhang7);
            holder.innerLayout = (LinearLayout) view.findViewById(R.id.lyt_click_expand);
            holder.badgeIcon = (ImageView) view.findViewById(R.id.iv_expand);
            holder.outerLayout = (LinearLayout) view.findViewById(R.id.ll_expand);
            holder.leftIcon = (ImageView) view.findViewById(R.id.iv_fish);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_yuquan_yufu);

            holder.scrollView = (HorizontalSlideScrollView) view.findViewById(R.id.sv);
            holder.backButton = (ImageButton) view.findViewById(R.id.btn_nohide);
            holder.likeButton = (ImageButton) view.findViewById(R.id.btn_top);
            holder.shareButton = (ImageButton) view.findViewById(R.id.btn_hide);
            holder.commentButton = (ImageButton) view.findViewById(R.id.btn_remove);
            holder.footerLayout = (RelativeLayout) view.findViewById(R.id.rl_item);

            // The cast requires rl_item to sit directly in a LinearLayout. Its width becomes the
            // screen width less 36 dp, as computed by DateUtils, and it is fixed once at
            // inflation.
            LinearLayout.LayoutParams cps = (LinearLayout.LayoutParams) holder.footerLayout.getLayoutParams();
            cps.width = (DateUtils.getScreenWidth(context) - DateUtils.dp2px(context, 36));
            holder.footerLayout.setLayoutParams(cps);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        long sTime = System.currentTimeMillis();
        // The scroll view carries the current item and is scrolled back to its start on every
        // bind, so a recycled row that was slid open for another post shows closed.
        holder.scrollView.setTag(item);
        holder.scrollView.smoothScrollTo(0, 0);
        disableOverScroll(holder.scrollView);
        // Filter type 0 shows three 40 dp buttons, and the scroll view is told the slide extent is
        // their combined width, 3 × 40 = 120 dp. The three buttons are given the same LayoutParams
        // object.
        if (getFilterType() == 0) {
            holder.backButton.setVisibility(View.GONE);
            holder.likeButton.setVisibility(View.VISIBLE);
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.commentButton.setVisibility(View.VISIBLE);

            int btnWidth = DateUtils.dp2px(context, 40);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.likeButton.getLayoutParams();
            params.width = btnWidth;
            holder.likeButton.setLayoutParams(params);
            holder.shareButton.setLayoutParams(params);
            holder.commentButton.setLayoutParams(params);

            // Listeners are created on every bind with the current item, so a recycled button acts
            // on the row now shown.
            holder.likeButton.setOnClickListener(new ShareClickListener(this, item));
            holder.shareButton.setOnClickListener(new DeleteItemListener(this, item));
            holder.commentButton.setOnClickListener(new RemoveItemClickListener(this, item));

            holder.scrollView.setOnScrollStopListner(btnWidth * 3, this);
        } else if (getFilterType() != 0 && item.listState.hideFlag == 1) {
            holder.backButton.setVisibility(View.VISIBLE);
            holder.likeButton.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);

            int btnWidth = DateUtils.dp2px(context, 40);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.backButton.getLayoutParams();
            params.width = btnWidth;
            holder.backButton.setLayoutParams(params);
            holder.backButton.setOnClickListener(new ResetScrollClickListener(this, item, holder));

            holder.scrollView.setOnScrollStopListner(btnWidth, this);
        } else {
            holder.backButton.setVisibility(View.GONE);
            holder.likeButton.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
        }

        String strsTime = "getview time: setsv ====> " + (System.currentTimeMillis() - sTime) + ",text = " + item.listState.content;
        // 通用部分
        holder.rightIcon.setVisibility(View.GONE);
        if (item.levelIntent != -1) {
            holder.rightIcon.setVisibility(View.VISIBLE);
            bindLevelIcon(holder.rightIcon, item, drawableCache);
        }
        holder.centerIcon.setVisibility(View.GONE);
        if (item.badgeIntent != -1) {
            holder.centerIcon.setVisibility(View.VISIBLE);
            bindBadgeIcon(holder.centerIcon, item, drawableCache);
        }

        long yTime = System.currentTimeMillis();
        // Templates 6 and 137 (view types 2 and 7) skip the position icons.
        if (item.listState.type != 6 && item.listState.type != 137) {
            bindPositionIcons(holder.iconArray, item, drawableCache);
        }
        String strYTime = "setYuzhangIv ====> " + (System.currentTimeMillis() - yTime);

        holder.progressBar.setVisibility(View.GONE);
        // The progress bar appears only on other users' posts with a pageCount above 0. pageIndex
        // gives the progress, and lineCount is passed to getDrawable as a resource id, so it must
        // be a valid drawable id whenever pageCount is positive.
        if (item.listState.ownerCode != app.getAccountCode() && item.pageCount > 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(item.pageIndex);
            holder.progressBar.setProgressDrawable(app.getResources().getDrawable(item.lineCount));
        }

        long moveTime = System.currentTimeMillis();
        holder.thumbnail.setVisibility(View.GONE);
        // Template 136 (view type 4) has no more button. Every other template gets one tied to
        // rowLayout.
        if (item.listState.type != 136) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            bindMoreButton(holder.thumbnail, holder.rowLayout, item, item.listState.type);
        }
        String strMoveTime = "setMoveIv ====> " + (System.currentTimeMillis() - moveTime);

        long uTime = System.currentTimeMillis();
        bindHeadImage(holder.bigPhoto, entityCode, true);
        String strUTime = "setUserIconIv ====> " + (System.currentTimeMillis() - uTime);

        // The name line gets the shared ToggleSpanMovement so its spans respond to touch.
        holder.captionText2.setText(item.header);
        holder.captionText2.setMovementMethod(ToggleSpanMovement.getInstance());
        // The date is cleared first so that a recycled row with a null or empty date shows nothing
        // instead of the previous row's date.
        holder.detailText.setText("");
        String damsg = item.listState.date;
        if (!"".equals(damsg) && damsg != null) {
            holder.detailText.setText(DateUtils.formatRelativeWithDay(context, damsg));
        }

        System.currentTimeMillis();
        // View types 0 and 1 share the location line and the collapsible footer text; cycle and
        // owner are passed to their listeners and image helpers.
        if (itemType == 0 || itemType == 1) {
            long owner = item.listState.ownerCode;
            long cycle = item.listState.code;
            String damsg1 = item.listState.date;

            holder.hintText.setText("");
            holder.hintText.setVisibility(View.GONE);
            String strhinfo = item.listState.location;
            if (!TextUtils.isEmpty(strhinfo)) {
                holder.hintText.setVisibility(View.VISIBLE);
                Drawable drawable = getDrawable2(R.drawable.yuquan_location);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // to its intrinsic size; without this the icon would have empty bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.hintText.setCompoundDrawables(drawable, null, null, null);
                holder.hintText.setText(strhinfo);
            }

            holder.descText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.footer)) {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setContent(item.footer, TextView.BufferType.NORMAL);
                // The collapsed state comes from listState.showMore, and the seek listener gets
                // the cycle code and the list position of this row.
                holder.descText.setShowMore(item.listState.showMore);
                holder.descText.setSeekStateListener(new ScrollStateListener(this, item, cycle, position));
                holder.descText.setOnContentLongClickListener(new OwnerPopupListener(this, item, owner));
            }

            ArrayList<ForwardMessage> forwards = item.thirdList;
            // The grid and the count are hidden before binding, so a row without forwards shows
            // neither. bindMoreImage runs only past nine images, for example with twelve forwards.
            // It receives the post text and date, with the start index 0 passed twice.
            if (itemType == 0) {
                holder.summaryText.setText("");
                holder.countText.setVisibility(View.GONE);
                holder.imageGrid.setVisibility(View.GONE);
                if (forwards != null && forwards.size() > 0) {
                    int position0 = 0;
                    bindNineImages(forwards, position, holder.imageGrid, position0);
                    if (forwards.size() > 9)
                        bindMoreImage(forwards, cycle, item.listState.content, damsg1, position0, holder.countText, position0);
                }
            } else if (itemType == 1) {
                holder.summaryText.setText("");
                // Template 146 adds the channel label. For 129 the summary text is only cleared.
                if (item.listState.type == 146) {
                    holder.summaryText.setVisibility(View.VISIBLE);
                    holder.summaryText.setText(context.getResources().getString(R.string.bottom_pindao));
                }

                // Only value 0 gets the four-image layout filled in.
                if (item.listState.value == 0) {
                    int position0 = 0;
                    bindFourImages(forwards, position, holder.mediaLayout, holder.photoView, holder.countText, position0);
                }
            }
        } else if (itemType == 2) {
            holder.descText.setContent(item.footer, TextView.BufferType.NORMAL);
            holder.descText.setOnContentLongClickListener(new TouchPopupListener(this, item));

            // The available width is the int stored under "width" in the "text_helper_text_size"
            // preferences, less 20 dp in pixels. For example, a stored 1000 with 20 dp at 60 px
            // gives 940. With nothing stored, the default 0 makes the result negative, and every
            // size and margin derived from it follows.
            int iwidth = context.getSharedPreferences("text_helper_text_size", Context.MODE_PRIVATE).getInt("width", 0) - DateUtils.dp2px(context, 20);
            RelativeLayout.LayoutParams treeLPs = (RelativeLayout.LayoutParams) holder.treeIcon.getLayoutParams();
            RelativeLayout.LayoutParams boardLPs = (RelativeLayout.LayoutParams) holder.actionLayout.getLayoutParams();
            RelativeLayout.LayoutParams statusLPs = (RelativeLayout.LayoutParams) holder.statusIcon.getLayoutParams();

            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(context.getResources().getString(R.string.bottom_yuzai));
            if (item.summary != null) {
                holder.summaryText.setText(item.summary);
            }
            holder.priceText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.iconBlue.setVisibility(View.VISIBLE);
            holder.iconGold.setVisibility(View.VISIBLE);
            holder.iconGreen.setVisibility(View.VISIBLE);
            holder.iconGreen.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_stick));

            holder.statusText.setText("");
            if (!TextUtils.isEmpty(item.noteInfo.giftName)) {
                holder.statusText.setText("鱼崽：" + item.noteInfo.giftName);
            }

            // The product board is a third of that width wide and a sixth of it plus 15 dp high.
            // With iwidth 940 it is 313 px wide and 156 px plus 15 dp high, after integer
            // division.
            LinearLayout.LayoutParams cpsan = new LinearLayout.LayoutParams(iwidth / 3, iwidth / 6 + DateUtils.dp2px(context, 15));
            holder.iconBlue.setLayoutParams(cpsan);
            RelativeLayout.LayoutParams textParam = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();

            // The scene picks the backgrounds, the bubble text, the side icon and the positions of
            // the tree, board and status icon. Scenes 1 and 2 also shift the bubble 130 dp to the
            // left. A scene other than 0, 1 or 2 changes none of these, so the view keeps the
            // values from its previous row.
            if (item.listState.scene == 1 || item.listState.scene == 0) {

                if (item.listState.scene == 1) {
                    holder.iconGold.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_yuzai_wall2));
                    holder.divider.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_floor2));
                    holder.progressLayout.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_pb2));
                    holder.priceText.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_say_blue));
                    holder.priceText.setText("求喂饱！");
                    holder.iconSilver.setVisibility(View.VISIBLE);
                    holder.iconSilver.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bowl));
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    boardLPs.leftMargin = iwidth - iwidth / 3;
                    holder.treeIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_lamp));
                    treeLPs.leftMargin = DateUtils.dp2px(context, 24);
                    statusLPs.leftMargin = ((int) ((iwidth / 2.0))) - DateUtils.dp2px(context, 40);
                    textParam.leftMargin = -DateUtils.dp2px(context, 130);
                    holder.priceText.setLayoutParams(textParam);
                } else if (item.listState.scene == 0) {
                    holder.iconGold.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_yuzai_wall1));
                    holder.divider.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_floor1));
                    holder.progressLayout.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_pb1));
                    holder.priceText.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_say_green));
                    holder.priceText.setText("求被摸！");
                    holder.iconSilver.setVisibility(View.GONE);

                    // Scene 0 turns flag over total into a fraction. When total is 0 or less, the
                    // bar is set to 0 and the fraction stays 0.
                    double progress = 0;
                    if (item.noteInfo.total > 0) {
                        holder.loadingBar.setMax(item.noteInfo.total);
                        holder.loadingBar.setProgress(item.noteInfo.flag);
                        progress = item.noteInfo.flag / (double) item.noteInfo.total;
                    } else {
                        holder.loadingBar.setProgress(0);
                    }

                    // Three bands of the fraction pick the layout. Below 0.33, the board sits in
                    // the right third and the tree at the left. From 0.33 to below 0.67, the board
                    // is hidden and the status icon is centred. Anything else, including a flag
                    // above total or a negative flag, moves the tree right and the status icon to
                    // iwidth/2 + iwidth/9, which is 470 + 104 = 574 for iwidth 940. For example,
                    // flag 5 of total 10 gives 0.5, the middle band.
                    if (progress >= 0 && progress < 0.33) {
                        holder.actionLayout.setVisibility(View.VISIBLE);
                        boardLPs.leftMargin = iwidth - iwidth / 3;
                        holder.treeIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_tree_left));
                        treeLPs.leftMargin = DateUtils.dp2px(context, 2);
                        statusLPs.leftMargin = DateUtils.dp2px(context, 30);
                    } else if (progress >= 0.33 && progress < 0.67) {
                        holder.actionLayout.setVisibility(View.INVISIBLE);
                        holder.treeIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_tree_left));
                        treeLPs.leftMargin = DateUtils.dp2px(context, 2);
                        statusLPs.leftMargin = ((int) (iwidth / 2.0)) - DateUtils.dp2px(context, 40);
                    } else {
                        holder.actionLayout.setVisibility(View.VISIBLE);
                        boardLPs.leftMargin = DateUtils.dp2px(context, 10);
                        holder.treeIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_tree_right));
                        treeLPs.leftMargin = iwidth - DateUtils.dp2px(context, 40);
                        statusLPs.leftMargin = iwidth / 2 + iwidth / 9;
                    }
                }

            } else if (item.listState.scene == 2) {
                holder.iconGold.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_yuzai_wall3));
                holder.divider.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_floor3));
                holder.progressLayout.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_bg_pb3));
                holder.priceText.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_say_pink));
                holder.priceText.setText("求给赞！");
                holder.iconSilver.setVisibility(View.VISIBLE);
                holder.iconSilver.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_gift));
                holder.actionLayout.setVisibility(View.VISIBLE);
                boardLPs.leftMargin = iwidth - iwidth / 3;
                holder.treeIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_building));
                treeLPs.leftMargin = DateUtils.dp2px(context, 41);
                statusLPs.leftMargin = ((int) (iwidth / 2.0)) - DateUtils.dp2px(context, 40);
                textParam.leftMargin = -DateUtils.dp2px(context, 130);
                holder.priceText.setLayoutParams(textParam);
            }
            // The three parameter objects are edited in place by whichever branch ran, and all
            // three are applied here whatever the scene.
            holder.treeIcon.setLayoutParams(treeLPs);
            holder.statusIcon.setLayoutParams(statusLPs);
            holder.actionLayout.setLayoutParams(boardLPs);

            holder.dateText.setVisibility(View.GONE);
            // The index line appears only when noteInfo.percent is not empty.
            if (!TextUtils.isEmpty(item.noteInfo.percent)) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText("福气指数：" + item.noteInfo.percent);
            }

            long productCode = item.listState.relatedCode;
            // A relatedCode of 0 binds no status image, product board or listeners, so those views
            // keep what they had from the last binding. Any other code passes through
            // BitFields.clearBits19, and the result is used for the image load, the file path and
            // the detail listener.
            if (productCode != 0) {
                long product = BitFields.clearBits19(productCode);

                // value 1 and value 2 pick fixed images. Any other value shows the default image
                // first and then calls yuyouManager.loadAltImage for the product.
                if (item.listState.value == 1) {
                    holder.statusIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_luoben));
                } else if (item.listState.value == 2) {
                    holder.statusIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_luoben2));
                } else {
                    holder.statusIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_default));
                    yuyouManager.loadAltImage(holder.statusIcon, product);
                }

                holder.statusIcon.setOnClickListener(new FeedClickListener(this, item));

                // The board shows the file at the path AppStorage gives for the product with
                // argument 1, loaded through ImageLoader, when that file exists; otherwise it
                // shows the empty drawable.
                String path = AppStorage.getProductPath(app, product, 1);
                File file = new File(path);
                if (file.exists()) {
                    ImageLoader.getInstance().displayImage("file:///" + path, holder.iconBlue, imageOptions);
                } else {
                    holder.iconBlue.setImageDrawable(getDrawable2(R.drawable.empty));
                }

                holder.iconBlue.setOnClickListener(new OrderDetailClickListener(this, product));
            }
        } else if (itemType == 3) {
            // The subtitle, the button and the arrow background are reset before the template
            // branches, because a recycled type 3 view may carry the state of another template.
            holder.subtitleText.setVisibility(View.GONE);
            holder.joinButton.setVisibility(View.GONE);
            holder.arrowIcon.setBackgroundDrawable(null);
            // Template 135 shows the content text and a fish background for fish type 1 to 3. Any
            // other type leaves the recycled image in place.
            if (item.listState.type == 135) {
                holder.descText.setContent(item.listState.content, TextView.BufferType.NORMAL);
                if (item.flagInfo.fishType == 1) {
                    holder.arrowIcon.setImageDrawable(getDrawable2(R.drawable.facespot_bg_fish1));
                } else if (item.flagInfo.fishType == 2) {
                    holder.arrowIcon.setImageDrawable(getDrawable2(R.drawable.facespot_bg_fish2));
                } else if (item.flagInfo.fishType == 3) {
                    holder.arrowIcon.setImageDrawable(getDrawable2(R.drawable.facespot_bg_fish3));
                }
            } else if (item.listState.type == 150 || item.listState.type == 151 || item.listState.type == 152 || item.listState.type == 155) {
                // These four templates show the footer text and a summary label. Only 155 shows
                // the join button, and only 152 and 151 set their own background under the asset
                // image.
                holder.descText.setContent(item.footer, TextView.BufferType.NORMAL);
                holder.joinButton.setVisibility(View.GONE);
                if (item.listState.type == 155) {
                    holder.joinButton.setVisibility(View.VISIBLE);
                    holder.joinButton.setText("捉 鱼");
                    holder.joinButton.setOnClickListener(new NoOpClickListener(this));
                }
                holder.summaryText.setVisibility(View.VISIBLE);
                holder.summaryText.setText(context.getResources().getString(R.string.bottom_yutang));
                holder.arrowIcon.setBackgroundDrawable(null);
                if (item.listState.type == 152) {
                    holder.arrowIcon.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_bg_max));
                } else if (item.listState.type == 151) {
                    holder.arrowIcon.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_bg_free));
                }
                // Builds an assets URI from messageClass and messageIndex. For example, class 2 and
                // index 5 give fish/other/2_5.png.
                final String uri = ImageDownloader.Scheme.ASSETS.wrap("fish/other/" + item.listState.messageClass + "_" + item.listState.messageIndex + ".png");
                ImageLoader.getInstance().displayImage(uri, holder.arrowIcon, imageOptions);
                holder.subtitleText.setVisibility(View.VISIBLE);
                // For these templates item.extra must hold a String, because the cast fails on any
                // other type; view type 11 stores a list of SpannableString there instead.
                String data = (String) item.extra;
                holder.subtitleText.setText(data);
            }
            holder.descText.setOnContentLongClickListener(new ItemMenuShowListener(this, item));
        } else if (itemType == 4) {
            holder.descText.setContent(item.footer, TextView.BufferType.NORMAL);
            holder.descText.setOnContentLongClickListener(new ItemMenuShowAltListener(this, item));
            holder.photoView.setVisibility(View.GONE);
            // value 1 to 5 selects a week badge. Any other value hides the photo.
            if (item.listState.value == 1) {
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_zeroweek));
            } else if (item.listState.value == 2) {
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_oneweek));
            } else if (item.listState.value == 3) {
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_twoweek));
            } else if (item.listState.value == 4) {
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_threeweek));
            } else if (item.listState.value == 5) {
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_fourweek));
            }
        } else if (itemType == 5) {
            // The summary shows item.summary only when labelInfo is set, and stays blank
            // otherwise. The detail block sets the seal icon, the logo and model names and the car
            // icon, whose choice also depends on whether rebornCode is nonzero.
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText("");
            if (item.labelInfo != null) {
                holder.summaryText.setText(item.summary);
            }
            if (item.detail != null) {
                int sealIcon = YuquanHelper.getSealIcon(item.detail.sealType);
                boolean showSeal = item.detail.rebornCode != 0;
                int carIcon = YuquanHelper.getCarTypeIcon(item.detail.carType, showSeal);

                holder.heartIcon.setImageDrawable(getDrawable2(sealIcon));
                holder.winText.setText(item.detail.logoName);
                holder.loseText.setText(item.detail.modelName);
                holder.starIcon.setImageDrawable(getDrawable2(carIcon));
            }
            // Templates 144 and 145 share view type 5 and differ only in this pair of side icons.
            if (item.listState.type == 144) {
                holder.flagIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_tree));
                holder.lockIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_house1));
            } else if (item.listState.type == 145) {
                holder.flagIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_people));
                holder.lockIcon.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_house2));
            }
        } else if (itemType == 6) {
            holder.descText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.footer)) {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setContent(item.footer, TextView.BufferType.NORMAL);
                holder.descText.setOnContentLongClickListener(new TouchPopupListener(this, item));
            }

            if (item.itemInfo != null) {
                // Title precedence: the HTML title rendered through Html.fromHtml, then the plain
                // title, then the shared link (url).
                if (!TextUtils.isEmpty(item.itemInfo.subName)) {
                    holder.rewardText.setText(Html.fromHtml(item.itemInfo.subName));
                } else if (!TextUtils.isEmpty(item.itemInfo.title)) {
                    holder.rewardText.setText(item.itemInfo.title);
                } else {
                    holder.rewardText.setText(item.listState.url);
                }

                // The icon is taken from the post's own photo file at type 3 if it exists.
                // Otherwise it comes from the cycle image for itemInfo.imageCode, when that path
                // is non-empty and the file exists. Failing both, a placeholder is shown. The
                // click listener receives the photo path whether or not that file exists.
                String logo = AppStorage.getPhotoPathByType(app, item.listState.code, 3, 0);
                File file = new File(logo);
                if (!file.exists()) {
                    String wall = AppStorage.getCycleImagePath(app, item.itemInfo.imageCode, 0);
                    if (wall != null && !"".equals(wall)) {
                        File file1 = new File(wall);
                        if (file1.exists()) {
                            ImageLoader.getInstance().displayImage("file:///" + wall, holder.rewardIcon, imageOptions);
                        } else {
                            holder.rewardIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_background));
                        }
                    } else {
                        holder.rewardIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_background));
                    }
                } else {
                    ImageLoader.getInstance().displayImage("file:///" + logo, holder.rewardIcon, imageOptions);
                }
                holder.rewardLayout.setOnClickListener(new UrlOpenListener(this, item, logo));
            }
        } else if (itemType == 7) {
            bindYuzaiItem(holder, item, position);
        } else if (itemType == 8) {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(context.getResources().getString(R.string.bottom_shangcheng));
            // Mall posts show a fixed description instead of the post footer, and the grid is
            // built from headerList and value.
            holder.descText.setContent("小伙伴们，我在鱼阁消费,忍不住炫一下！别围观了，赶紧去购买吧！", TextView.BufferType.NORMAL);
            holder.descText.setOnContentLongClickListener(new ItemPopupListener(this, item));
            bindEmojiGrid(holder.gridView, item.headerList, item.listState.value);
        } else if (itemType == 9) {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.closeIcon.setVisibility(View.GONE);
            // The big image gets a 47 dp top margin only for template 149, which also shows the
            // title image above it; 157 and 158 reset the margin to 0. For 157 and 158 the post
            // owner and other users see different refresh icons.
            FrameLayout.LayoutParams imageLPs = (FrameLayout.LayoutParams) holder.moreIcon.getLayoutParams();
            if (item.listState.type == 157) {
                imageLPs.topMargin = DateUtils.dp2px(app, 0);
                holder.summaryText.setText(context.getResources().getString(R.string.bottom_yuta));
                holder.moreIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_tower_bg));
                if (item.listState.ownerCode == app.getAccountCode())
                    holder.refreshIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_iv_tower));
                else
                    holder.refreshIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_iv_gototower));
            } else if (item.listState.type == 149) {
                holder.closeIcon.setVisibility(View.VISIBLE);
                holder.summaryText.setText(context.getResources().getString(R.string.bottom_yutang));
                holder.closeIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_jiayu_titel));
                imageLPs.topMargin = DateUtils.dp2px(app, 47);
                holder.moreIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_jiayu_bg));
                holder.refreshIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_iv_gotofish));
            } else if (item.listState.type == 158) {
                imageLPs.topMargin = DateUtils.dp2px(app, 0);
                holder.summaryText.setText("");
                holder.moreIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_firework_bg));
                if (item.listState.ownerCode == app.getAccountCode())
                    holder.refreshIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_iv_firework));
                else
                    holder.refreshIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_iv_gotofirework));
            }
            holder.moreIcon.setLayoutParams(imageLPs);

            holder.descText.setContent(item.footer, TextView.BufferType.NORMAL);
            holder.descText.setOnContentLongClickListener(new PopupLongClickListener(this, item));

            holder.refreshIcon.setOnClickListener(new ActionClickListener2(this, item));
        } else if (itemType == 10) {
            bindPoolGameItem(holder, item);
        } else if (itemType == 11) {
            bindDashiItem(holder, item);
        }

        long bTime = System.currentTimeMillis();
        // Every view type ends with the shared footer and the link icon. Both are bound from the
        // common holder fields that each layout provides.
        bindItemFooter(item, holder.spacer, holder.separator, holder.columnLayout, holder.headerLayout, holder.nickText, holder.valueText, holder.extraText, holder.footText, holder.edgeIcon, holder.leftPanel, holder.rightPanel, holder.cornerIcon, holder.badgeIcon, holder.outerLayout, holder.innerLayout, holder.captionText, holder.timeText, holder.bottomLayout, holder.topLayout, holder.avatarView, holder.titleText, holder.contentLayout);
        String strbTime = "setYuquanFlag ====> " + (System.currentTimeMillis() - bTime);

        bindLinkIcon(item, holder.leftIcon);

        String viewUseTime = "View time:" + (System.currentTimeMillis() - time);

        return view;
    }

    /**
     * Binds view type 10 with a summary label, the footer text and its long-press menu, fixed game
     * images, and a start listener that holds the item.
     */
    private void bindPoolGameItem(ViewHolder holder, ViewState item) {
        holder.summaryText.setVisibility(View.VISIBLE);
        holder.summaryText.setText(context.getResources().getString(R.string.bottom_yutang));
        holder.descText.setContent(item.footer, TextView.BufferType.NORMAL);
        holder.descText.setOnContentLongClickListener(new ShowBoardLongClickListener(this, item));
        holder.badgeView.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_pool_game));
        holder.crownIcon.setImageDrawable(getDrawable2(R.drawable.btn_yuquan_poolgame_start));

        holder.crownIcon.setOnClickListener(new ContestClickListener(this, item));
    }

    /**
     * Binds view type 7. The fish name and image come from value (the post's kind, tag 87). hasImage
     * 1 shows the cycle's photo board, and any other value shows the school icon.
     */
    private void bindYuzaiItem(ViewHolder holder, ViewState item, int position) {
        holder.descText.setContent(item.footer, TextView.BufferType.NORMAL);
        holder.descText.setOnContentLongClickListener(new ItemMenuHideListener(this, item));

        // Same width rule as view type 2: the stored width less 20 dp, which goes negative when no
        // width is stored.
        int iwidth = context.getSharedPreferences("text_helper_text_size", Context.MODE_PRIVATE).getInt("width", 0) - DateUtils.dp2px(context, 20);

        holder.summaryText.setVisibility(View.VISIBLE);
        holder.summaryText.setText(context.getResources().getString(R.string.bottom_yuzai));
        if (item.summary != null) {
            holder.summaryText.setText(item.summary);
        }

        holder.coinIcon.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_xuezai_tree_left));
        holder.thumbThree.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_xuezai_tree_right));

        // The 80 dp fish icon's left edge sits 40 dp before one third of the width, which centres
        // the icon on that point. With iwidth 900, the edge is at 300 px less 40 dp.
        RelativeLayout.LayoutParams treeParam = (RelativeLayout.LayoutParams) holder.boxIcon.getLayoutParams();
        treeParam.leftMargin = ((int) (iwidth / 3.0)) - DateUtils.dp2px(context, 40);
        treeParam.width = DateUtils.dp2px(context, 80);
        treeParam.height = DateUtils.dp2px(context, 80);
        holder.boxIcon.setLayoutParams(treeParam);

        holder.timerText.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_say_green));
        holder.timerText.setText("求点赞！");

        // value selects the fish, whose name fills the status line and whose asset image fills the
        // icon. An empty image path falls back to the default drawable set as the background.
        int fish = item.listState.value;
        holder.statusText.setVisibility(View.VISIBLE);
        holder.statusText.setText("鱼崽：" + FaceStudentResource.getFishName(fish));

        final String url = FaceStudentResource.getFishImagePath(context, fish, FaceStudentResource.getFishName(fish));
        if (!TextUtils.isEmpty(url)) {
            Drawable drawable = YuquanHelper.loadAssetDrawable(context, url);
            holder.boxIcon.setImageDrawable(drawable);
        } else {
            holder.boxIcon.setBackgroundDrawable(getDrawable2(R.drawable.ic_yuquan_yuzai_default));
        }

        // Either the photo board or the school icon is shown, each sized as a square a third of
        // the width, for example 300 px for iwidth 900; the other one is hidden.
        if (item.listState.hasImage == 1) {
            ViewGroup.LayoutParams boardLPs = holder.thumbOne.getLayoutParams();
            boardLPs.width = iwidth / 3;
            boardLPs.height = iwidth / 3;
            holder.thumbFour.setVisibility(View.GONE);
            holder.gridLayout.setVisibility(View.VISIBLE);
            holder.thumbOne.setVisibility(View.VISIBLE);
            holder.thumbOne.setLayoutParams(boardLPs);

            // The photo at type 4 for the post code loads through ImageLoader, and tapping it
            // passes this row's list position to the listener.
            final String path = AppStorage.getPhotoPathByType(app, item.listState.code, 4, 0);
            ImageLoader.getInstance().displayImage("file:///" + path, holder.thumbOne, imageOptions);

            holder.thumbTwo.setImageDrawable(getDrawable2(R.drawable.ic_yuquan_xuezai_stick));

            holder.thumbOne.setOnClickListener(new ItemActionListener2(this, position));
        } else {
            ViewGroup.LayoutParams boardLPs = holder.thumbFour.getLayoutParams();
            boardLPs.width = iwidth / 3;
            boardLPs.height = iwidth / 3;
            holder.gridLayout.setVisibility(View.GONE);
            holder.thumbFour.setVisibility(View.VISIBLE);
            holder.thumbFour.setLayoutParams(boardLPs);

            holder.thumbFour.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_school));
        }
    }

    // 通过反射调用父类的 setOverScrollMode，参数类型只查找一次
    private void disableOverScroll(HorizontalSlideScrollView scrollView) {
        try {
            Class<?> aClass = scrollView.getClass().getSuperclass();

            // The search runs on the direct superclass, and the loop keeps the parameter types of
            // the last method named setOverScrollMode. If no such method is found, the cache stays
            // null and the search repeats on the next row.
            if (overScrollModeParamTypes == null) {
                Method[] methods1 = aClass.getDeclaredMethods();
                for (int i = 0; i < methods1.length; i++) {
                    if (methods1[i].getName().equals("setOverScrollMode")) {
                        overScrollModeParamTypes = methods1[i].getParameterTypes();
                    }
                }
            }

            // getMethod finds only public methods, inherited ones included. A failed lookup or
            // call is caught and printed, and binding of the row continues.
            Method method = aClass.getMethod("setOverScrollMode", overScrollModeParamTypes);
            // 0x2 is View.OVER_SCROLL_NEVER, so sliding the row past its ends shows no edge
            // effect.
            method.invoke(scrollView, 0x2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds view type 11. Nothing beyond the summary, footer text and header image is bound when
     * item.extra is null, and the detail button then keeps any earlier listener.
     */
    private void bindDashiItem(ViewHolder holder, ViewState item) {
        holder.summaryText.setVisibility(View.VISIBLE);
        holder.summaryText.setText(context.getResources().getString(R.string.bottom_yutang));
        holder.descText.setContent(item.footer, TextView.BufferType.NORMAL);
        holder.descText.setOnContentLongClickListener(new ItemMenuOwnerListener(this, item));
        holder.medalIcon.setImageDrawable(getDrawable2(R.drawable.dashi_header));

        if (item.extra != null) {
            // item.extra must be a list of SpannableString. Its first seven entries fill the seven
            // text slots, missing ones become empty strings, and entries past the seventh are
            // ignored. For example, a list of four leaves slots 4 to 6 empty.
            SpannableString[] data = new SpannableString[7];
            int dataLen = ((ArrayList<SpannableString>) item.extra).size();
            for (int m = 0; m < dataLen; m++) {
                if (m < data.length)
                    data[m] = ((ArrayList<SpannableString>) item.extra).get(m);
            }
            if (dataLen < data.length) {
                for (int k = dataLen; k < data.length; k++) {
                    data[k] = new SpannableString("");
                }
            }
            SpannableString dashi1 = data[0];
            SpannableString dashi2 = data[1];
            SpannableString dashi3 = data[2];
            SpannableString dashi4 = data[3];
            SpannableString dashi5 = data[4];
            SpannableString dashi6 = data[5];
            SpannableString dashi7 = data[6];

            // Each counter is shown whole below 10,000, in units of 10,000 with one decimal below
            // 100,000,000, and in units of 100,000,000 from there up, each with a matching
            // background. For example, 123456 gives 123456 / 10000.0 = 12.3456, printed as "12.3".
            // Zero shows "0", and negative counts fall to the plain branch.
            int countLike = item.counters.playerCount;
            int countComment = item.counters.playCount;
            int countShare = item.counters.fishCount;
            int ranks = item.counters.kindCount;
            DecimalFormat df = new DecimalFormat("#.#");
            if (countLike != 0) {
                if (countLike / 100000000 > 0) {
                    holder.countLikeText.setText(df.format(countLike / 1E08));
                    holder.countLikeText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_yi));
                } else if (countLike / 10000 > 0) {
                    holder.countLikeText.setText(df.format(countLike / 10000.0));
                    holder.countLikeText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_wan));
                } else {
                    holder.countLikeText.setText(String.valueOf(countLike));
                    holder.countLikeText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
                }
            } else {
                holder.countLikeText.setText("0");
                holder.countLikeText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
            }
            if (countComment != 0) {
                if (countComment / 100000000 > 0) {
                    holder.countCommentText.setText(df.format(countComment / 1E08));
                    holder.countCommentText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_yi));
                } else if (countComment / 10000 > 0) {
                    holder.countCommentText.setText(df.format(countComment / 10000.0));
                    holder.countCommentText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_wan));
                } else {
                    holder.countCommentText.setText(String.valueOf(countComment));
                    holder.countCommentText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
                }
            } else {
                holder.countCommentText.setText("0");
                holder.countCommentText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
            }
            if (countShare != 0) {
                if (countShare / 100000000 > 0) {
                    holder.countShareText.setText(df.format(countShare / 1E08));
                    holder.countShareText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_yi));
                } else if (countShare / 10000 > 0) {
                    holder.countShareText.setText(df.format(countShare / 10000.0));
                    holder.countShareText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_wan));
                } else {
                    holder.countShareText.setText(String.valueOf(countShare));
                    holder.countShareText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
                }
            } else {
                holder.countShareText.setText("0");
                holder.countShareText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
            }
            if (ranks != 0) {
                if (ranks / 100000000 > 0) {
                    holder.rankText.setText(df.format(ranks / 1E08));
                    holder.rankText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_yi));
                } else if (ranks / 10000 > 0) {
                    holder.rankText.setText(df.format(ranks / 10000.0));
                    holder.rankText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle_wan));
                } else {
                    holder.rankText.setText(String.valueOf(ranks));
                    holder.rankText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
                }
            } else {
                holder.rankText.setText("0");
                holder.rankText.setBackgroundDrawable(getDrawable2(R.drawable.yuquan_poolgame_cyle));
            }

            // All seven slots get the orange color back on every bind. The empty-slot check below
            // turns a slot dark gray, and a recycled view would otherwise keep that gray for a
            // filled slot.
            holder.levelText.setTextColor(0xffff9804);
            holder.scoreText.setTextColor(0xffff9804);
            holder.expText.setTextColor(0xffff9804);
            holder.goldText.setTextColor(0xffff9804);
            holder.silverText.setTextColor(0xffff9804);
            holder.ticketText.setTextColor(0xffff9804);
            holder.tagText.setTextColor(0xffff9804);

            holder.levelText.setText(dashi1);
            holder.scoreText.setText(dashi2);
            holder.expText.setText(dashi3);
            holder.goldText.setText(dashi4);
            holder.silverText.setText(dashi5);
            holder.ticketText.setText(dashi6);
            holder.tagText.setText(dashi7);

            // An empty slot shows a placeholder character in dark gray instead of staying blank.
            if ("".equals(dashi1.toString())) {
                holder.levelText.setText("空");
                holder.levelText.setTextColor(0xff333333);
            }
            if ("".equals(dashi2.toString())) {
                holder.scoreText.setText("空");
                holder.scoreText.setTextColor(0xff333333);
            }
            if ("".equals(dashi3.toString())) {
                holder.expText.setText("空");
                holder.expText.setTextColor(0xff333333);
            }
            if ("".equals(dashi4.toString())) {
                holder.goldText.setText("空");
                holder.goldText.setTextColor(0xff333333);
            }
            if ("".equals(dashi5.toString())) {
                holder.silverText.setText("空");
                holder.silverText.setTextColor(0xff333333);
            }
            if ("".equals(dashi6.toString())) {
                holder.ticketText.setText("空");
                holder.ticketText.setTextColor(0xff333333);
            }
            if ("".equals(dashi7.toString())) {
                holder.tagText.setText("空");
                holder.tagText.setTextColor(0xff333333);
            }

            holder.actionButton.setOnClickListener(new DashiDetailClickListener(this, item));
        }
    }

    @Override
    public final void onItemDrop(int position, int alongPosition) {
        // Opens the action dialog for one image of the row at position. It runs only when the
        // dialog is not already showing and the row is not slid (offsetX is 0). Copy is always
        // hidden, and report is hidden on the user's own posts. updateTime takes the time of the
        // forward at alongPosition and state becomes 1 before the dialog reads the item, so
        // alongPosition must be a valid index into thirdList.
        ViewState item = dataList.get(position);
        if (!loadingDialog.isShowing() && item.offsetX == 0) {
            loadingDialog.setCopyVisible(View.GONE);

            if (item.listState.ownerCode == app.getAccountCode()) {
                loadingDialog.setReportVisible(View.GONE);
            } else {
                loadingDialog.setReportVisible(View.VISIBLE);
            }

            item.updateTime = item.thirdList.get(alongPosition).time;
            item.state = 1;
            YuquanHelper.showActionDialog(context, loadingDialog, item, host);
        }
    }

    @Override
    public final void onItemSwap(int fromPosition, int toPosition) {
        // Passes both positions to openImageViewer, with 0 for its other two arguments.
        openImageViewer(fromPosition, toPosition, 0, 0);
    }

    @Override
    public void handle(HorizontalSlideScrollView view) {
    }

    @Override
    public void release() {
        // The list reference is cleared before the base release runs. Afterwards showMore 2 is
        // sent to the Cycles provider with a null selection and no arguments, so the update is not
        // limited to any row.
        if (listView != null) {
            listView = null;
        }

        super.release();

        Context context = YuquanAdapter.this.context;
        ContentValues values = new ContentValues();
        values.put("showMore", Integer.valueOf(2));
        context.getContentResolver().update(Cycles.Cycle.CONTENT_URI, values, null, null);

    }

    @Override
    protected ArrayList<ViewState> loadItems(long date) {
        // Same status, type, friend, note and filter terms as findItem.
        String condition = "(iStatus=0 or iStatus=6 or iStatus=5) and type!=134 and isFriend=0 and note=0 and " + getFilterSql();

        int size;
        // A date of 0 loads a first page of 5 rows. Any other date loads up to 10 rows whose
        // lastTime is below it; for example, date 500 puts "lastTime<500 and " in front of the
        // shared condition.
        if (date == 0) {
            size = 5;
        } else {
            condition = "lastTime<" + date + " and " + condition;
            size = 10;
        }

        ArrayList<MessageStruct> cycles = CycleDatabase.queryCycles(app, condition, size);
        // A null query result returns null, which differs from an empty list. Null rows and rows
        // that buildItem returns as null are skipped, so the list can be shorter than size.
        if (cycles == null) {
            return null;
        } else {
            ArrayList<ViewState> items = new ArrayList<ViewState>();
            int count = cycles.size();
            for (int i = 0; i < count; i++) {
                MessageStruct cycle = cycles.get(i);
                if (cycle == null) {
                    continue;
                }

                ViewState item = buildItem(cycle, 30);
                if (item != null) {
                    items.add(item);
                }
            }

            return items;
        }
    }

}
