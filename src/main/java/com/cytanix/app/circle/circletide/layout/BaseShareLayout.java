/*
 * Builds and binds the common frame of a shared-item row, and leaves the middle content to
 * subclasses through createContentView and setCustomContentView. getItemView inflates the row,
 * stores each child view in the ShareViewHolder and inserts the subclass content view.
 * handleContentView must then run on that filled holder, because it reads those fields to set
 * text, counts, seal icons and the expand state. Expanded rows get fresh action, comment and fish
 * adapters from showActionsView, and the clickable parts share one OperateClickListener per bind.
 * The collapsed-text state array and the menu dialog are fields of the layout, so every row it
 * binds shares them.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.face.ExpressionUtil;
import cn.cytanix.nemo.util.widget.listview.MeasureListView;
import cn.cytanix.nemo.util.widget.textview.LinkTextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.span.PersonColorSpan;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.bean.FeedItemData;
import com.cytanix.app.circle.circletide.data.ShareData;
import com.cytanix.app.circle.circletide.data.TideContentData;
import com.cytanix.app.circle.circletide.adapter.ActionAdapter;
import com.cytanix.app.circle.circletide.adapter.CommentAdapter;
import com.cytanix.app.circle.circletide.adapter.FishAdapter;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.ExpandableTextView;
import com.cytanix.app.widgets.menu.MenuDialog;
import com.cytanix.app.widgets.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShareLayout extends BaseLayout {
    
    /**
     * Holds the collapsed state of the expandable text and is handed to showMoreTv together with
     * the row position on each bind. Because it is a layout field, it outlives any single holder.
     */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
    
    /**
     * Fills the three detail lists of an expanded row. Each section is hidden when its list is
     * empty; otherwise it gets a new adapter over the row's data, built with the same 15 that
     * handleContentView compares list sizes against. The comment adapter receives the whole
     * ShareData and the comment callback instead of a single list.
     */
    final void showActionsView(ShareViewHolder holder, ShareData data) {
        if (data.actionList.size() < 1) {
            holder.actionDetailView.setVisibility(View.GONE);
        } else {
            holder.actionDetailView.setVisibility(View.VISIBLE);
            ActionAdapter adapter = new ActionAdapter(mContext, data.actionList, 15);
            holder.actionDetailLv.setAdapter(adapter);
        }
        
        if (data.commentList.size() < 1) {
            holder.commentDetailView.setVisibility(View.GONE);
            holder.commentTv.setText("");
        } else {
            holder.commentDetailView.setVisibility(View.VISIBLE);
            CommentAdapter adapter = new CommentAdapter(mContext, data, 15, mCommentAction);
            holder.commentDetailLv.setAdapter(adapter);
        }
        
        if (data.fishList.size() < 1) {
            holder.fishDetailView.setVisibility(View.GONE);
        } else {
            holder.fishDetailView.setVisibility(View.VISIBLE);
            FishAdapter adapter = new FishAdapter(mContext, data.fishList, 15);
            holder.fishDetailLv.setAdapter(adapter);
        }
    }
    
    /**
     * Maps a seal code to a drawable: codes 1 to 8 pick the yellow set when fromAnim is true and
     * the grey set otherwise. Any other value returns 0, which setSealView treats as no icon; a
     * negative byte widened to long also lands here.
     */
    private int getSealId(long code, boolean fromAnim) {
        if (fromAnim) {
            switch ((int) code) {
            case 0x01:
                return R.drawable.ic_friend_main_conch_yellow;
            case 0x02:
                return R.drawable.ic_friend_main_shell_yellow;
            case 0x03:
                return R.drawable.ic_friend_main_starfish_yellow;
            case 0x04:
                return R.drawable.ic_friend_main_month_yellow;
            case 0x05:
                return R.drawable.ic_friend_main_sun_yellow;
            case 0x06:
                return R.drawable.ic_friend_main_star_yellow;
            case 0x07:
                return R.drawable.ic_friend_main_galaxy_yellow;
            case 0x08:
                return R.drawable.ic_friend_main_yudi_yellow;
            }
        } else {
            switch ((int) code) {
            case 0x01:
                return R.drawable.ic_friend_main_conch_grey;
            case 0x02:
                return R.drawable.ic_friend_main_shell_grey;
            case 0x03:
                return R.drawable.ic_friend_main_starfish_grey;
            case 0x04:
                return R.drawable.ic_friend_main_month_grey;
            case 0x05:
                return R.drawable.ic_friend_main_sun_grey;
            case 0x06:
                return R.drawable.ic_friend_main_star_grey;
            case 0x07:
                return R.drawable.ic_friend_main_galaxy_grey;
            case 0x08:
                return R.drawable.ic_friend_main_yudi_grey;
            }
        }
        
        return 0;
    }
    
    /**
     * Builds the row's menu and stores it in dialog without showing it, replacing any earlier
     * dialog. The delete entry uses id 0 and the fish entry uses id 1, and MenuItemClickListener
     * receives them together with this layout and the entity.
     */
    final void initDialog(TideContentData entityData) {
        List<MenuItem> menus = new ArrayList<MenuItem>();
        
        // these share types only offer deletion
        if (entityData.shareType == 8192 || entityData.shareType == 16384 || entityData.shareType == 8) {
            menus.add(new MenuItem("删除", R.drawable.ic_cycle_delete_normal, 0));
        } else {
            // Requires the context to be a BaseActivity2, or the cast throws. Rows owned by
            // another account get only the delete entry.
            if (entityData.ownerCode != ((BaseActivity2) mContext).mApplication.getAccountCode()) {
                menus.add(new MenuItem("删除", R.drawable.ic_cycle_delete_normal, 0));
            } else {
                // For the account's own rows, subtypes 2 to 5 put the id 1 entry before delete,
                // but only while the issuer's fishGiftFlag is 1. Other subtypes get delete alone.
                if (entityData.subType == 5) {
                    if (CytanixApp.getInstance().getEntityIssuer().fishGiftFlag == 1) {
                        menus.add(new MenuItem("送鱼", R.drawable.ic_cycle_songyu_normal, 1));
                    }
                    menus.add(new MenuItem("删除", R.drawable.ic_cycle_delete_normal, 0));
                } else if (entityData.subType == 2) {
                    if (CytanixApp.getInstance().getEntityIssuer().fishGiftFlag == 1) {
                        menus.add(new MenuItem("送鱼", R.drawable.ic_cycle_songyu_normal, 1));
                    }
                    menus.add(new MenuItem("删除", R.drawable.ic_cycle_delete_normal, 0));
                } else if (entityData.subType == 3 || entityData.subType == 4) {
                    if (CytanixApp.getInstance().getEntityIssuer().fishGiftFlag == 1) {
                        menus.add(new MenuItem("送鱼", R.drawable.ic_cycle_songyu_normal, 1));
                    }
                    menus.add(new MenuItem("删除", R.drawable.ic_cycle_delete_normal, 0));
                } else {
                    menus.add(new MenuItem("删除", R.drawable.ic_cycle_delete_normal, 0));
                }
            }
        }
        
        dialog = new MenuDialog(mContext, menus, new MenuItemClickListener(this, entityData), false);
    }
    private MenuDialog dialog;
    
    public BaseShareLayout(Context context, CircleTideCallback commentAction) {
        super(context, commentAction);
    }
    
    /**
     * Inflates the row layout and fills the holder's view fields. The holder must be the
     * subclass's own holder type, because createContentView casts it.
     */
    @Override
    public View getItemView(ViewHolder viewHolder) {
        ShareViewHolder holder = (ShareViewHolder) viewHolder;
        View v = mInflater.inflate(R.layout.listitem_cycle_tide_share, null);

        holder.totalView = v.findViewById(R.id.cycle_tide_share_total_view);
        
        // There are seven seal slots, so setSealView shows at most seven icons however long the
        // seal array is.
        holder.sealViews = new ImageView[7];
        holder.sealViews[0] = (ImageView) v.findViewById(R.id.cycle_yuzhang0_iv);
        holder.sealViews[1] = (ImageView) v.findViewById(R.id.cycle_yuzhang1_iv);
        holder.sealViews[2] = (ImageView) v.findViewById(R.id.cycle_yuzhang2_iv);
        holder.sealViews[3] = (ImageView) v.findViewById(R.id.cycle_yuzhang3_iv);
        holder.sealViews[4] = (ImageView) v.findViewById(R.id.cycle_yuzhang4_iv);
        holder.sealViews[5] = (ImageView) v.findViewById(R.id.cycle_yuzhang5_iv);
        holder.sealViews[6] = (ImageView) v.findViewById(R.id.cycle_yuzhang6_iv);
        
        holder.moreIv = (ImageView) v.findViewById(R.id.cycle_more_iv);
        holder.showMoreTv = (ExpandableTextView) v.findViewById(R.id.cycle_showmore_tv);
        
        holder.contentLayout = (LinearLayout) v.findViewById(R.id.cycle_tide_share_item_content_lly);
        // Clears whatever the inflated container holds before adding the subclass content view, so
        // that view is its only child.
        holder.contentLayout.removeAllViews();
        holder.contentLayout.addView(createContentView(holder));
        
        holder.typeTv = (LinkTextView) v.findViewById(R.id.cycle_tide_share_type_tv);
        holder.showMoreIv = (ImageView) v.findViewById(R.id.cycle_showmore_iv);
        holder.commentCountView = v.findViewById(R.id.cycle_tide_share_item_comment_count_view);
        
        holder.feedTv = (TextView) v.findViewById(R.id.cycle_feed_tv);
        holder.actionTv = (TextView) v.findViewById(R.id.cycle_action_tv);
        holder.praiseTv = (TextView) v.findViewById(R.id.cycle_praise_tv);
        holder.commentTv = (TextView) v.findViewById(R.id.cycle_comment_tv);
        holder.expandIv = (ImageView) v.findViewById(R.id.cycle_expand_iv);
        holder.itemCommentDetailView = v.findViewById(R.id.cycle_tide_share_item_comment_detail_view);
        
        holder.feedDetailView = v.findViewById(R.id.cycle_tide_share_feed_detail_view);
        holder.feedDetailTv = (LinkTextView) v.findViewById(R.id.cycle_tide_share_feed_detail_tv);
        
        holder.praiseDetailView = v.findViewById(R.id.cycle_tide_share_praise_detail_view);
        holder.praiseDetailTv = (LinkTextView) v.findViewById(R.id.cycle_tide_share_praise_detail_tv);
        holder.actionDetailView = v.findViewById(R.id.cycle_tide_share_action_detail_view);
        holder.actionDetailLv = (MeasureListView) v.findViewById(R.id.cycle_tide_share_action_detail_lv);
        holder.commentDetailView = v.findViewById(R.id.cycle_tide_share_comment_detail_view);
        holder.commentDetailLv = (MeasureListView) v.findViewById(R.id.cycle_tide_share_comment_detail_lv);
        holder.fishDetailView = v.findViewById(R.id.cycle_tide_share_fish_detail_view);
        holder.fishDetailLv = (MeasureListView) v.findViewById(R.id.cycle_tide_share_fish_detail_lv);
        
        holder.moreDetailTv = (TextView) v.findViewById(R.id.cycle_tide_share_more_detail_tv);
        return v;
    }

    /**
     * Binds one row; if the holder or the data is not a share type, nothing is changed.
     * setCustomContentView runs before the count views are set, so the action-count visibility
     * decided here overrides anything a subclass set.
     */
    @Override
    public void handleContentView(ViewHolder viewHolder, final int position, final TideContentData dataBean) {
        if (!(viewHolder instanceof ShareViewHolder) || !(dataBean instanceof ShareData)) return;
        ShareViewHolder holder = (ShareViewHolder) viewHolder;
        ShareData data = (ShareData) dataBean;
        
        // Hidden by default, so a holder rebound to a row without content does not keep the
        // previous row's text.
        holder.showMoreTv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.content)) {
            holder.showMoreTv.setVisibility(View.VISIBLE);
            holder.showMoreTv.setText(data.content, mCollapsedStatus, position);
        }
        holder.itemCommentDetailView.setVisibility(View.GONE);
        
        setSealView(holder.sealViews, dataBean.ownerCode);
        setCustomContentView(holder, data);
        
        // One badge counts both actions and fish by the larger list: 3 actions and 5 fish show 5.
        // The badge hides only when both lists are empty.
        int ao = Math.max(data.actionList.size(), data.fishList.size());
        if (ao < 1) {
            holder.actionTv.setText("");
            holder.actionTv.setVisibility(View.GONE);
        } else {
            holder.actionTv.setText(ao + "");
            holder.actionTv.setVisibility(View.VISIBLE);
        }

        if (data.commentList.size() < 1) {
            holder.commentTv.setText("");
            holder.commentTv.setVisibility(View.GONE);
        } else {
            holder.commentTv.setText(data.commentList.size() + "");
            holder.commentTv.setVisibility(View.VISIBLE);
        }
        
        // The count strip shows when any of the five lists, including praise and feed, has an
        // entry.
        if (data.commentList.size() > 0 || data.praiseList.size() > 0 || data.fishList.size() > 0 || data.feedList.size() > 0 || data.actionList.size() > 0) {
            holder.commentCountView.setVisibility(View.VISIBLE);
        } else {
            holder.commentCountView.setVisibility(View.GONE);
        }
        
        // only these share types get an enabled more button
        if (dataBean.shareType == 4096 || dataBean.shareType == 16) {
            holder.showMoreIv.setEnabled(true);
            holder.moreIv.setVisibility(View.VISIBLE);
            holder.showMoreIv.setImageResource(R.drawable.ic_cycle_more);
        } else if (dataBean.shareType == 256 || dataBean.shareType == 512) {
            holder.moreIv.setVisibility(View.INVISIBLE);
            holder.showMoreIv.setEnabled(false);
            holder.showMoreIv.setImageResource(R.drawable.ic_cycle_more_enable);
        } else {
            holder.moreIv.setVisibility(View.VISIBLE);
            holder.showMoreIv.setEnabled(false);
            holder.showMoreIv.setImageResource(R.drawable.ic_cycle_more_enable);
        }
        
        // Detail adapters are built only for expanded rows; collapsed rows just hide the detail
        // container.
        if (dataBean.expanded) {
            holder.expandIv.setImageResource(R.drawable.ic_cycle_expand_close);
            holder.itemCommentDetailView.setVisibility(View.VISIBLE);
            showActionsView(holder, data);
        } else {            
            holder.expandIv.setImageResource(R.drawable.ic_cycle_expand_open);
            holder.itemCommentDetailView.setVisibility(View.GONE);
        }
        
        // The more-detail link appears once any of the three lists has more than 15 entries, the
        // same figure given to each adapter: 16 comments show it, 15 do not.
        if (data.actionList.size() > 15 || data.commentList.size() > 15 || data.fishList.size() > 15) {
            holder.moreDetailTv.setVisibility(View.VISIBLE);
        } else {
            holder.moreDetailTv.setVisibility(View.GONE);
        }
        
        // One listener per bind holds this layout, the holder and the data, so each of the four
        // views reports against the row that is currently bound.
        OperateClickListener listener = new OperateClickListener(this, holder, data);
        holder.commentCountView.setOnClickListener(listener);
        holder.moreIv.setOnClickListener(listener);
        holder.showMoreIv.setOnClickListener(listener);
        holder.moreDetailTv.setOnClickListener(listener);
    }

    /**
     * Subclass hooks. getItemView calls createContentView to build the middle content and fill the
     * subclass's holder fields. handleContentView calls setCustomContentView on each bind, before
     * the shared counts are set.
     */
    protected abstract View createContentView(ShareViewHolder holder);
    protected abstract void setCustomContentView(ShareViewHolder holder, ShareData data);
    
    /**
     * Shows the owner's seals. For entities whose code type is 2, every byte is used: slot 0 goes
     * through getFirstSealIcon and is hidden when that gives 0, later slots go through
     * getSealIcon, and slots past the end of the array are hidden.
     */
    protected void setSealView(ImageView[] ivs, long entityCode) {
        int seal;
        if (CodeUtil.getType(entityCode) == 2) {
            byte[] sealArray = CytanixApp.getInfoLoader().getCytanixString(entityCode).sealArray;
            if (sealArray != null && sealArray.length > 0) {
                for (int i = 0; i < ivs.length; i++) {
                    if (i >= sealArray.length) {
                        ivs[i].setVisibility(View.GONE);
                        continue;
                    }
                    if (i == 0) {
                        seal = CreditIconHelper.getFirstSealIcon(sealArray[0]);
                        if (seal != 0) {
                            ivs[i].setVisibility(View.VISIBLE);
                        } else {
                            ivs[i].setVisibility(View.GONE);
                        }
                    } else {
                        seal = CreditIconHelper.getSealIcon(sealArray[i]);
                        ivs[i].setVisibility(View.VISIBLE);
                    }
                    CytanixApp.getInfoLoader().setImageView(ivs[i], seal);
                }
            }
        } else {
            // Other entities start with every slot hidden and show seals only when the issuer's
            // sealFlag is nonzero. Byte 0 is skipped, so byte i+1 fills slot i through getSealId
            // with grey icons.
            for (ImageView iv : ivs) {
                iv.setVisibility(View.GONE);
            }
            if (CytanixApp.getInstance().getEntityIssuer().sealFlag != 0) {
                byte[] sealArray = CytanixApp.getInfoLoader().getCytanixString(entityCode).sealArray;
                if (sealArray != null && sealArray.length > 0) {
                    for (int i = 0; i < ivs.length; i++) {
                        // Bounds check, for example a 4-byte array fills slots 0 to 2 and leaves
                        // the rest hidden.
                        if (i < sealArray.length - 1) {
                            seal = getSealId(sealArray[i + 1], false);
                            // Codes outside 1 to 8 leave the slot hidden.
                            if (seal != 0) {
                                CytanixApp.getInfoLoader().setImageView(ivs[i], seal);
                                ivs[i].setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds the praise line as one spannable. Each name gets a blue PersonColorSpan, a count
     * above 1 adds an orange "(n)" after the name, and every entry ends with the separator "、",
     * the last one included. Offsets are counted on the raw string. Example: ab with count 1 and
     * cd with count 3 give "ab、cd(3)、" with spans 0 to 2, 3 to 5 and 5 to 8, a next start of 9,
     * and 4 in praiseTv.
     */
    protected void showPraiseView(ShareViewHolder holder, ShareData data) {
        PersonColorSpan span;
        int praiseTotle = 0;
        
        int startIndex = 0;
        String feedNames = "";
        ArrayList<FeedSpanInfo> infos = new ArrayList<FeedSpanInfo>();
        for (FeedItemData feed : (ArrayList<FeedItemData>) data.praiseList) {
            FeedSpanInfo span2 = new FeedSpanInfo();
            span = new PersonColorSpan(feed.code, mBlueColor);
            span2.span = span;
            span2.start = startIndex;
            span2.end = startIndex + feed.name.length();
            infos.add(span2);
            
            praiseTotle += feed.count;
            feedNames += feed.name;
            if (feed.count > 1) {
                String feedCount = feed.count + "";
                feedNames += "(" + feedCount + ")";
                
                // colours the "(count)" suffix
                FeedSpanInfo countSpanInfo = new FeedSpanInfo();
                countSpanInfo.span = new ForegroundColorSpan(mOrangeColor);
                countSpanInfo.start = span2.end;
                countSpanInfo.end = span2.end + (feedCount.length() + 2);
                infos.add(countSpanInfo);
                
                // Advances past the name, the two parentheses, the digits and the separator: 2 + 3
                // + 1 = 6 for "cd(3)、".
                startIndex += feed.name.length() + 3 + feedCount.length(); 
            } else {
                startIndex += (feed.name.length() + 1);
            }
            
            feedNames +=  "、";
        }
        
        SpannableString spannable;
        // Expression markup is converted first. If that returns something other than a
        // SpannableString, the plain names are wrapped instead, so the spans can still be applied.
        CharSequence text = ExpressionUtil.getExpressionText(feedNames, 1.0F);
        if (text instanceof SpannableString) {
            spannable = (SpannableString) text;
        } else {
            spannable = new SpannableString(feedNames);
        }
        
        for (FeedSpanInfo info : infos) {
            spannable.setSpan(info.span, info.start, info.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        holder.praiseTv.setText(praiseTotle + "");
        holder.praiseDetailTv.setText(spannable);
    }
}
