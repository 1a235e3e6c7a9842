/*
 * Builds the chat list row for a sign card and binds its action button. createView parses the
 * row's params, inflates a new layout, then sets bubble side, button visibility, linked-person and
 * super-person panels, backgrounds and text colours by face id, content, location and a like
 * count. bindButton sets the button's image, label and enabled state from the stored answer and
 * may show a one-time JDGuider popup held in a field shared by all rows. refresh dismisses that
 * popup and releases the lazily created BitmapLoader.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.guide.JDGuider;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

/*
 * 签卡消息列表项
 */
public final class SignCardHolder extends FaceChatItemBase {

    private final String tag = "SignCardLayout";

    /**
     * One guide popup shared by every row this holder builds; bindButton creates it and moves its
     * anchor, refresh and dismissPopup close it.
     */
    private JDGuider popup;
    /**
     * Cached copy of the stored guide flag: 0 until the guide has been shown once, then 1, after
     * which bindButton stops reading SettingsStore.
     */
    private int checkState = 0;
    /**
     * Created on first use in createView and released and nulled in refresh, so the next
     * createView creates a new one.
     */
    private BitmapLoader imageLoader;

    public SignCardHolder(ChatListHost chatLayout, ChatItemHost callback) {
        super(chatLayout, callback);
    }

    @Override
    public final View createView(Context context, int position, AbstractEasyMap params) {
        String location = params.getString("location");
        String content = params.getString("content");
        String loggg = "getContentView, content type:" + params.getString("content_type") + ", type:" + params.getString("type") + ", content:" + content;
        // Each parse here throws NumberFormatException when its key is missing or not numeric, so
        // all of these params must be present for the row to build.
        int faceId = Integer.parseInt(params.getString("faceid"));
        int check = Integer.parseInt(params.getString("answer"));
        int fish = Integer.parseInt(params.getString("targetFish"));
        long linkCode = Long.parseLong(params.getString("linkcode"));
        long senderCode = Long.parseLong(params.getString("senderCode"));
        long superCode = Long.parseLong(params.getString("supercode"));
        int isSend = Integer.parseInt(params.getString("isSend"));
        int isFrom = Integer.parseInt(params.getString("isFrom"));
        int rank = Integer.parseInt(params.getString("rank"));

        long time1 = System.currentTimeMillis();
        String logTime1 = "getContentView, start time1:" + time1;

        // A new view is inflated on every call and no earlier view is reused, so every visibility
        // and colour below is set from scratch.
        View convertView = View.inflate(context, R.layout.yuban_signcard, null);
        long time1_2 = System.currentTimeMillis();
        String logTime1_2 = "getContentView, start time1_2:" + (time1_2 - time1);
        TextView contentTextView = (TextView) convertView.findViewById(R.id.workchat_tv_content);
        TextView fishTypeTextView = (TextView) convertView.findViewById(R.id.workchat_tv_fishtype);
        TextView locationTextView = (TextView) convertView.findViewById(R.id.wc_tv_location);
        TextView friendNameTextView = (TextView) convertView.findViewById(R.id.workchat_tv_friendname);
        TextView friendDoSomethingTextView = (TextView) convertView.findViewById(R.id.workchat_tv_frineddosomething);
        TextView superNameTextView = (TextView) convertView.findViewById(R.id.workchat_tv_supername);
        TextView vsText = (TextView) convertView.findViewById(R.id.workchat_tv_div);
        TextView tvLike = (TextView) convertView.findViewById(R.id.tv_like);

        ImageView headImageView = (ImageView) convertView.findViewById(R.id.workchat_iv_head);
        ImageView friendHeadImageView = (ImageView) convertView.findViewById(R.id.workchat_iv_friendhead);
        ImageView superHeadImageView = (ImageView) convertView.findViewById(R.id.workchat_iv_superhead);
        ImageView locationImageView = (ImageView) convertView.findViewById(R.id.wc_iv_location);

        RelativeLayout friend_signCardLayout = (RelativeLayout) convertView.findViewById(R.id.workchat_rlyt_friend_signcard);
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.workchat_rl_super);
        View margintopView = convertView.findViewById(R.id.margintopView);
        View marginbottomView = convertView.findViewById(R.id.marginbottomView);
        Button checkButton = (Button) convertView.findViewById(R.id.btn_jiancha);

        LinearLayout llay_background = (LinearLayout) convertView.findViewById(R.id.llyt_yuban_background);
        Resources res = context.getResources();
        int paddlt = res.getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
        // Cards whose sender is this account, or with isSend 1, use the chatto_bg bubble padded on
        // the right; all others use yuban_back padded on the left by the same dimension.
        if (null != llay_background) {
            if (senderCode == callback.getAppCore().getAccountCode() || isSend == 1) {
                llay_background.setBackgroundResource(R.drawable.chatto_bg);
                llay_background.setPadding(0, 0, paddlt, 0);
            } else {
                llay_background.setBackgroundResource(R.drawable.yuban_back);
                llay_background.setPadding(paddlt, 0, 0, 0);
            }
        }

        long time2 = System.currentTimeMillis();
        String logTime2 = "getContentView, start time2:" + (time2 - time1_2);

        int fromMaster = Integer.parseInt(params.getString("fromMaster"));
        int freeChek = Integer.parseInt(params.getString("freeChek"));
        if (checkButton != null) {
            // Three rules can show the button, each attaching a new SignCardClickListener3 bound
            // to this row's params: group-related faces with isFrom, fromMaster and freeChek all 0
            // and a non-zero versionCode; praise actions with isSend 0 whose linked person is not
            // this account; and face id 1 cards with isSend 0 and isFrom 0 that link this account,
            // have a non-zero answer and a non-zero versionCode. Visibility is set before
            // bindButton, which may still hide the button.
            if (callback.getAppCore().getVersionCode() != 0 &&
                    FishWorkUtil.isGroupRelated(faceId) &&
                    isFrom == 0 &&
                    fromMaster == 0 &&
                    freeChek == 0
            ) {
                checkButton.setVisibility(View.VISIBLE);
                bindButton(context, params, check, checkButton, faceId, linkCode, position);
                checkButton.setOnClickListener(new SignCardClickListener3(this, checkButton, context, params));

            } else if (FishWorkUtil.isPraiseAction(faceId) && isSend == 0 && linkCode != callback.getAppCore().getAccountCode()) {
                checkButton.setVisibility(View.VISIBLE);
                bindButton(context, params, check, checkButton, faceId, linkCode, position);
                checkButton.setOnClickListener(new SignCardClickListener3(this, checkButton, context, params));

            } else if (isSend == 0 && faceId == 1 && linkCode == callback.getAppCore().getAccountCode() && check != 0 &&
                    isFrom == 0 && callback.getAppCore().getVersionCode() != 0) {
                checkButton.setVisibility(View.VISIBLE);
                bindButton(context, params, check, checkButton, faceId, linkCode, position);
                checkButton.setOnClickListener(new SignCardClickListener3(this, checkButton, context, params));

            } else {
                checkButton.setVisibility(View.GONE);
            }
        }

        long time3 = System.currentTimeMillis();
        String logTime3 = "getContentView, start time3:" + (time3 - time2);

        if (friend_signCardLayout != null) {
            // linkCode 0 means no linked person, so the whole friend panel is hidden and its head
            // and name are left as inflated.
            if (linkCode == 0) {
                friend_signCardLayout.setVisibility(View.GONE);

            } else {
                friend_signCardLayout.setVisibility(View.VISIBLE);

                // 关联对象的头像
                if (friendHeadImageView != null) {
                    if (imageLoader == null) {
                        imageLoader = new BitmapLoader((AppCore) context.getApplicationContext());
                    }
                    // Falls back to the loader's cached default head drawable when no bitmap
                    // exists for the code; the super head below works the same way.
                    Bitmap bitmap = imageLoader.getBitmap(linkCode);
                    if (bitmap == null) {
                        friendHeadImageView.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_head_default));
                    } else {
                        friendHeadImageView.setImageBitmap(bitmap);
                    }
                }
                // 关联对象的名字
                String strLinkName = params.getString("linkName");
                if (friendNameTextView != null) {
                    // A null or empty linkName leaves the inflated text untouched and skips
                    // refreshLinkName.
                    if (null != strLinkName && !strLinkName.equals("")) {

                        ExpressionSpanHelper.setExpressionText(friendNameTextView, strLinkName, 0.6f, res.getDimension(R.dimen.wc_content_text_size) * 0.96f, true);
                        refreshLinkName(context, params, strLinkName);
                    }
                }
            }
        }

        // With fish 1 every face gets the nofish grey background; otherwise the switch picks one
        // by face id. In both cases blank content, null or whitespace only, removes the background
        // instead.
        if (fish == 1) {
            if (content == null || content.trim().equals("")) {
                friend_signCardLayout.setBackgroundDrawable(null);
            } else {
                friend_signCardLayout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
            }
        }
        // 根据faceid添加背景色
        else {
            if (friend_signCardLayout != null) {
                // For example faceId 22 with content "hi" gets yuban_army_light_gray, faceId 33
                // gets yuban_light_blue, and faceId 50 falls to default and gets
                // yuban_light_green.
                switch (faceId) {
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:// 灰色
                    if (content == null || content.trim().length() == 0) {
                        friend_signCardLayout.setBackgroundDrawable(null);
                    } else {
                        friend_signCardLayout.setBackgroundResource(R.drawable.yuban_army_light_gray);
                    }
                    break;
                case 5:
                case 32:
                case 33:// 淡蓝色
                    if (content == null || content.trim().length() == 0) {
                        friend_signCardLayout.setBackgroundDrawable(null);
                    } else {
                        friend_signCardLayout.setBackgroundResource(R.drawable.yuban_light_blue);
                    }

                    break;
                case 16:
                case 17:
                case 18:
                case 19:
                case 25:
                case 26:
                case 27:// 粉红
                case 58:
                    if (content == null || content.trim().length() == 0) {
                        friend_signCardLayout.setBackgroundDrawable(null);
                    } else {
                        friend_signCardLayout.setBackgroundResource(R.drawable.yuban_light_red);
                    }
                    break;
                default:// 淡绿色
                    if (content == null || content.trim().length() == 0) {
                        friend_signCardLayout.setBackgroundDrawable(null);
                    } else {
                        friend_signCardLayout.setBackgroundResource(R.drawable.yuban_light_green);
                    }
                    break;
                }
            }
        }

        long time4 = System.currentTimeMillis();
        String logTime4 = "getContentView, start time4:" + (time4 - time3);

        // Runs after the face-id backgrounds above and, when content is not blank, overrides the
        // friend panel with a flat colour (in the non-fish case only when linkCode is non-zero),
        // so switch changes do not show on cards with a superCode.
        if (layout != null) {
            if (superCode != 0) {
                if (fish == 1) {
                    if (content == null || content.trim().length() == 0) {
                        layout.setBackgroundDrawable(null);
                    } else {
                        // 设置默认颜色
                        friend_signCardLayout.setBackgroundColor(0xffd7d7d7);
                        layout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
                    }
                }
                else {
                    if (content == null || content.trim().length() == 0) {
                        layout.setBackgroundDrawable(null);
                    } else {
                        if (linkCode != 0) {
                            friend_signCardLayout.setBackgroundColor(0xff96e2c7);
                        }
                        layout.setBackgroundResource(R.drawable.yuban_light_green);
                    }
                }
                layout.setVisibility(View.VISIBLE);

                // 显示名称
                String superName = params.getString("superName");
                if (superNameTextView != null) {
                    if (superName != null && superName.trim().length() != 0) {
                        ExpressionSpanHelper.setExpressionText(superNameTextView, superName, 0.6f, res.getDimension(R.dimen.wc_content_text_size) * 0.96f, true);
                    } else {
                        new NameLoadTask2(this, superNameTextView, superCode).execute();// 查询名字，放到后台异步执行
                    }
                }

                // 显示头像
                if (superHeadImageView != null) {
                    if (imageLoader == null) {
                        imageLoader = new BitmapLoader((AppCore) context.getApplicationContext());
                    }
                    Bitmap bitmap = imageLoader.getBitmap(superCode);
                    if (bitmap == null) {
                        superHeadImageView.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_head_default));
                    } else {
                        superHeadImageView.setImageBitmap(bitmap);
                    }
                }

            } else {
                layout.setVisibility(View.GONE);
            }
        }

        if (vsText != null) {// superCode与linkCode都有，且linkCode不是发送者时才显示
            if (superCode == 0 || linkCode == 0 || linkCode == senderCode) {
                vsText.setVisibility(View.GONE);
            } else {
                vsText.setVisibility(View.VISIBLE);
            }
        }
        // Margins show when there is non-blank content or a reply face, or when the card has
        // neither a linked nor a super person; for example blank content, linkCode 7, superCode 0
        // and faceId 3 hide them.
        if (margintopView != null && marginbottomView != null) {
            if ((content != null && !content.trim().equals("")) || isReplyFace(faceId)) {
                margintopView.setVisibility(View.VISIBLE);
                marginbottomView.setVisibility(View.VISIBLE);

            } else if (linkCode == 0 && superCode == 0) {
                margintopView.setVisibility(View.VISIBLE);
                marginbottomView.setVisibility(View.VISIBLE);

            } else {
                margintopView.setVisibility(View.GONE);
                marginbottomView.setVisibility(View.GONE);
            }
        }

        if (friendDoSomethingTextView != null) {
            friendDoSomethingTextView.setText(FishWorkUtil.getFishName(faceId));
        }

        long time5 = System.currentTimeMillis();
        String logTime5 = "getContentView, start time5:" + (time5 - time4);

        setTextOrSkip(fishTypeTextView, FishWorkUtil.getFishActionName(faceId));

        long time6 = System.currentTimeMillis();
        String logTime6 = "getContentView, start time6:" + (time6 - time5);

        // 根据faceid修改fishtype颜色
        String color = null;
        // Uses its own face groups: ids 50 to 54 take #ff5974 here yet fall to the default green
        // background above, and the long case list before default maps to the same colour as any
        // unlisted id.
        if (fish == 1) {
            color = "#bfbfbf";

        } else {
            switch (faceId) {
            case 5:
            case 32:
            case 33:
                color = "#14b9d6";// 蓝色
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 25:
            case 26:
            case 27:
            case 50:// 粉红
            case 51:// 粉红
            case 52:// 粉红
            case 53:// 粉红
            case 54:
            case 58:// 粉红
                color = "#ff5974";
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:// 灰色
                color = "#474747";
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
            case 6:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 31:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 49:
            default:// 淡绿色
                color = "#5ed3a9";
                break;
            }
        }
        setTextColorFromHex(fishTypeTextView, color);

        // faceid为20~24时，将名字和动作文字改为白色
        String textColor;
        boolean isArmy;
        switch (faceId) {
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
            isArmy = true;
            break;
        default:
            isArmy = false;
            break;
        }
        if (isArmy) {
            textColor = "#ffffff";
            setTextColorFromHex(friendDoSomethingTextView, textColor);
            setTextColorFromHex(friendNameTextView, textColor);
        } else {
            textColor = "#3e3e3e";
            setTextColorFromHex(friendDoSomethingTextView, textColor);
            setTextColorFromHex(friendNameTextView, textColor);

        }
        String imgPath = FishWorkUtil.getFaceImagePath(faceId);
        loadImageFromAsset(context, headImageView, imgPath);

        long time7 = System.currentTimeMillis();
        String logTime7 = "getContentView, start time7:" + (time7 - time6);

        bindOpenOnClick(context, friendHeadImageView, linkCode);
        bindOpenOnClick(context, superHeadImageView, superCode);

        float contentSize = res.getDimension(R.dimen.wc_content_text_size);
        float locationSize = res.getDimension(R.dimen.wc_location_text_size);
        boolean isSportFaceId;
        // For faces 5, 32 and 33 the content view shows FishWorkUtil's special fish name scaled
        // through SpannableCache; the row's content text is not displayed and the view's
        // visibility is left as inflated.
        switch (faceId) {
        case 5:
        case 32:
        case 33:
            isSportFaceId = true;
            break;
        default:
            isSportFaceId = false;
            break;
        }
        if (isSportFaceId) {
            String specialName = FishWorkUtil.getSpecialFishName(faceId);

            SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
            ExpressionSpanHelper.setTextSizeScaled(contentTextView, specialName, contentSize, SpannableCache.getScale());

        } else {
            ExpressionSpanHelper.setExpressionText(contentTextView, content, 0.8f, contentSize * 0.96f, true);
            // Visibility uses the untrimmed length, so whitespace-only content stays visible here
            // although the background and margin rules treat it as blank.
            if (null != content && content.length() > 0) {
                contentTextView.setVisibility(View.VISIBLE);
            } else {
                contentTextView.setVisibility(View.GONE);
            }
        }

        long time8 = System.currentTimeMillis();
        String logTime8 = "getContentView, start time8:" + (time8 - time7);

        if (locationTextView != null && locationImageView != null) {

            if (location != null && !location.equals("")) {
                int loclen = location.length();
                int len = content == null ? 0 : content.length();
                // 当位置长度大于15，内容长度比位置长度小时位置换行
                if (loclen > 15 && len < loclen) {
                    // For a 20-character location with 8 characters of content, a newline goes
                    // after the 15th character, giving lines of 15 and 5; with 20 or more
                    // characters of content the location stays on one line.
                    StringBuffer texts = new StringBuffer(location);
                    texts.insert(15, "\n");
                    location = texts.toString();
                }

                SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
                ExpressionSpanHelper.setTextSizeScaled(locationTextView, location, locationSize, SpannableCache.getScale());

                locationTextView.setVisibility(View.VISIBLE);
                locationImageView.setVisibility(View.VISIBLE);
            } else {
                locationTextView.setVisibility(View.GONE);
                locationImageView.setVisibility(View.GONE);
            }
        }

        long time9 = System.currentTimeMillis();
        String logTime9 = "getContentView, start time9:" + (time9 - time8);

        // Only praise actions show the count, prefixed with a space: rank 3 shows " 3", while rank
        // 0 or below hides it.
        if (FishWorkUtil.isPraiseAction(faceId) && rank > 0) {
            tvLike.setText(" " + rank);
            tvLike.setVisibility(View.VISIBLE);
        } else {
            tvLike.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Shared with the click listeners, which call it to grey and disable the button right after a
     * tap; every button state bindButton sets goes through these same three calls.
     */
    static void setButtonState(Button btnJianDu, int btnBackground, String btnText, boolean btnEnable) {
        btnJianDu.setBackgroundResource(btnBackground);
        btnJianDu.setText(btnText);
        btnJianDu.setEnabled(btnEnable);
    }

    /**
     * Face ids 50 to 54 are reply faces; they are checked before praise actions in bindButton and
     * SignCardClickListener3, get the 领 button and always show the row margins.
     */
    static boolean isReplyFace(int faceId) {
        switch (faceId) {
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
            return true;
        }
        return false;
    }

    @Override
    public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap params, ViewGroup parent) {
        return false;
    }

    @Override
    public final void refresh() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (imageLoader != null) {
            imageLoader.release();
            imageLoader = null;
        }
    }

    /**
     * Returns true only when a showing guide popup was dismissed, so the caller can tell whether
     * anything was closed.
     */
    public final boolean dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses the button state by kind of face, checked in order: reply faces, praise actions,
     * face id 1 linking this account, then all others. In the first two, answers 0, 5 and 10 give
     * a grey disabled button and any other answer an enabled one; a reply face with answer 3 gets
     * the red enabled 领 button.
     */
    private void bindButton(Context context, AbstractEasyMap params, int answer, Button btnJianDu, int faceId, long linkCode, int position) {
        if (null == btnJianDu) return;
        if (isReplyFace(faceId)) {
            switch (answer) {
            case 0:
            case 5:
            case 10:
                setButtonState(btnJianDu, R.drawable.yuban_light_gray, "领", false);
                break;
            default:
                setButtonState(btnJianDu, R.drawable.yuban_btn_red, "领", true);
                break;
            }

        } else if (FishWorkUtil.isPraiseAction(faceId)) {
            switch (answer) {
            case 0:
            case 5:
            case 10:
                setButtonState(btnJianDu, R.drawable.yuban_light_gray, "赞", false);
                break;
            default:
                setButtonState(btnJianDu, R.drawable.yuban_btn_green, "赞", true);
                break;
            }

        } else if (faceId == 1 && linkCode == callback.getAppCore().getAccountCode()) {
            switch (answer) {
            case 0:
                btnJianDu.setVisibility(View.GONE);
                break;
            case 5:
                setButtonState(btnJianDu, R.drawable.yuban_light_gray, "谅", false);
                btnJianDu.setVisibility(View.VISIBLE);
                break;
            default:
                setButtonState(btnJianDu, R.drawable.yuban_btn_green, "谅", true);
                btnJianDu.setVisibility(View.VISIBLE);
                break;
            }
        } else {
            // Answers 0 and 1 show the same icons as the choice dialog's first two rows,
            // unlabelled and disabled; 2, 5 and 10 show a disabled 监; any other answer counts as
            // still open.
            switch (answer) {
            case 0:
                setButtonState(btnJianDu, R.drawable.ic_fw_dialog_correct, "", false);
                break;
            case 1:
                setButtonState(btnJianDu, R.drawable.ic_fw_dialog_error, "", false);
                break;
            case 2:
                setButtonState(btnJianDu, R.drawable.yuban_fuli_btn_grey, "监", false);
                break;
            case 5:
            case 10:
                setButtonState(btnJianDu, R.drawable.yuban_light_gray, "监", false);
                break;
            default:
                // Parsed only for open answers; the button is hidden when either the sender or the
                // linked person is this account, so only cards between two other people get the
                // enabled 监 button.
                long senderCode = Long.parseLong(params.getString("senderCode"));

                if (senderCode == callback.getAppCore().getAccountCode() || linkCode == callback.getAppCore().getAccountCode()) {
                    btnJianDu.setVisibility(View.GONE);
                } else {
                    btnJianDu.setVisibility(View.VISIBLE);
                    setButtonState(btnJianDu, R.drawable.yuban_btn_green, "监", true);

                    String logShow = "show, " + btnJianDu.toString() + ", pos:" + position;
                    // The guide is considered only while the cached flag is 0 and the face is
                    // group-related; otherwise an existing popup is moved to this button and
                    // position so it follows the row currently being bound.
                    if (checkState == 0 && FishWorkUtil.isGroupRelated(faceId)) {

                        // A guide already showing is left where it is, and the stored flag is not
                        // reread.
                        if (popup != null && popup.isShowing()) {
                            break;
                        }

                        // 引导只显示一次，显示后记录下来
                        checkState = SettingsStore.getLastTime(context, 57L);
                        // The flag is saved as 1 only when show() returns true.
                        if (checkState == 0 && popup == null) {
                            popup = new JDGuider(context, chatLayout, callback);
                            if (popup.show(callback.getContentView(), btnJianDu, position)) {
                                SettingsStore.saveLastTime(context, 57, 1);
                                checkState = 1;
                            } else {
                                // Dropping the popup after a failed show lets a later bind create
                                // and try a new one.
                                popup = null;
                            }
                        }
                    } else {
                        if (popup != null) {

                            popup.updateAnchor(position, btnJianDu);
                        }
                    }
                }
                break;
            }
        }
    }
}
