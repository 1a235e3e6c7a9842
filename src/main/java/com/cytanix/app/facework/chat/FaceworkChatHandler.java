package com.cytanix.app.facework.chat;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.facework.model.FishRecord;
import com.cytanix.app.facework.model.FishRecordParser;
import com.cytanix.app.facework.model.FishStat;
import com.cytanix.app.facework.model.FishStatParser;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.Event;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class FaceworkChatHandler extends GroupRoomMessageHandler {

	private ExtendedRecord roomInfo;

	public FaceworkChatHandler(CytanixApplication app) {
		super(app);
	}

	public FaceworkChatHandler(CytanixApplication app, MessageOperation messageOperation, ExtendedRecord roomInfo) {
		super(app, messageOperation);
		this.copyFrom(messageOperation);
		this.roomInfo = roomInfo;
	}
	
	@Override
	protected final void saveMessage(CytanixApplication app, ChatMessage message) {
		message.sSession = 3;
		WorkChatDb.updateAckChatMessage(app, (FaceChatMessage) message, 0L);
	}

	@Override
	protected final void setJoinWorkGroupText() {
		this.message.strContent = "您加入工聊群";
	}

	@Override
	protected final void notifyAck(YuxinMessage message, int txErrorCode) {
		FaceChatMessage fMessage = new FaceChatMessage();
		fMessage.setYuxinValues(message, true);
		fMessage.isSend = 2;
		fMessage.sSession = 3;
		WorkChatDb.updateAckChatMessage(app, fMessage, 0L);
	}
	
	@SuppressLint("SimpleDateFormat")
	public final boolean pause() {
		switch (header.session) {
		case 2:

			this.message = new YuxinMessage();
			this.message.chatType = header.packageId;
			this.message.lMessageCode = header.messageCode;
			this.message.lSenderCode = header.senderCode;
			this.message.sSession = 3;
			this.message.lGroup = header.receiverCode;
			this.message.strTitle = getDisplayText(this.message.lGroup);
			this.message.strContent = "未处理的消息类型:" + header.messageType;
			String tSessionStr = "getMsg session:" + (int) this.message.sSession;
			int time = BitFields.getBits8(header.messageCode);
			try {
				this.message.strDate = DateUtils.timestampToDateTimeWithBase(time, roomInfo.level);
			} catch (ParseException ex) {
				String error = "get msg " + ex.toString();
				this.message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			}

			switch (header.messageType) {
			case 1:
			case 2:
			case 3:
				handleContent(new FaceChatMessage());
				break;
			case 4:
			case 202:
				handleJoinRoom("旁观者;员工;小领导;中领导;大领导;CEO;HR");
				this.message.sysNotice = 1;
				break;
			case 6: {
				FaceChatMessage message = new FaceChatMessage();
				message.setYuxinValues(this.message, true);
				message.isSend = 2;
				message.strDate = this.message.strDate;
				message.chatType = 16;
				String errorText = "";
				if (contentStruct.seekField((short) 9)) {
					errorText = contentStruct.readString();
				}
				byte action;
				if (contentStruct.seekField((short) 79)) {
					action = contentStruct.readByte();
				} else {
					action = -1;
				}
				long lAnswerCode = 0L;
				if (contentStruct.seekField((short) 290)) {
					lAnswerCode = contentStruct.readLong();
				}
				long lAckMessageCode = 0L;
				if (contentStruct.seekField((short) 397)) {
					lAckMessageCode = contentStruct.readLong();
					WorkChatDb.deleteChatMessage(app, this.message.lMessageCode);
				}
				if (action == 4 && contentStruct.seekField((short) 25)) {
					char result = '\u0002';
					if (contentStruct.seekField((short) 70)) {
						result = (char) contentStruct.readByte();
					}
					long lSupervisionCode = 0L;
					if (contentStruct.seekField((short) 374)) {
						lSupervisionCode = contentStruct.readLong();
					}
					String resultStr = result == '\0' ? "正确" : "错误";
					long lMemberCode = 0L;
					if (contentStruct.seekField((short) 25)) {
						lMemberCode = contentStruct.readLong();
					}
					byte fishKind = contentStruct.seekField((short) 87) ? contentStruct.readByte() : (byte) 0;
					if (!WorkChatDb.hasSuperCode(app, lAnswerCode)) {
						WorkChatDb.setChatAnswer(app, lAnswerCode, result, lSupervisionCode,
								getDisplayName(this.message.lGroup, lSupervisionCode));
					}
					message.lGroup = header.receiverCode;
					message.lSenderCode = header.senderCode;
					message.strContent = String.format("%s的(%s)已被%s监管%s", 
							getDisplayName(this.message.lGroup, lMemberCode),
							fishName(fishKind), 
							getDisplayName(this.message.lGroup, lSupervisionCode), 
							resultStr);
					this.message.strContent = message.strContent;
					message.lMessageCode = header.messageCode;
					WorkChatDb.updateAckChatMessage(app, message, lAckMessageCode);
					break;
				}
				message.lGroup = header.receiverCode;
				message.lSenderCode = header.senderCode;
				if (action == -1) {
					message.strContent = "操作错误:" + errorText;
				} else {
					message.strContent = FaceWorkParams.getFishName(action) + "(" + (int) action + ")操作错误:" + errorText;
				}
				this.message.strContent = message.strContent;
				message.lMessageCode = header.messageCode;
				WorkChatDb.updateAckChatMessage(app, message, lAckMessageCode);
				break;
			}
			case 12: {
				long lOldLeaderCode = 0L;
				if (contentStruct.seekField((short) 55)) {
					lOldLeaderCode = contentStruct.readLong();
				}
				long lNewLeaderCode;
				if (contentStruct.seekField((short) 54)) {
					lNewLeaderCode = contentStruct.readLong();
				} else {
					lNewLeaderCode = 0L;
				}
				this.message.strContent = getDisplayName(this.message.lGroup, lOldLeaderCode) + "替换了"
						+ getDisplayName(this.message.lGroup, lNewLeaderCode) + "为新群主";
				QuanGroupDao.updateMemberRole(app, this.message.lGroup, lOldLeaderCode, 1);
				QuanGroupDao.updateGroupCreator(app, this.message.lGroup, lNewLeaderCode);
				FaceChatMessage message = new FaceChatMessage();
				message.setYuxinValues(this.message, false);
				message.isSend = 2;
				message.strContent = this.message.strContent;
				WorkChatDb.updateAckChatMessage(app, message, 0L);
				QuanGroupDao.deleteGroupRecord(app, this.message.lGroup);
				String syncResult = "groupReplaceXXWithXX iRet:"
						+ new RoomSyncer(app).exitRoom(this.message.lGroup);
				this.message.sysNotice = 1;
				break;
			}
			case 134: {
				FaceChatMessage message = new FaceChatMessage();
				message.setYuxinValues(this.message, true);
				message.isSend = 2;
				message.lGroup = header.receiverCode;
				message.sSession = 3;
				if (contentStruct.seekField((short) 9)) {
					message.strContent = contentStruct.readString();
					this.message.strContent = message.strContent;
				}
				message.lMessageCode = System.currentTimeMillis();
				WorkChatDb.updateAckChatMessage(app, message, 0L);
				break;
			}
			case 200:
				handleNicknameChange();
				this.message.sysNotice = 1;
				break;
			case 201:
				handleRoomSetup();
				this.message.sysNotice = 1;
				break;
			case 203:
				handleAdminChange();
				this.message.sysNotice = 1;
				break;
			case 204:
				handleLeaveRoom();
				this.message.sysNotice = 1;
				break;
			case 206:
				handleDisband();
				this.message.sysNotice = 1;
				break;
			case 220: {
				long userCode = app.getAccountCode();
				int ext = -1;
				byte targetFish = 0;
				if (contentStruct.seekField((short) 288)) {
					ext = contentStruct.readInt();
				}
				if (contentStruct.seekField((short) 106)) {
					targetFish = contentStruct.readByte();
				}
				long lMemberCode = 0L;
				if (ext < 8 && contentStruct.seekField((short) 54)) {
					lMemberCode = contentStruct.readLong();
				}
				switch (ext) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					if (contentStruct.seekField((short) 18)) {
						new FaceChatMessage();
						FishRecord record = new FishRecord();
						new FishRecordParser(contentStruct).parseStruct(record);
						this.message.strContent = "打了" + FaceWorkParams.getFishName(record.status);
						FaceChatMessage message = buildRecordMessage(record, this.message, lMemberCode, ext, 0, targetFish, userCode);
						// non-zero: the message is saved once more after the switch
						int saveAgain;
						switch (record.status) {
						case 0:
						case 2:
							message.faceId = 0;
							WorkChatDb.updateAckChatMessage(app, message, 0L);
							if (contentStruct.seekField((short) 74)) {
								message.lMessageCode = contentStruct.readLong();
							}
							if (this.message != null) {
								this.message.lSenderCode = lMemberCode;
							}
							message.faceId = 2;
							message.linkCode = message.lSenderCode;
							message.linkName = getDisplayName(this.message.lGroup, message.lSenderCode);
							message.lSenderCode = lMemberCode;
							saveAgain = 1;
							break;
						case 1:
						case 3:
						case 27:
							WorkChatDb.updateAckChatMessage(app, message, 0L);
							if (message.linkCode != 0L) {
								message.linkCode = message.lSenderCode;
								message.lSenderCode = lMemberCode;
							}
							saveAgain = 0;
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 13:
						case 14:
						case 15:
						case 16:
						case 17:
						case 18:
						case 19:
						case 20:
						case 21:
						case 22:
						case 23:
						case 24:
						case 25:
						case 26:
						case 28:
						case 30:
						case 31:
						case 32:
						case 33:
						case 48:
						case 58:
							saveAgain = 1;
							break;
						case 12:
							message.linkCode = 0L;
							message.linkName = "";
							saveAgain = 1;
							break;
						case 29:
							if (contentStruct.seekField((short) 4)) {
								message.bsCode = formatCodeList(this.message.lGroup, contentStruct.readBytes());
							}
							saveAgain = 1;
							break;
						case 34:
						case 35:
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
							if (message.linkCode != 0L) {
								message.linkCode = message.lSenderCode;
								message.linkName = getDisplayName(this.message.lGroup, message.lSenderCode);
								message.lSenderCode = lMemberCode;
								message.state = 0;
							}
							if (message.lSenderCode == app.getAccountCode()) {
								message.isSend = 1;
							} else {
								message.isSend = 0;
							}
							WorkChatDb.updateAckChatMessage(app, message, 0L);
							saveAgain = 0;
							if (ext == 1) {
								message.faceId = 34;
								break;
							}
							message.faceId = 35;
							break;
						case 36:
							if (message.linkCode != 0L) {
								message.linkCode = message.lSenderCode;
								message.linkName = getDisplayName(this.message.lGroup, message.lSenderCode);
								message.lSenderCode = lMemberCode;
								message.state = 0;
							}
							saveAgain = 1;
							break;
						case 37:
							if (message.linkCode != 0L) {
								message.linkCode = message.lSenderCode;
								message.lSenderCode = lMemberCode;
							}
							saveAgain = 1;
							break;
						case 50:
						case 51:
						case 52:
						case 53:
						case 54:
							message.linkCode = 0L;
							message.linkName = "";
							saveAgain = 1;
							break;
						default:
							if (message.linkCode != 0L) {
								message.linkCode = message.lSenderCode;
								message.linkName = getDisplayName(this.message.lGroup, message.lSenderCode);
								message.lSenderCode = lMemberCode;
								message.state = 0;
							}
							saveAgain = 1;
							break;
						}
						if (message.lSenderCode == app.getAccountCode()) {
							message.isSend = 1;
						} else {
							message.isSend = 0;
						}
						if (saveAgain != 0) {
							WorkChatDb.updateAckChatMessage(app, message, 0L);
						}
					}
					break;
				case 8:
				case 9: {
					long lAnswerCode;
					if (contentStruct.seekField((short) 290)) {
						lAnswerCode = contentStruct.readLong();
					} else {
						lAnswerCode = 0L;
					}
					if (ext == 8) {
						long lOwnerCode = 0L;
						if (contentStruct.seekField((short) 54)) {
							lOwnerCode = contentStruct.readLong();
						}
						byte fishKind;
						if (contentStruct.seekField((short) 87)) {
							fishKind = contentStruct.readByte();
						} else {
							fishKind = 0;
						}
						if (contentStruct.seekField((short) 70)) {
							char result = (char) contentStruct.readByte();
							WorkChatDb.setChatAnswer(app, lAnswerCode, result, this.message.lSenderCode,
									getDisplayName(this.message.lGroup, this.message.lSenderCode));
							String resultStr;
							if (result == '\0') {
								resultStr = "正确";
							} else {
								resultStr = "错误";
							}
							this.message.strContent = String.format("%s的(%s)被%s监管%s",
									getDisplayName(this.message.lGroup, lOwnerCode), fishName(fishKind),
									getDisplayName(this.message.lGroup, this.message.lSenderCode), resultStr);
							FaceChatMessage message = new FaceChatMessage();
							message.setYuxinValues(this.message, true);
							message.isSend = 2;
							message.strContent = String.format("%s的(%s)被%s监管%s",
									getDisplayName(this.message.lGroup, lOwnerCode), fishName(fishKind),
									getDisplayName(this.message.lGroup, this.message.lSenderCode), resultStr);
							WorkChatDb.updateAckChatMessage(app, message, 0L);
							message.linkCode = message.lSenderCode;
							message.lSenderCode = message.linkCode;
							message.faceId = 4;
						}
						break;
					}
					if (ext == 9) {
						if (app.getAccountCode() == this.message.lSenderCode) {
							WorkChatDb.setChatAnswerAlt(app, lAnswerCode, 0, this.message.lSenderCode,
									getDisplayName(this.message.lGroup, this.message.lSenderCode));
						}
						byte fishKind = 0;
						if (contentStruct.seekField((short) 88)) {
							fishKind = contentStruct.readByte();
						}
						long lOwnerCode = 0L;
						if (contentStruct.seekField((short) 54)) {
							lOwnerCode = contentStruct.readLong();
						}
						this.message.strContent = String.format("%s领取了%s的%s!",
								getDisplayName(this.message.lGroup, this.message.lSenderCode),
								getDisplayName(this.message.lGroup, lOwnerCode), fishName(fishKind));
						FaceChatMessage message = new FaceChatMessage();
						message.setYuxinValues(this.message, true);
						message.isSend = 2;
						message.strContent = String.format("%s领取了%s的%s!",
								getDisplayName(this.message.lGroup, this.message.lSenderCode),
								getDisplayName(this.message.lGroup, lOwnerCode), fishName(fishKind));
						WorkChatDb.updateAckChatMessage(app, message, 0L);
						message.faceId = 51;
					}
					break;
				}
				case 11:
				case 12: {
					byte rank = -1;
					if (contentStruct.seekField((short) 12)) {
						rank = contentStruct.readByte();
					}
					long lLinkCode = 0L;
					if (contentStruct.seekField((short) 54)) {
						lLinkCode = contentStruct.readLong();
					}
					if (contentStruct.seekField((short) 18)) {
						new FaceChatMessage().setYuxinValues(this.message, true);
						FishRecord record = new FishRecord();
						new FishRecordParser(contentStruct).parseStruct(record);
						FaceChatMessage message = buildRecordMessage(record, this.message, lLinkCode, ext, rank, targetFish, userCode);
						if (record.status == 30 || record.status == 32 || record.status == 31) {
							WorkChatDb.updateAckChatMessage(app, message, 0L);
							this.message.strContent = "打了" + FaceWorkParams.getFishName(record.status);
						}
					}
					break;
				}
				case 13:
					if (contentStruct.seekField((short) 54)) {
						lMemberCode = contentStruct.readLong();
					}
					if (contentStruct.seekField((short) 18)) {
						new FaceChatMessage().setYuxinValues(this.message, true);
						FishRecord record = new FishRecord();
						new FishRecordParser(contentStruct).parseStruct(record);
						this.message.strContent = "打了" + FaceWorkParams.getFishName(record.status);
						WorkChatDb.insertChatMessage(app,
								buildRecordMessage(record, this.message, lMemberCode, ext, 0, targetFish, userCode));
					}
					break;
				default:
					break;
				}
				break;
			}
			case 221: {
				long lMemberCode = 0L;
				int role = -1;
				if (contentStruct.seekField((short) 54)) {
					lMemberCode = contentStruct.readLong();
				}
				if (contentStruct.seekField((short) 278)) {
					role = contentStruct.readInt();
				}
				String positionLog = "facework_Position  lMemberCode:" + lMemberCode + ",iRole:" + role;
				if (lMemberCode != 0L && role != -1) {
					String name = getDisplayName(this.message.lGroup, lMemberCode);
					String roleName;
					switch (role) {
					case 0:
						roleName = "旁观者";
						break;
					case 1:
						roleName = "员工";
						break;
					case 2:
						roleName = "小领导";
						break;
					case 3:
						roleName = "中领导";
						break;
					case 4:
						roleName = "大领导";
						break;
					case 5:
						roleName = "CEO";
						break;
					case 6:
						roleName = "HR";
						break;
					default:
						roleName = "职位类型" + role;
						break;
					}
					FaceChatMessage fMessage = new FaceChatMessage();
					fMessage.setYuxinValues(this.message, true);
					fMessage.isSend = 2;
					fMessage.lGroup = this.message.lGroup;
					fMessage.strContent = name + "被任命为" + roleName;
					fMessage.lMessageCode = header.messageCode;
					if (contentStruct.seekField((short) 35)) {
						byte zone = contentStruct.readByte();
						if (contentStruct.seekField((short) 126)) {
							// wake time in minutes of the day
							short minutes = contentStruct.readShort();
							String wakeTime = "0:00";
							if (minutes != 0) {
								int minute = minutes % 60;
								String mm = minute < 10 ? "0" + minute : "" + minute;
								wakeTime = minutes / 60 + ":" + mm;
							}
							fMessage.strContent = fMessage.strContent + "," + name
									+ "的早起鱼时间被设置为"
									+ timeZoneName(zone) + "的时区的" + wakeTime;
						}
					}
					WorkChatDb.updateAckChatMessage(app, fMessage, 0L);
					QuanGroupDao.updateMemberExtRole(app, this.message.lGroup, lMemberCode, role);
					if (lMemberCode == app.getAccountCode()) {
						QuanGroupDao.updateGroupAttrib(app, this.message.lGroup, (short) role);
					}
					this.message.strContent = fMessage.strContent;
					String positionLog2 = "facework_Position  " + name + "被任命为" + roleName;
					String activityName = AppStateManager.getCurrentActivity(app);
					if (lMemberCode == app.getAccountCode()
							&& activityName.equals(app.getResources().getString(R.string.chat_activity_class_work))
							&& this.message.lGroup == AppStateManager.getGroupId(app)) {
						Intent intent = new Intent("positionChange");
						intent.putExtra("role", role);
						app.getApplicationContext().sendBroadcast(intent);
					}
				}
				break;
			}
			case 223:
				handleLookQuery(this.app, this.contentStruct, this.message);
				break;
			default:
				retryOperation();
				break;
			}

			String tSession2Str = "getMsg session2 begin update:"
					+ (int) this.message.sSession;

			String contentStr = "内容:" + this.message.strContent;

			if (this.message.updateYuxinList == 0) {
				YuxinListHelper.updateYuxin(app, this.message, true);
				this.notifyChatIfEnabled();
			}

			break;

		case 8:
			int notifyType = header.messageType;
			break;
		default:
			break;
		}

		if (errorCode != 0) {
			TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
		} else {
			TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
		}

		return true;
	}
	
	public final void sendHappyWeekendResult(Event event) {
		Intent intent = new Intent("com.cytanix.app.facework.happyweekend.HappyWeekendActivity");
		intent.putExtra("entityCode", event.value);
		intent.putExtra("messageCode", event.time);
		intent.putExtra("result", event.source);

		this.app.getApplicationContext().sendBroadcast(intent);
	}

	/**
	 * 查看句柄
	 * @param app
	 * @param contentStruct
	 * @param message
	 */
	private void handleLookQuery(CytanixApplication app, TlvCodec contentStruct, YuxinMessage message) {
		byte lookType = -1;
		int iStartTime = 0;
		int iFinishTime = 0;
		byte iSeekOnOff = -1;
		
		if (contentStruct.seekField((short) 45)) {
			lookType = contentStruct.readByte();
		}
		
		if (contentStruct.seekField((short) 99)) {
			iSeekOnOff = contentStruct.readByte();
		}
		
		if (contentStruct.seekField((short) 110)) {
			iStartTime = contentStruct.readInt();
		}
		
		if (contentStruct.seekField((short) 111)) {
			iFinishTime = contentStruct.readInt();
		}
		
		FaceChatMessage pMessage = new FaceChatMessage();
		pMessage.setYuxinValues(message, true);
		
		StringBuffer sBuffer = new StringBuffer();
		StringBuffer fishBuffer = new StringBuffer();
		if (contentStruct.seekField((short) 18)) {
			while (contentStruct.valueOffset > 0) {
				FishStat fishStat = new FishStat();
				new FishStatParser(contentStruct).parseStruct(fishStat);
				sBuffer.append(getDisplayName(message.lGroup, fishStat.timestamp));
				fishBuffer.append(" " + fishName(fishStat.kind));
				sBuffer.append("\n");
				fishBuffer.append("\n");
				contentStruct.nextField();
			}
			if (sBuffer.length() > 2 && fishBuffer.length() > 2) {
				sBuffer.replace(sBuffer.length() -1, sBuffer.length(), "");
				fishBuffer.replace(fishBuffer.length() -1, fishBuffer.length(), "");
			}
		}
		if (contentStruct.seekField((short) 52)) {
			if (sBuffer.length() > 0 && sBuffer.charAt(sBuffer.length() - 1) != '\n') {
				sBuffer.append("\n");
			}
			while (contentStruct.valueOffset > 0) {
				long code = contentStruct.readLong();
				String log = "facework_look() code：" + code;
				sBuffer.append(getDisplayName(message.lGroup,code));
				sBuffer.append("\n");
				contentStruct.nextField();
			}
			if (sBuffer.length() > 2) {
				sBuffer.replace(sBuffer.length() -1, sBuffer.length(), "");
			}
		}

		FaceChatMessage message2 = new FaceChatMessage();
		String timeZone = "";
		String startTime = formatTimeOfDay(iStartTime);
		String endTime = formatTimeOfDay(iFinishTime);
		if (endTime.compareTo(startTime) > 0) {
			timeZone = "查询时间段:" + startTime + "~" + endTime;
		} else {
			timeZone = "查询时间段:\n昨日" + startTime + "~今日" + endTime;
		}
		message2.strContent = timeZone;
		message2.strDate = message.strDate;
		message2.strTitle = getDisplayText(message.lGroup);
		message2.sType = 103;
		message2.lMessageCode = message.lMessageCode;
		message2.sSession = 3;
		message2.lSenderCode = message.lSenderCode;
		if(message2.lSenderCode == app.getAccountCode()){
			message2.isSend = 1;
		}else{
			message2.isSend = 0;
		}
		message2.lGroup = message.lGroup;
		message2.faceId = lookType;
		message2.iStartTime = iStartTime;
		message2.iFinishTime = iFinishTime;
		message2.iSeekOnOrOff = iSeekOnOff;
		message2.bsCode = sBuffer.toString().getBytes();
		message2.fishArray = fishBuffer.toString().getBytes();
		
		WorkChatDb.updateAckChatMessage(app, message2, 0L);
		
		message.strContent = message2.strContent;		
	}

	@SuppressLint("SimpleDateFormat")
	private static String formatTimeOfDay(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(time * 1000));
	}
	
	private static String fishName(long kind) {
		if (kind >= 0 && kind < FishRecord.fishNames.length) {
			return FishRecord.fishNames[(int) kind];
		}
		return String.valueOf(kind);
	}

	private static String timeZoneName(long zone) {
		if (zone >= 0 && zone < FaceWorkParams.timeZoneNames.length) {
			return FaceWorkParams.timeZoneNames[(int) zone];
		}
		return String.valueOf(zone);
	}
	
	/** Turns little-endian 8-byte member codes into a newline-separated list of display names. **/
	private byte[] formatCodeList(long groupCode, byte[] bArr) {
		int length = bArr.length / 8;
		long lFriendCode;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			String strFriendName;
			lFriendCode = (bArr[i*8] & 0xFFL)
					| ((long) (bArr[i*8+1] & 0xFF) << 8)
					| ((long) (bArr[i*8+2] & 0xFF) << 16)
					| ((long) (bArr[i*8+3] & 0xFF) << 24)
					| ((long) (bArr[i*8+4] & 0xFF) << 32)
					| ((long) (bArr[i*8+5] & 0xFF) << 40)
					| ((long) (bArr[i*8+6] & 0xFF) << 48)
					| ((long) (bArr[i*8+7] & 0xFF) << 56);

			strFriendName = getDisplayName(groupCode, lFriendCode);

			String strCodeAndName2 = lFriendCode + "\t\t" + strFriendName
					+ "\n";
			sb.append(strFriendName);
			if (i != length - 1) {
				sb.append("\n");
			}
		}
		return sb.toString().getBytes();
	}
	
	private FaceChatMessage buildRecordMessage(FishRecord record, YuxinMessage message, long code,
			int ext, int rank, int targetFish, long userCode) {
		FaceChatMessage fMessage = new FaceChatMessage();
		fMessage.isFrom = record.isLate;
		fMessage.strContent = record.remark;
		fMessage.locaction = record.title;
		fMessage.fishWeight = String.valueOf(record.startTime);
		fMessage.signTime = record.recordId;
		
		String errorMessage = null;
		try {
			fMessage.strDate = DateUtils.timestampToDateTime(record.recordId);
		} catch (ParseException ex) {
			errorMessage = "get msg " + ex.toString();
			fMessage.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}

		fMessage.strTitle = getDisplayText(message.lGroup);

		fMessage.sType = (short) FaceWorkParams.selectCode(record.status, targetFish);
		fMessage.lMessageCode = message.lMessageCode;
		fMessage.sSession = 3;
		fMessage.lSenderCode = message.lSenderCode;
		fMessage.reserve2 = record.extra;
		
		fMessage.lGroup = message.lGroup;
		fMessage.faceId = record.status;
		fMessage.param = ext;
		
		if(ext==1 ||ext==2||ext==3){
			if(message.lSenderCode==code){
				fMessage.linkCode = 0;
				fMessage.linkName = "";
			}else{
				fMessage.linkCode = code;
				fMessage.linkName = getDisplayName(message.lGroup, code);
			}
		}else{
			fMessage.linkCode = code;
			fMessage.linkName = getDisplayName(message.lGroup,code);
		}
		
		fMessage.isSend=0;
		fMessage.iPx = record.endTime;
		fMessage.iPy = record.score;
		fMessage.iRank = rank;
		fMessage.iTargetFish = targetFish;
		if(fMessage.lSenderCode == userCode){
			fMessage.isSend = 1;
		}else{
			fMessage.isSend = 0;
		}
		fMessage.state = 0;
		
		return fMessage;
	}
	
}
