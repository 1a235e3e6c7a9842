/*
 * Builds the preview text shown for one chat item in a list. The constructor copies the item's
 * content, turning null into an empty string, and prepares a TextPaint. getDisplayText then
 * prefixes a resolved sender name for group messages that are not system notices. It next cuts the
 * text by its measured width, and cuts it again so that about ten visible characters come before
 * the last kept bracket token, adding "..." when text is dropped. Resolved names go into a static
 * map shared by every instance and keyed by owner code and sender code.
 */
package com.cytanix.app.yuxin.content;

import android.text.TextPaint;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.nfacework.data.FaceworkNameUtil;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.StringHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 生成列表中显示的消息内容：群聊时加上发送人名称，并按宽度和表情占位截断
public final class ChatContentShortener {

    private final String tag = "ShowContentAsyncTask";

    private CytanixApplication application;
    private YuxinItemData itemData;
    private boolean done;
    private String content;

    public ChatContentShortener(CytanixApplication application, YuxinItemData itemData) {
        this.application = application;
        this.itemData = itemData;
        content = this.itemData.strContent;
        if (content == null) {
            content = "";
        }
        // The name cache is static, so the first instance creates it and every later item reuses
        // it; no entry is ever removed here.
        if (ChatContentShortener.nameCache == null) {
            ChatContentShortener.nameCache = new HashMap<>();
        }
        initDecoration(application);
    }

    /**
     * 初始化用于测量内容宽度的画笔
     */
    private void initDecoration(CytanixApplication application) {
        // The paint measures at 0.8 times the chat content text size, and its widths feed the
        // scale computed in getDisplayText.
        textSize = application.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);

        paint = new TextPaint();
        paint.setTextSize(textSize * 0.8f);
    }

    private boolean hasGifIcon = false;   // 控制 gif 标记（如果 true 则直接显示截断后的 strContent）
    private boolean hasLongCodeIcon = false;      // 控制 超长code占位 标记（如果 true 则直接显示截断后的 strContent）
    private float textSize;
    private TextPaint paint;
    /**
     * Divided by the measured pixel width of the content to get the ratio of characters that are
     * kept.
     */
    private float maxWidth;
    /**
     * Keys have the form ownerCode_senderCode, for example "100_200"; a value is stored only when
     * it is non-empty and is not the literal text "null".
     */
    private static Map<String, String> nameCache;

    /**
     * @return 处理后用于显示的内容
     */
    public final String getDisplayText() {
        try {
            // final 数据
            final long lSenderCode = itemData.lSenderCode;
            final short sSession = itemData.sSession;
            final int sysNotice = itemData.sysNotice;
            final long lOwnerCode = itemData.lOwnerCode;
            // 没有发送人时内容置空
            if (lSenderCode == 0) {
                content = "";
            }
            // 1 展示是否打印发送人名称
            else if (ChatParams.isGroupChat(application, sSession) && sysNotice == 0) {
                // 判断是不是自己的名字，如果是自己的话，必定为自己注册的名字
                String name;

                if (lSenderCode == application.getAccountCode()) {
                    // For the user's own messages the name is looked up in this order: group card,
                    // own info name, stored nickname, fetched player name. The first usable value is
                    // cached.
                    if (StringHelper.isBlank(nameCache.get(lOwnerCode + "_" + lSenderCode))) {
                        // 取出群名片
                        if (ChatParams.isFaceWork(application, sSession)
                                && !StringHelper.isBlank(name = FaceworkNameUtil.getGroupName(application, lOwnerCode, lSenderCode))) {
                        } else {
                            // The Facework group name is looked up only in a Facework session,
                            // because the assignment sits to the right of &&. In any other
                            // session, or when that name is blank, the QuanGroupDao display name
                            // is used.
                            name = QuanGroupDao.getGroupDisplayName(application, lOwnerCode, lSenderCode);
                        }
                        // 如果取不到群名片，取好友备注
                        if (StringHelper.isBlank(name)) {
                            name = FriendDataHelper.getInfoName(application);
                        }
                        // A name that is blank or spells "null" counts as absent and falls through
                        // to the next source.
                        if (!StringHelper.isBlank(name) && !name.trim().equals("null")) {
                            nameCache.put(lOwnerCode + "_" + lSenderCode, name);
                        } else {
                            // 如果自己的备注名称还为空，则取自己的账号名称
                            name = FriendDataHelper.getPlayerNickname(application, (application.getAccountCode()));
                            if (!TextUtils.isEmpty(name) && !name.trim().equals("null")) {
                                nameCache.put(lOwnerCode + "_" + lSenderCode, name);
                            } else {
                                name = new OperationBase(application).getPlayerNameOrNull(application.getAccountCode());
                                // The fetched player name is not cached when it equals the sender
                                // code written as digits, so such a name is still shown but never
                                // stored.
                                if (!TextUtils.isEmpty(name) && !name.trim().equals("null") && !name.trim().equals(String.valueOf(lSenderCode))) {
                                    nameCache.put(lOwnerCode + "_" + lSenderCode, name);
                                }
                            }
                        }
                    } else {
                        name = nameCache.get(lOwnerCode + "_" + lSenderCode);
                    }
                }
                else if (BitFields.getBits58(lSenderCode) == 2) {
                    // Senders whose BitFields.getBits58 value is 2 or 11 get no name, so their
                    // content is shown without a prefix.
                    name = null;
                }
                else if (BitFields.getBits58(lSenderCode) == 11) {
                    name = null;
                } else {
                    if (TextUtils.isEmpty(nameCache.get(lOwnerCode + "_" + lSenderCode))) {
                        // 取出群名片
                        if (ChatParams.isFaceWork(application, sSession)
                                && !StringHelper.isBlank(name = FaceworkNameUtil.getGroupName(application, lOwnerCode, lSenderCode))) {
                        } else {
                            name = QuanGroupDao.getGroupDisplayName(application, lOwnerCode, lSenderCode);
                        }
                        if (!TextUtils.isEmpty(name) && !name.trim().equals("null")) {
                            nameCache.put(lOwnerCode + "_" + lSenderCode, name);
                        }
                    } else {
                        name = nameCache.get(lOwnerCode + "_" + lSenderCode);
                    }
                    if (TextUtils.isEmpty(name) || name.trim().equals("null")) {
                        // 如果群名片还为空，取账号名称
                        name = new OperationBase(application).getPlayerNameOrNull(lSenderCode);
                        if (!TextUtils.isEmpty(name) && !name.trim().equals("null") && !name.trim().equals(String.valueOf(lSenderCode))) {
                            nameCache.put(lOwnerCode + "_" + lSenderCode, name);
                        }
                    }
                }
                // The prefix is "name:", so a sender named Ann with content hi gives "Ann:hi"
                // before any cutting.
                if (!TextUtils.isEmpty(name) && !name.trim().equals("null"))
                    content = name + ":" + content;

            } else {
                ChatParams.isGroupChat(application, sSession);
            }

            // 按可用宽度截断内容
            if (null != content) {
                int width = (int) paint.measureText(content, 0, content.length());

                // For empty content the width is 0, and the float division yields NaN or infinity;
                // neither is <= 1, so nothing is cut. Otherwise end keeps the same fraction of
                // characters as scale: a scale of 0.5 on 30 characters gives end 15.
                float scale = maxWidth / width;

                int end = content.length();
                if (scale <= 1) {
                    end = (int) (content.length() * scale);
                }

                String detail = "sub, scale:" + scale + ", end：" + end + ", len:" + maxWidth + ", width:" + width + ", length:" + content.length();
                if (scale <= 1) {
                    String sub = content.substring(0, end);
                    // A cut of five characters or fewer is dropped and the full content is kept.
                    // Otherwise, if a '[' falls in the last five characters, the text is cut
                    // before that bracket and "..." is added, so "abcdef[smi" becomes "abcdef...".
                    if (sub.length() > 5) {
                        String tail = sub.substring(sub.length() - 5);
                        if (tail.contains("[")) {
                            content = sub.substring(0, sub.lastIndexOf("[")) + "...";
                        } else {
                            content = sub;
                        }
                    }
                }
            }

            // 正则匹配，含有动态表情，直接显示截断后的 strContent
            String pattern = ".*bygif[0-9]{5,6}.*";
            if (Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(content).matches()) {
                hasGifIcon = true;
            }
            // 正则匹配，含有超长code占位，直接显示截断后的 strContent
            // 能匹配任何[+至少20个字符+]的字符串:[aaaaaaaaaaaaaaaaaaaa]
            pattern = ".*\\[[a-zA-Z0-9_/.]{20,}\\].*";
            if (Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(content).matches()) {
                hasLongCodeIcon = true;
            }

            // Either flag selects the branch that counts only bracket tokens of 20 or more
            // characters. Text that matches only the bygif pattern also lands there, finds no such
            // token and is left as it is.
            if (hasGifIcon || hasLongCodeIcon) {
                int count = 0;
                int icon = 0;
                int maxCount = 10;
                int end = content.length();
                boolean break_ = false;
                pattern = "\\[[a-zA-Z0-9_/.]{20,}\\]";
                Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(content);
                // m.start() - count + icon is the number of visible characters before the current
                // token when each earlier token counts as one; once it exceeds maxCount, the text
                // is cut at that token's start.
                while (m.find()) {
                    if ((m.start() + icon - count) > maxCount) {
                        end = m.start();
                        break_ = true;
                        break;
                    }
                    icon++;
                    count += m.group().length();
                }
                String detail = "count:" + count + ", icon:" + icon;
                if (null != content) {
                    // Nothing is cut when there is no token, or when the first token already lies
                    // past the limit, because count is still 0 then.
                    if (count > 0) {
                        content = content.substring(0, end);

                        if (break_) {
                            content += "...";
                        }
                    }
                }
            } else {
                int count = 0;
                int icon = 0;
                int maxCount = 10;
                int end = content.length();
                boolean break_ = false;
                pattern = "\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]";
                Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(content);
                // Uses the same counting as above, applied to any bracketed run of letters, digits
                // or CJK characters. For "abcdefghij[smile]xyz[ok]", [smile] starts at 10, and 10
                // > 10 is false, so icon becomes 1 and count 7. [ok] starts at 20, and 20 + 1 - 7
                // = 14 > 10, so the result is "abcdefghij[smile]xyz...".
                while (m.find()) {
                    if ((m.start() + icon - count) > maxCount) {
                        end = m.start();
                        break_ = true;
                        break;
                    }
                    icon++;
                    count += m.group().length();
                }

                String detail = "count:" + count + ", icon:" + icon;

                if (null != content) {
                    if (count > 0) {
                        content = content.substring(0, end);

                        if (break_) {
                            content += "...";
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops processing; content keeps whatever value it had reached and is
            // still returned.
            String detail = "Exception:" + e;
        }
        done = true;
        return content;
    }

}
