/*
 * Static helpers check strings for blanks, ASCII digits and mobile-number prefixes, build an
 * eight-byte-plus-text key, add emoticon spans, and return fixed condition strings over columns
 * such as lCode, iToken and deleteFlag. Two instance methods use the held AppCore to look up
 * players or rooms and sync the ones still missing data. Both empty the caller's list, walk a copy
 * of it, stop once maxCount entries have succeeded, and return 0 for any success or -1 otherwise.
 */
package com.cytanix.util.yuyou;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.regex.Pattern;

// 字符串处理助手
public class StringHelper
{
    /**
     * Context used by the instance lookups; the static methods take their own AppCore or none.
     */
    protected AppCore host;

    public StringHelper (AppCore c)
    {
        this.host = c;
    }

    // 构建表情字符串：[表情代码]
    public static CharSequence buildSpannable (AppCore host, String msgText, float scale)
    {
        // Blank or null text yields a single space instead of a spanned result.
        if (isBlank(msgText))
            return " ";
        // 最后加一个空格
        String tempText = msgText + " ";
        SpannableStringBuilder styledText = new SpannableStringBuilder(tempText);
        try
        {
            // 构建替换用正则表达式
            Pattern EXPRESSION_PATTERN = Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
            // The pattern matches bracketed runs of ASCII letters, digits or CJK ideographs from
            // U+4E00 to U+9FA5, for example "[smile]" in "hi[smile]". It is compiled anew on every
            // call.
            ExpressionSpanHelper.applySpans(false, host, styledText, EXPRESSION_PATTERN, 0, scale, 0, 0, true, false);
        }
        catch (Exception e)
        {
            // A failure while applying spans is swallowed, and the builder is still returned with
            // whatever spans were set before it.
            String message = "getNameBySpannable, text:" + msgText + ", exception:" + e + "";
        }

        // display is null here, so TextUtils.isEmpty is true and the styled builder is what the
        // method returns.
        String display = null;
        if (TextUtils.isEmpty(display))
        {
            return styledText;
        }
        else
        {
            return null;
        }
    }

    // 构建好友查询条件
    public static String buildFriendQuery ()
    {
        // Produces "sTempFriend_1=0 and sFloat_1=0 and lCode!=0".
        StringBuffer queryCondition = new StringBuffer();
        queryCondition.append("sTempFriend_1").append("=0 and ");
        queryCondition.append("sFloat_1").append("=0 and ");
        queryCondition.append("lCode").append("!=0");
        return queryCondition.toString();
    }

    // 判断字符串是否为空或者单纯空白
    public static boolean isBlank (String str)
    {
        // trim removes characters up to U+0020 at both ends, so "  \t" counts as blank, while a
        // string of only non-breaking spaces does not.
        if (str == null || (str.trim().length() == 0))
        {
            return true;
        }
        return false;
    }

    // 批量查询数据
    public int removeMatching (ArrayList<Long> list, int maxCount)
    {
        // A null or empty list returns -1 untouched; otherwise the caller's list is emptied up
        // front and not refilled, even for entries past maxCount.
        if (list == null || list.size() == 0)
        {
            return -1;
        }

        ArrayList<Long> dataList = new ArrayList<>();
        dataList.addAll(list);
        list.clear();

        int operCount = 0;
        int result = -1;

        for (long pid : dataList)
        {
            // Checked before each entry, so at most maxCount players gain a nickname. maxCount 0
            // returns -1 at once, and a negative value never matches, so every entry is processed.
            if (operCount == maxCount)
                return result;
            // Only players whose display name lookup is blank are synced; players that already
            // have a name are skipped and not counted.
            if (isBlank(FriendDataHelper.getPlayerDisplayName(host, pid)))
            {
                PlayerBase player = new PlayerBase(pid);
                new PlayerSync(host).syncPlayer(player);
                // Success is judged by the nickname on the synced PlayerBase, not by a return
                // code.
                if (!isBlank(player.nickname))
                {
                    operCount++;
                    result = 0;
                }
            }
        }

        // For example, the list [7, 8, 9] with maxCount 1, where 7 gains a nickname, returns 0 and
        // never looks at 8 or 9.
        return result;
    }

    /**
     * Builds a key from the long in little-endian order, followed by the string's bytes in the
     * default charset. For code 258 (0x0102) and "ab" with an ASCII-compatible charset, the result
     * is 02 01 00 00 00 00 00 00 61 62, ten bytes. A blank string or the literal "null" adds
     * nothing, which leaves eight bytes.
     */
    public static byte[] buildKeyBytes (long code, String str)
    {
        // Each mask and unsigned shift isolates one byte, lowest first. The byte cast keeps only
        // the low 8 bits, so a negative code encodes as its two's-complement bytes.
        byte[] codeBuffer = new byte[]{(byte) (0xffL & code), (byte) ((0xff00L & code) >>> 8), (byte) ((0xff0000L & code) >>> 16), (byte) ((0xff000000L & code) >>> 24),
                (byte) ((0xff00000000L & code) >>> 32), (byte) ((0xff0000000000L & code) >>> 40), (byte) ((0xff000000000000L & code) >>> 48), (byte) ((0xff00000000000000L & code) >>> 56),};

        byte[] strBuffer = null;
        int strlength = 0;

        if (!isBlank(str) && !str.equals("null"))
        {
            strBuffer = str.getBytes();
            strlength = strBuffer == null ? 0 : strBuffer.length;
        }

        // Sized to the eight code bytes plus the string bytes, or plus zero when the string was
        // skipped.
        byte[] bytes = new byte[codeBuffer.length + strlength];
        System.arraycopy(codeBuffer, 0, bytes, 0, codeBuffer.length);

        if (strBuffer != null)
        {
            System.arraycopy(strBuffer, 0, bytes, codeBuffer.length, strlength);
        }

        return bytes;
    }

    // 构建好友查询条件（排除bAction第1位）
    public static String buildTicketQuery ()
    {
        // Same as buildFriendQuery with "bAction&1=0" added, which excludes rows whose lowest
        // bAction bit is set.
        StringBuffer queryCondition = new StringBuffer();
        queryCondition.append("sTempFriend_1").append("=0 and ");
        queryCondition.append("sFloat_1").append("=0 and ");
        queryCondition.append("bAction").append("&").append(1).append("=0 and ");
        queryCondition.append("lCode").append("!=0");
        return queryCondition.toString();
    }

    /**
     * True when every character is an ASCII digit, so full-width digits fail. An empty string
     * gives true, and null throws NullPointerException from length().
     */
    public static boolean isDigits (String str)
    {
        char c;
        for (int i = 0; i < str.length(); i++)
        {
            c = str.charAt(i);
            if (c >= '0' && c <= '9')
            {
                continue;
            }
            else
                return false;
        }
        return true;
    }

    // 构建指数查询条件
    public static String buildTokenQuery ()
    {
        // Produces "iToken!=0 and deleteFlag=1 and lCode!=0".
        StringBuffer queryCondition = new StringBuffer();
        queryCondition.append("iToken").append("!=0 and ");
        queryCondition.append("deleteFlag").append("=").append(1).append(" and ");
        queryCondition.append("lCode").append("!=0");
        return queryCondition.toString();
    }

    // 构建排除自身查询条件
    public static String buildExcludeQuery (long code)
    {
        // The buildFriendQuery condition plus "lCode!=<code>", with the long written in decimal;
        // for example, code 42 ends the string with "lCode!=42".
        StringBuffer queryCondition = new StringBuffer();
        queryCondition.append("sTempFriend_1").append("=0 and ");
        queryCondition.append("sFloat_1").append("=0 and ");
        queryCondition.append("lCode").append("!=0 and ");
        queryCondition.append("lCode").append("!=").append(code);
        return queryCondition.toString();
    }

    // 判断手机号格式是否正确
    public static boolean isPhoneNumber (String phoneNumber)
    {
        // Blank or null input is never a phone number.
        if (isBlank(phoneNumber))
        {
            return false;
        }

        // Accepted prefixes are "+86", "13", "14", "15" and "18"; anything else fails before the
        // digit scan.
        if (phoneNumber.startsWith("+86") || phoneNumber.startsWith("13") || phoneNumber.startsWith("15")
                || phoneNumber.startsWith("18") || phoneNumber.startsWith("14"))
        {
        }
        else
        {
            return false;
        }

        // Starts at index 2 because the first two characters were already matched, which skips
        // "+8" in "+86" or "13" in "138…". Any length is accepted, so "13" alone returns true.
        for (int i = 2; i < phoneNumber.length(); i++)
        {
            char c = phoneNumber.charAt(i);
            if (c >= '0' && c <= '9')
            {
                continue;
            }
            else
                return false;
        }

        return true;
    }

    // 获取名称，若为手机号则返回空串
    public String nameOrEmpty (long playerCode)
    {
        // A vest id that passes isPhoneNumber becomes "". A null lookup result passes through
        // unchanged, because isPhoneNumber(null) is false.
        String name = FriendDataHelper.getPlayerVestId(host, playerCode);
        if (StringHelper.isPhoneNumber(name))
        {
            return "";
        }

        return name;
    }

    // 构建类型查询条件
    public static String buildTypeQuery ()
    {
        // Produces "bType=1 and iToken!=0 and deleteFlag=1 and lCode!=0", which is buildTokenQuery
        // with a bType term in front.
        StringBuffer queryCondition = new StringBuffer();
        queryCondition.append("bType").append("=").append(1).append(" and ");
        queryCondition.append("iToken").append("!=0 and ");
        queryCondition.append("deleteFlag").append("=1").append(" and ");
        queryCondition.append("lCode").append("!=0");
        return queryCondition.toString();
    }

    // 构建项目查询条件
    public static String buildActionQuery (long code)
    {
        // The buildTicketQuery condition plus "lCode!=<code>", so one lCode is also excluded.
        StringBuffer queryCondition = new StringBuffer();
        queryCondition.append("sTempFriend_1").append("=0 and ");
        queryCondition.append("sFloat_1").append("=0 and ");
        queryCondition.append("bAction").append("&").append(1).append("=0 and ");
        queryCondition.append("lCode").append("!=0 and ");
        queryCondition.append("lCode").append("!=").append(code);
        return queryCondition.toString();
    }

    //构建指数删除查询条件
    public static String buildDeleteQuery ()
    {
        // Produces "deleteFlag=1 and ( bTicketFlag=1 or ( bType=1 and iToken!=0 and lCode!=0 ) )".
        // The parentheses make deleteFlag=1 apply to both alternatives of the or.
        StringBuffer queryCondition = new StringBuffer();
        queryCondition.append("deleteFlag").append("=").append(1).append(" and ");
        queryCondition.append("(").append(" ").append("bTicketFlag").append("=1 or ");
        queryCondition.append("(").append(" ").append("bType").append("=1").append(" and ")
                .append("iToken").append("!=0 and ").append("lCode").append("!=0 )");
        queryCondition.append(" )");
        return queryCondition.toString();
    }

    // 构建指数查询条件
    public static String buildCodeQuery (long code)
    {
        // For example, code 42 gives "lCode=42 and iToken!=0 and deleteFlag=1".
        StringBuffer queryCondition = new StringBuffer();
        queryCondition.append("lCode").append("=").append(code).append(" and ");
        queryCondition.append("iToken").append("!=0").append(" and ");
        queryCondition.append("deleteFlag").append("=").append(1);
        return queryCondition.toString();
    }

    // 构建类型查询条件
    public static String buildTypeCodeQuery (long code)
    {
        // Like buildCodeQuery, with "bType=1" added after the lCode term.
        StringBuffer queryCondition = new StringBuffer();
        queryCondition.append("lCode").append("=").append(code).append(" and ");
        queryCondition.append("bType").append("=").append(1).append(" and ");
        queryCondition.append("iToken").append("!=0").append(" and ");
        queryCondition.append("deleteFlag").append("=").append(1);
        return queryCondition.toString();
    }

    // 批量查询数据
    public int countMatching (ArrayList<Long> list, int maxCount)
    {
        // Same list contract as removeMatching: -1 on a null or empty list, otherwise the caller's
        // list is emptied first.
        if (list == null || list.size() == 0)
        {
            return -1;
        }

        ArrayList<Long> dataList = new ArrayList<>();
        dataList.addAll(list);
        list.clear();

        int operCount = 0;
        int readyCheckCount = -1;

        for (long roomCode : dataList)
        {
            // Stops once maxCount rooms have counted.
            if (operCount == maxCount)
            {
                return readyCheckCount;
            }
            // Short-circuit order matters here. joinRoomFull runs only for rooms whose creator
            // lookup is 0, and a room counts only if its creator is non-zero after that join.
            // Rooms that already have a creator are skipped without calling joinRoomFull.
            if (QuanGroupDao.getGroupCreator(host, roomCode) == 0 && (new RoomSyncer(host).joinRoomFull(roomCode) == 0) && QuanGroupDao.getGroupCreator(host, roomCode) != 0)
            {
                readyCheckCount = 0;
                operCount++;
            }
        }

        // 0 once any room qualified, otherwise -1.
        return readyCheckCount;
    }
}
