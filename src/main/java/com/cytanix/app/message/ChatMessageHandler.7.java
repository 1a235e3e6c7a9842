package com.cytanix.app.message;

import android.text.TextUtils;
import com.cytanix.app.yulong.FishImageLoader;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.db.Utils;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.struct.car.CarParser;
import com.cytanix.util.struct.pool.CodeUtil;
import com.cytanix.util.struct.pool.GameRecord;
import com.cytanix.util.struct.pool.GameRecordParser;
import com.cytanix.util.struct.pool.PoolInfo;
import com.cytanix.util.struct.pool.PoolInfoParser;
import com.cytanix.util.struct.pool.QuanAppUtils;

import java.io.File;

/**
 * Turns one pond-event record from the TLV reader into a chat message and stores it. The reader
 * must already be positioned on the incoming message before buildPoolNews runs.
 */
public class ChatMessageHandler extends MessageOperation {
    public TlvCodec reader;

    /**
     * Reads the pool struct, derives the display fields, builds the text for the pond action,
     * picks sType, then writes the result to chatInfo and storage.
     */
    private void buildPoolNews() {
        // 鱼塘消息处理
        PoolInfo group = new PoolInfo();
        FaceSaleMessage message = new FaceSaleMessage();
        // Field 42 is preferred over field 18, and only the first one found is parsed. If neither
        // is present, group keeps its defaults and every value below comes from them.
        if (reader.seekField((short) 42)) {
            new PoolInfoParser(reader).parseStruct(group);
        } else if (reader.seekField((short) 18)) {
            new PoolInfoParser(reader).parseStruct(group);
        }
        int fishPond = PoolInfo.getWidthCode(group.flagsA);
        int act = PoolInfo.getFamily(group.flagsD);
        int isRed = PoolInfo.getLockFlag(group.flagsC);

        final int category = PoolInfo.getIndex(group.codeA);
        int srcTier = PoolInfo.getSlot(group.codeA);
        int realTier = PoolInfo.getLevelCode(group.codeA);
        int realSubTier = PoolInfo.getMaskFlag(group.codeA);
        int isPublic = PoolInfo.getHasSub(group.codeA);
        // A public pool always shows tier 21 with sub-tier 0, whatever codeA holds. This affects
        // the rod name below and longitude/duration for action 1.
        if (isPublic == 1) {
            realSubTier = 0;
            realTier = 21;
        }
        int pondAction = PoolInfo.getByteValue(group.flagsA);

        // isRed becomes iMessageShare and sDesc. When it is 1, the cases below use the short
        // first-person text and sType 360 instead of the third-person notice and 361.
        if (category == 47 && pondAction == 3) {
            isRed = 1;
        }

        if (srcTier == 41) {
            isRed = 1;
            // For srcTier 41 the weight shown comes from shortCode, because flagsB is copied into
            // iWeight further down.
            group.flagsB = group.shortCode;
        }

        int fishType = PoolInfo.getKindCode(group.flagsA);
        byte faceType = (byte) PoolInfo.getRegion(group.codeA);
        long coordinateValue = group.amount;
        int srcCode = group.codeB;
        // For srcTier 40 the robber code comes from shortCode instead of codeB. The status request
        // is sent only when that user's directory does not exist yet.
        if (srcTier == 40) {
            srcCode = group.shortCode;
            File file = new File(AppStorage.createUserDirs(srcCode));
            if (!file.exists()) {
                new ServerRequest(app).setStatus(srcCode);
            }
        }

        // 基础鱼塘统一处理数据
        message.strProductUrl = "<font color='#333333'>鱼竿：</font> <font color='#ff9804'>"
                + QuanAppUtils.getPondName(realTier, realSubTier) + "</font>";
        // 座驾
        if (faceType == 5 && reader.seekField((short) 39)) {
            // The car lines are added only when faceType is 5 and field 39 is present. Otherwise
            // strNewsUrl and strEntityName keep whatever the message already holds.
            Car car = new Car();
            new CarParser(reader).parseStruct(car);
            message.lPlayer1 = car.id;// 车id
            message.lPlayer2 = car.serial;// 车主账号
            message.lPlayer3 = car.model;// 车型
            String model = Car.getBrandName(car.model);
            String nicker = model + car.plate;
            // A car id of 0 means no certifying group, so the car is shown in grey with an empty
            // strNewsUrl.
            if (car.id != 0) {
                String group1 = getGroupName(car.id);
                // 车id，即车的群id
                message.strNewsUrl = "(" + group1 + "认证)";
                message.strEntityName = "<font color='#333333'>座驾：</font> <font color='#ff9804'>" + nicker + "</font>";
            } else {
                message.strNewsUrl = "";
                message.strEntityName = "<font color='#333333'>座驾：</font> <font color='#666666'>" + nicker + "</font>";
            }

        }
        // 扩展数据
        message.setYuxinValues(chatInfo, true);
        // These assignments come after setYuxinValues, so they win over anything it set for the
        // same fields.
        message.iMessageShare = isRed;
        message.lRobCode = srcCode;
        message.bEntityType = (byte) PoolInfo.getRegion(group.codeA);
        // longitude and duration carry category and srcTier by default. Action 1 replaces them
        // with the real tier and sub-tier.
        message.longitude = category;
        message.duration = srcTier;
        message.iPoolParam = pondAction;
        message.lLink = group.sessionId;
        message.iWeight = group.flagsB;
        // These casts to short keep only the low 16 bits. Case 29 later overwrites iMoney with a
        // full int from field 288.
        message.iMoney = (short) fishPond;
        message.iTime = (short) act;
        message.sDesc = (short) isRed;
        // Reserved bits are cleared so the sender code can be compared directly with
        // app.getAccountCode() below.
        message.lSenderCode = CodeUtil.clearReserved(group.serial);
        message.strDesc = "来自" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘";
        message.strTitle = getDisplayText(chatInfo.lGroup);
        message.scale = coordinateValue;
        // isSend rule in the branches below: 1 when the current account sent it, 0 when someone
        // else did (both only when iMessageShare is 1). 3 is used for third-person pond notices
        // and 2 for group-wide notices.
        switch (message.iPoolParam) {
            case 1:// 下竿
                message.longitude = realTier;
                message.duration = realSubTier;
                message.isSend = 3;
                message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘下竿了";

                break;
            case 2:// 上钩
                if (app.getAccountCode() == message.lSenderCode) {
                    // 自己的消息
                    message.isSend = 1;
                } else {
                    message.isSend = 0;
                }
                message.strContent = "有鱼上钩了";
                message.reserve2 = "[有鱼上钩]";
                chatInfo.remindContent = message.reserve2;
                // A hook notice drops the rod and car lines built above, so only the short text
                // remains.
                message.strProductUrl = "";
                message.strNewsUrl = "";
                message.strEntityName = "";
                break;
            case 3:// 钓鱼
                message.bTable = (byte) fishType;
                switch (fishType) {
                    case 2:// 被捞
                        if (message.iMessageShare == 1) {
                            if (app.getAccountCode() == message.lSenderCode) {
                                // 自己的消息
                                message.isSend = 1;
                            } else {
                                message.isSend = 0;
                            }
                            message.strContent = FishImageLoader.getFishName(app, category, srcTier) + message.iWeight + "g被捞了";
                        } else {
                            message.isSend = 3;
                            // act 0–18 is an ordinary fish, named through category and srcTier.
                            // Other act values get fixed wording. Values not listed leave
                            // strContent as it was.
                            if (act >= 0 && act <= 18) {
                                // 捞到普通鱼
                                message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "的" + FishImageLoader.getFishName(app, category, srcTier) + "（" + message.iWeight + "g）被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                            } else {
                                switch (act) {
                                    case 32:
                                        // 钓到老公鱼
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到老公鱼被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                                        break;
                                    case 33:
                                        // 钓到老婆鱼
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到老婆鱼被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                                        break;
                                    case 34:
                                        // 钓到炸弹鱼
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到炸弹鱼被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                                        break;
                                    case 41:
                                        // 钓到古沉木
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到古沉木被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                                        break;
                                    case 55:
                                        // 钓到警告
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到警告被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                                        break;
                                    case 42:
                                    case 52:
                                    case 53:
                                    case 54:
                                    case 56:
                                    case 58:
                                    case 59:
                                    case 60:
                                    case 61:
                                        // 钓到装备
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到装备被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                                        break;
                                    case 48:
                                        // 钓到美女
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到美女被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                                        break;
                                    case 49:
                                        // 钓到帅哥
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到帅哥被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                                        break;
                                    case 50:
                                        // 钓到土豪
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到土豪被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                                        break;
                                    case 51:
                                        // 钓到贝壳鱼
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到贝壳鱼被" + getDisplayName(chatInfo.lGroup, message.scale) + "捞了";
                                        break;
                                }
                            }
                        }
                        break;
                    case 3:// 钓到
                        if (message.iMessageShare == 1) {
                            if (app.getAccountCode() == message.lSenderCode) {
                                // 自己的消息
                                message.isSend = 1;
                            } else {
                                message.isSend = 0;
                            }
                            message.strContent = FishImageLoader.getFishName(app, category, srcTier) + message.iWeight + "g";
                        } else {
                            message.isSend = 3;
                            if (act >= 0 && act <= 18) {
                                // 捞到普通鱼
                                message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到" + FishImageLoader.getFishName(app, category, srcTier) + "（" + message.iWeight + "g）";
                            } else {
                                switch (act) {
                                    case 32:
                                        // 钓到老公鱼
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到老公鱼";
                                        break;
                                    case 33:
                                        // 钓到老婆鱼
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到老婆鱼";
                                        break;
                                    case 34:
                                        // 钓到炸弹鱼
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到炸弹鱼";
                                        break;
                                    case 40:
                                        // 帮塘主钓到字
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "帮塘主" + getDisplayName(chatInfo.lGroup, message.lLink) + "钓到字";
                                        break;
                                    case 41:
                                        // 钓到古沉木
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到古沉木" + message.iWeight + "g";
                                        break;
                                    case 55:
                                        // 钓到警告
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到警告";
                                        break;
                                    case 42:
                                    case 52:
                                    case 53:
                                    case 54:
                                    case 56:
                                    case 58:
                                    case 59:
                                    case 60:
                                    case 61:
                                        // 钓到装备
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到装备";
                                        break;
                                    case 48:
                                        // 钓到美女
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到美女";
                                        break;
                                    case 49:
                                        // 钓到帅哥
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到帅哥";
                                        break;
                                    case 50:
                                        // 钓到土豪
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到土豪";
                                        break;
                                    case 51:
                                        // 钓到贝壳
                                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到贝壳";
                                        break;
                                }
                            }
                        }

                        break;
                    case 4:
                    case 5:// 逃跑
                        if (message.iMessageShare == 1) {
                            if (app.getAccountCode() == message.lSenderCode) {
                                // 自己的消息
                                message.isSend = 1;
                            } else {
                                message.isSend = 0;
                            }
                            message.strContent = FishImageLoader.getFishName(app, category, srcTier) + message.iWeight + "g逃跑了";
                        } else {
                            message.isSend = 3;
                            // act 41 (古沉木) is reported as sinking instead of escaping.
                            if (act == 41) {
                                // 古沉木下沉
                                message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到" + FishImageLoader.getFishName(app, category, srcTier) + "（" + message.iWeight + "g）下沉了";
                            } else {
                                message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘钓到" + FishImageLoader.getFishName(app, category, srcTier) + "（" + message.iWeight + "g）逃跑了";
                            }
                        }
                        break;
                    // Any fishType other than 2–5 is treated as leaving the pond.
                    default:// 离开鱼塘
                        message.isSend = 3;
                        message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "离开了" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘";
                        break;
                }
                break;
            case 11:// 加鱼
                // The sender adding to their own pond gets the first-person colored text. The
                // colored font tag is stripped from chatInfo later.
                if (message.lLink == message.lSenderCode) {
                    // 给自己的鱼塘加鱼
                    if (app.getAccountCode() == message.lSenderCode) {
                        message.isSend = 1;
                    } else {
                        message.isSend = 0;
                    }
                    message.strContent = "鱼塘加鱼<font color='#e7405a'>" + message.iWeight + "g</font>";
                } else {
                    // 给别人的鱼塘加鱼
                    message.isSend = 2;
                    message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "给" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘加鱼" + message.iWeight + "g";
                }
                break;
            case 16:// 放生
                message.bTable = (byte) fishType;
                if (message.iMessageShare == 1) {
                    if (app.getAccountCode() == message.lSenderCode) {
                        // 自己的消息
                        message.isSend = 1;
                    } else {
                        message.isSend = 0;
                    }
                    message.strContent = "放生了" + FishImageLoader.getFishName(app, category, srcTier) + message.iWeight + "g";
                } else {
                    message.isSend = 3;
                    message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "在" + getDisplayName(chatInfo.lGroup, message.lLink) + "的鱼塘放生了" + FishImageLoader.getFishName(app, category, srcTier) + "（" + message.iWeight + "g）";
                }
                break;
            case 35:
                // 给鱼竿加鱼饵
                message.isSend = 3;
                // Here coordinateValue (group.amount) is the account that added the bait, and the
                // sender is the rod owner.
                message.strContent = getDisplayName(chatInfo.lGroup, coordinateValue) + "给" + getDisplayName(chatInfo.lGroup, message.lSenderCode) + "的鱼竿加了鱼饵";
                break;
            case 36:// 群模式即将结束
                message.isSend = 2;
                message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "的鱼塘群模式将在5分钟后结束";
                break;
            case 28:
                // 比赛邀请
                if (app.getAccountCode() == message.lSenderCode) {
                    // 自己的消息
                    message.isSend = 1;
                } else {
                    message.isSend = 0;
                }
                message.strContent = "钓鱼大师等你来，比赛一触即发";
                break;
            case 40:
                message.isSend = 2;
                message.strContent = getDisplayName(chatInfo.lGroup, message.lSenderCode) + "的鱼塘群模式已结束";
                break;
            case 29:
                // 比赛结束
                if (app.getAccountCode() == message.lSenderCode) {
                    // 自己的消息
                    message.isSend = 1;
                } else {
                    message.isSend = 0;
                }
                // Each result field is optional. When one is absent, the value set earlier stays,
                // e.g. iWeight from flagsB.
                if (reader.seekField((short) 288)) {
                    message.iMoney = reader.readInt();
                }
                if (reader.seekField((short) 289)) {
                    message.surplusFish = reader.readInt();
                }
                if (reader.seekField((short) 330)) {
                    message.uncollectedFish = reader.readInt();
                }
                if (reader.seekField((short) 300)) {
                    message.iWeight = reader.readInt();
                }
                StringBuffer names = new StringBuffer();
                // 七项成绩各自的最高值及其所属账号
                int[] max = new int[7];
                long[] maxCode = new long[7];
                if (reader.seekField((short) 18)) {
                    // The loop reads records until valueOffset reaches 0, advancing with
                    // nextField. Each record is stamped with the chat's message code and saved
                    // before the next one is read.
                    while (reader.valueOffset > 0) {
                        GameRecord gameRecord = new GameRecord();
                        GameRecordParser parser = new GameRecordParser(reader);
                        parser.parseStruct(gameRecord);
                        gameRecord.messageCode = chatInfo.lMessageCode;
                        if (max[0] < gameRecord.score1) {
                            max[0] = gameRecord.score1;
                            maxCode[0] = gameRecord.code;
                        }
                        if (max[1] < gameRecord.score2) {
                            max[1] = gameRecord.score2;
                            maxCode[1] = gameRecord.code;
                        }
                        if (max[2] < gameRecord.score3) {
                            max[2] = gameRecord.score3;
                            maxCode[2] = gameRecord.code;
                        }
                        if (max[3] < gameRecord.score4) {
                            max[3] = gameRecord.score4;
                            maxCode[3] = gameRecord.code;
                        }
                        if (max[4] < gameRecord.score5) {
                            max[4] = gameRecord.score5;
                            maxCode[4] = gameRecord.code;
                        }
                        if (max[5] < gameRecord.score6) {
                            max[5] = gameRecord.score6;
                            maxCode[5] = gameRecord.code;
                        }
                        if (max[6] < gameRecord.score7) {
                            max[6] = gameRecord.score7;
                            maxCode[6] = gameRecord.code;
                        }
                        FishDataAccess.saveFishingGameRecord(app, gameRecord);
                        reader.nextField();
                    }
                }

                message.strContent = "鱼塘群比赛模式结束";
                // robName holds exactly seven names, each followed by "&", including the last one.
                // An empty name or "0" becomes " " so positions stay aligned, e.g. "A& &B& & & &
                // &".
                for (int j = 0; j < 7; j++) {
                    String name = getDisplayName(chatInfo.lGroup, maxCode[j]);
                    if (TextUtils.isEmpty(name) || "0".equals(name)) {
                        name = " ";
                    }
                    names.append(name).append("&");
                }
                message.robName = names.toString();
                break;
            default:
                break;
        }

        // The pond action is narrowed to a byte for bAction.
        message.bAction = (byte) message.iPoolParam;
        // 给别人的鱼塘加鱼
        if (pondAction == 11 && message.lLink != message.lSenderCode) {
            message.longitude = 999L;
            message.sType = 100;
        } else {
            // sType picks how the message is rendered. Actions 3 and 16 follow iMessageShare, so
            // they match the text style chosen above.
            switch (message.iPoolParam) {
                case 1:
                    // 下竿
                case 35:
                    // 给鱼竿加鱼饵
                    message.sType = 361;
                    break;
                case 2:
                    // 上钩
                    message.sType = 360;
                    break;
                case 3:
                    // 钓鱼
                case 16:
                    // 放生
                {
                    if (message.iMessageShare == 1) {
                        message.sType = 360;
                    } else {
                        message.sType = 361;
                    }
                }
                break;
                case 11:
                    // 加鱼
                case 28:
                    // Action 11 reaches this line only when the pond is the sender's own.
                    message.sType = 359;
                    break;
                case 29:
                    // 比赛结果
                    message.sType = 368;
                    break;
                case 36:
                    message.sType = 100;
                    break;
                default:
                    // 其他操作信息
                    message.sType = 359;
                    break;
            }
        }

        chatInfo.strTitle = message.strTitle;
        // Only the #e7405a opening tag (used in case 11) and every </font> are removed, leaving
        // plain text for the chat list.
        chatInfo.strContent = message.strContent.replace("<font color='#e7405a'>", "");
        chatInfo.strContent = chatInfo.strContent.replace("</font>", "");

        // chatInfo is filled in before these writes so the stored chat entry shows the final title
        // and content.
        Utils.updateAckChatMessageByGroup(app, message, 0L);
        Utils.updateChatEntity(app, message);

    }



}
