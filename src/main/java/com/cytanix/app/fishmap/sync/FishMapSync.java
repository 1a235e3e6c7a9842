/*
 * Syncs fishing-pond (map) data with a server through the session inherited from OperationBase,
 * and stores the results in content-provider tables. Every request follows the same order:
 * buildRequest makes a key, session.loadResponse takes it with the same command number,
 * write*Field calls add tagged fields, sendRequest or transmit sends, checkResult yields the
 * server code, and then seekField, read* and nextField walk the reply. Paged methods call
 * themselves again with a larger offset in field 12 while field 313 in the reply is positive.
 * Incremental methods send a stored time in field 35 and save the time the server returns under a
 * key in SettingsStore or ClubDao. All methods use the one inherited session in turn, so each
 * request is built, sent and read before the next one starts.
 */
package com.cytanix.app.fishmap.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.cytanix.app.fishmap.loader.MapCoord;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.data.BulkInserter;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.FishBag;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.struct.facespot.FacespotRecord;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.struct.record2.ParseFishmanRecord;
import com.cytanix.util.struct.record2.ParseHarvestDetail;
import com.cytanix.util.struct.record2.ParseHarvestRecord;
import com.cytanix.util.struct.record2.ParseHarvestSummary;
import com.cytanix.util.struct.record2.ParseMapRecord;
import com.cytanix.util.struct.record2.FishmanRecord;
import com.cytanix.util.struct.record2.LocalMap;
import com.cytanix.util.struct.record2.TreasureInfo;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.struct.record2.RecordWriter;
import com.cytanix.util.struct.game.MapPass;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public method returns 0 on success, or else the nonzero code from sending or from
 * checkResult; loadTicketCard also returns -2 for a null card. Results reach the caller through
 * the objects and lists it passes in, or through the tables.
 */
public final class FishMapSync extends OperationBase {
	
	public FishMapSync(AppCore appCore) {
		super(appCore);
	}
	
	/**
	 * Starts paging at offset 0. That is the only offset at which syncMapList clears the stored
	 * list before it inserts. newMap receives the server time and the matching local time.
	 */
	public final int syncMap(LocalMap newMap) {
		return syncMapList(0, newMap);
	}
	
	/**
	 * gatherCount is the number of maps already received and goes to the server as the page offset
	 * in field 12. A first page of 50 maps makes the next call use offset 50.
	 */
	private int syncMapList(int gatherCount, LocalMap newMap) {
		SettingsStore.getLastTime(context, 154L);
		// The same command number goes to buildRequest and loadResponse. The field writes come
		// after this pairing, as in every method here.
		byte[] key = buildRequest(134381575, session.sessionId, 14, 1);
		session.loadResponse(134381575, key);
		session.writeIntField((short) 35, 0); // 此处打破增量机制
		session.writeIntField((short) 12, gatherCount);
		
		// A nonzero code from sending is returned unchanged. checkResult runs only after a zero,
		// and the reply is parsed only if it also gives zero.
		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				List<ContentValues> values = new ArrayList<ContentValues>();
				// seekField finds the first occurrence of field 18. The loop runs while
				// valueOffset is positive, nextField moves to the next occurrence, and each one is
				// parsed as one map record.
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						ParseMapRecord record = new ParseMapRecord(session);
						LocalMap localMap = new LocalMap();
						record.parseStruct(localMap);
						values.add(localMap.toContentValues());
						session.nextField();
					}
				}
				// An empty page leaves the stored map list untouched. A non-empty first page replaces
				// the whole table.
				if (!values.isEmpty()) {
					if (gatherCount == 0) {
						FishMapDb.clearMapList(context);
					}
					BulkInserter.insertBatches(context, FishMapInfo.FishMapList.CONTENT_URI, values);
				}
				// The server time and the local clock are saved together, so later code can add
				// the local seconds that have passed since this sync to the server time.
				if (session.seekField((short) 35)) {
					int serverTime = session.readInt();
					SettingsStore.saveLastTime(context, 154, serverTime);
					newMap.serverTime = serverTime;
					newMap.localTime = (int)(System.currentTimeMillis() / 1000);
				}
				// A positive value in field 313 fetches the next page at the offset plus this
				// page's size. Because that offset is nonzero, the recursive call appends and does
				// not clear. The code returned is this page's; codes from later pages are dropped.
				if (session.seekField((short) 313)) {
					int result = session.readInt();
					if (result > 0) {
						syncMapList(gatherCount + values.size(), newMap);
					}
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * 先清除再重新获取地图列表
	 */
	public final int syncMapListTimed(int gatherCount, LocalMap newMap) {
		SettingsStore.getLastTime(context, 154L);
		byte[] key = buildRequest(134381575, session.sessionId, 14, 1);
		session.loadResponse(134381575, key);
		session.writeIntField((short) 35, 0);
		session.writeIntField((short) 12, 0);
		
		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				List<LocalMap> localMaps = new ArrayList<LocalMap>();
				List<ContentValues> values = new ArrayList<ContentValues>();
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						ParseMapRecord record = new ParseMapRecord(session);
						LocalMap localMap = new LocalMap();
						record.parseStruct(localMap);
						localMaps.add(localMap);
						session.nextField();
					}
				}
				// Statuses are computed and rows are collected only inside this block. If the
				// reply has no field 35, values stays empty even when maps were parsed, and the
				// stored table is left as it was.
				if (session.seekField((short) 35)) {
					int serverTime = session.readInt();
					SettingsStore.saveLastTime(context, 154, serverTime);
					newMap.serverTime = serverTime;
					newMap.localTime = (int)(System.currentTimeMillis() / 1000);
					
					// 按服务器时间计算每个鱼塘的状态
					LocalMap localMap;
					for (int i = 0; i < localMaps.size(); i++) {
						localMap = localMaps.get(i);
						// Milliseconds left in one hour (3600 s) after subtracting the map's age
						// and its speedTime. The age is server time minus createTime, plus the
						// local seconds since newMap.localTime was set just above. Example:
						// serverTime 10000, createTime 8000 and speedTime 600 give 3600000 -
						// 2000000 - 600000 = 1000000, which is positive.
						long disappearDelta = 3600000L - (newMap.serverTime - localMap.createTime + ((int)(System.currentTimeMillis() / 1000) - newMap.localTime)) * 1000L - localMap.speedTime * 1000;
						// status2 0 gives status 2 when time remains and both mapperTime and kind
						// are nonzero; otherwise it gives 4 when left is 0 and 3 when it is not.
						// status2 1 gives 1 or 0 from harvestDelta. Any other status2 keeps the
						// parsed status.
						if (localMap.status2 == 0) {
							if (disappearDelta > 0 && (localMap.mapperTime != 0) && (localMap.kind != 0)) {
								localMap.status = 2;
							} else {
								if (localMap.left == 0) {
									localMap.status = 4;
								} else {
									localMap.status = 3;
								}
							}
						} else if (localMap.status2 == 1) {
							// Seconds since mapperTime, by the server clock. serverTime 5000 and
							// mapperTime 4000 give 1000, so status 1. A mapperTime later than the
							// server time gives zero or less, so status 0.
							long harvestDelta = newMap.serverTime - localMap.mapperTime + ((int)(System.currentTimeMillis() / 1000) - newMap.localTime);
							if (harvestDelta > 0 && (localMap.mapperTime != 0) && (localMap.kind != 0)) {
								localMap.status = 1;
							} else {
								localMap.status = 0;
							}
						}
						values.add(localMap.toContentValues());
					}
				}
				if (!values.isEmpty()) {
					FishMapDb.clearMapList(context);
					BulkInserter.insertBatches(context, FishMapInfo.FishMapList.CONTENT_URI, values);
				}
				if (session.seekField((short) 313)) {
					int result = session.readInt();
					if (result > 0) {
						// Later pages go through syncMapList, which appends them without computing
						// status. If values was empty, the offset is 0 and syncMapList may clear
						// the table again.
						syncMapList(values.size(), newMap);
					}
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * The local row is removed only after the server accepts the delete. It is matched by the
	 * numeric map code placed straight into the selection string.
	 */
	public final int deleteMapList(long lMapCode) {
		byte[] key = buildRequest(135004168, session.sessionId, 6, 1);
		session.loadResponse(135004168, key);
		session.writeLongField((short) 52, lMapCode);

		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				context.getContentResolver().delete(FishMapInfo.FishMapList.CONTENT_URI, "lMapCode=" + lMapCode, null);
			}
		}
		return resultCode;
	}
	
	/**
	 * The key is built from the account code, not the session id. Nothing is written locally; the
	 * caller gets only the result code.
	 */
	public final int updateMapStatus(long lMapCode, long longitude, long latitude, int iTimes, int iPrice, int iBcode) {
		byte[] key = buildRequest(135004168, context.getAccountCode(), 8, 1);
		session.loadResponse(135004168, key);
		session.writeLongField((short) 52, lMapCode);
		session.writeLongField((short) 352, longitude);
		session.writeLongField((short) 353, latitude);
		session.writeIntField((short) 300, iTimes);
		session.writeIntField((short) 722, iPrice);
		session.writeIntField((short) 330, iBcode);

		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
		}
		return resultCode;
	}

	/**
	 * type goes in field 35. On success, the speed time in field 126 updates both the map object
	 * and its stored row. That speedTime is later subtracted in syncMapListTimed's remaining-time
	 * check.
	 */
	public final int updateMapSpeed(LocalMap map, short type) {
		byte[] key = buildRequest(135004168, context.getAccountCode(), 7, 1);
		session.loadResponse(135004168, key);
		session.writeLongField((short) 52, map.mapCode);
		session.writeIntField((short) 35, type);

		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				if (session.seekField((short) 126)) {
					int speedTime = session.readInt();
					map.speedTime = speedTime;
					ContentValues values = new ContentValues();
					values.put("iSpeedTime", Integer.valueOf(speedTime));
					context.getContentResolver().update(FishMapInfo.FishMapList.CONTENT_URI, values, "lMapCode=" + map.mapCode, null);
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * Incremental harvest sync under time key 158. Only a full fetch (stored time 0) on its first
	 * page clears the harvest table; later pages and incremental fetches append.
	 */
	public final int syncHarvests(int gatherCount, MapCoord mapCoord) {
		int time = SettingsStore.getLastTime(context, 158L);
		if (time == 0 && gatherCount == 0) { // 如果是第一页则清除列表
			context.getContentResolver().delete(FishMapInfo.FishMapHarvest.CONTENT_URI, null, null);
		}
		byte[] key = buildRequest(135004168, session.sessionId, 9, 1);
		session.loadResponse(135004168, key);
		session.writeIntField((short) 35, time);
		session.writeIntField((short) 12, gatherCount);

		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				List<ContentValues> values = new ArrayList<ContentValues>();
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						ParseHarvestRecord record = new ParseHarvestRecord(session);
						LocalFish localFish = new LocalFish();
						record.parseStruct(localFish);
						values.add(localFish.toContentValues());
						session.nextField();
					}
				}
				if (!values.isEmpty()) {
					BulkInserter.insertBatches(context, FishMapInfo.FishMapHarvest.CONTENT_URI, values);
				}
				// Fields 388 and 387 overwrite mapCoord's row and column on every page that
				// carries them, so the last page to carry them decides the values.
				if (session.seekField((short) 388)) {
					mapCoord.row = session.readInt();
				}
				if (session.seekField((short) 387)) {
					mapCoord.column = session.readInt();
				}
				int result = 0;
				if (session.seekField((short) 313)) {
					result = session.readInt();
					if (result > 0) {
						syncHarvests(gatherCount + values.size(), mapCoord);
					}
				}
				// The time is saved only by the page that reports no further pages. An interrupted
				// run leaves the old time, and the next sync asks again from there.
				if (result == 0 && session.seekField((short) 35)) {
					time = session.readInt();
					SettingsStore.saveLastTime(context, 158, time);
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * 上报收割
	 */
	public final int submitHarvest(LocalMap map) {
		byte[] key = buildRequest(135004168, session.sessionId, 2, 1);
		session.loadResponse(135004168, key);
		session.writeLongField((short) 52, map.mapCode);
		session.writeIntField((short) 35, map.createTime);

		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			int createTime = (int) (System.currentTimeMillis() / 1000);
			if (session.seekField((short) 35)) {
				createTime = session.readInt();
				ContentValues timeValues = new ContentValues();
				timeValues.put("lCreateTime", Integer.valueOf(createTime));
				context.getContentResolver().update(FishMapInfo.FishMapList.CONTENT_URI, timeValues, "lMapCode=" + map.mapCode, null);
				// Key 158 is moved forward only if a harvest sync has already stored a time. While
				// it is 0, the next syncHarvests still clears the table and fetches in full.
				if (SettingsStore.getLastTime(context, 158L) != 0) {
					SettingsStore.saveLastTime(context, 158, createTime);
				}
			}
			// Codes 75, 31 and 35 mark the map locally with the same status update that success
			// applies below. Any other nonzero code leaves the map row unchanged.
			if (resultCode == 75 || resultCode == 31 || resultCode == 35) {
				FishMapDb.updateMapStatus(context, map.mapCode, 0, 2);
			}
			if (resultCode == 0) {
				List<ContentValues> values = new ArrayList<ContentValues>();
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						ParseHarvestRecord record = new ParseHarvestRecord(session);
						LocalFish localFish = new LocalFish();
						record.parseStruct(localFish);
						// Each harvested fish is given the server's harvest time, or the local
						// fallback, in place of the parsed time.
						localFish.createTime = createTime;
						values.add(localFish.toContentValues());
						session.nextField();
					}
				}
				if (!values.isEmpty()) {
					BulkInserter.insertBatches(context, FishMapInfo.FishMapHarvest.CONTENT_URI, values);
				}
				FishMapDb.updateMapStatus(context, map.mapCode, 0, 2);
			}
		}
		return resultCode;
	}
	
	/**
	 * 更新鱼塘坐标
	 */
	public final int updateMapLocation(LocalMap map) {
		byte[] key = buildRequest(135004168, session.sessionId, 4, 1);
		session.loadResponse(135004168, key);
		session.writeLongField((short) 52, map.mapCode);
		session.writeByteField((short) 423, (byte) map.kind);
		session.writeByteField((short) 422, (byte) map.subKind);
		session.writeLongField((short) 352, map.longitude);
		session.writeLongField((short) 353, map.latitude);
		session.writeShortField((short) 348, map.theme);
		session.writeLongField((short) 66, map.spareS);
		session.writeLongField((short) 67, map.spareT);
		
		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				if (session.seekField((short) 35)) {
					map.serverTime = session.readInt();
					map.localTime = (int) (System.currentTimeMillis() / 1000);
					map.mapperTime = map.serverTime;
				}
				if (session.seekField((short) 313)) {
					// today is read as an int and narrowed to a short.
					map.today = (short) session.readInt();
				}
				ContentValues values = new ContentValues();
				values.put("Longitude", Long.valueOf(map.longitude));
				values.put("Latitude", Long.valueOf(map.latitude));
				values.put("sToday", Short.valueOf(map.today));
				context.getContentResolver().update(FishMapInfo.FishMapList.CONTENT_URI, values, "lMapCode=" + map.mapCode, null);
			}
		}
		return resultCode;
	}
	
	/**
	 * 取出鱼塘id
	 */
	public final int loadMapCodes(long lMapCode, ArrayList<Long> stockpileList) {
		int id = 0;
		byte[] key = buildRequest(393234, lMapCode, 0, 1);
		session.loadResponse(393234, key);
		session.writeIntField((short) 12, id);
		session.writeIntField((short) 313, 100);
		session.writeByteField((short) 124, (byte) 1);

		// transmit is used with lMapCode instead of sendRequest. The same holds for the other
		// requests whose key is built from lMapCode.
		int resultCode = transmit(lMapCode, 0, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				if (session.seekField((short) 52)) {
					while (session.valueOffset > 0) {
						stockpileList.add(session.readLong());
						session.nextField();
					}
				}
			}
		}
		return resultCode;
	}

	/**
	 * 分页获取鱼塘的券列表
	 */
	public final int loadMapPasses(int gatherCount, long lMapCode, ArrayList<MapPass> mapPasses) {
		int resultCode = updateStatus(lMapCode, 4102);
		if (resultCode == 0) {
			byte[] key = buildRequest(403243010, lMapCode, 4, 0);
			session.loadResponse(403243010, key);
			session.writeIntField((short) 12, gatherCount);
			session.writeByteField((short) 124, (byte)2);

			resultCode = session.sendRequest(false, false);
			if (resultCode == 0) {
				resultCode = checkResult(session);
				if (resultCode == 0) {
					if (session.seekField((short) 18)) {
						while (session.valueOffset > 0) {
							// Each field-18 entry is a nested TLV blob, decoded by its own
							// TlvCodec. Fields missing from the blob leave the MapPass defaults in
							// place.
							byte[] data = session.readBytes();
							TlvCodec tlv = new TlvCodec();
							tlv.setInput(data, 0, data.length);
							MapPass info = new MapPass();
							if (tlv.seekField((short) 108)) {
								info.passCode = tlv.readLong();
							}
							if (tlv.seekField((short) 99)) {
								info.passType = tlv.readUnsignedByte();
							}
							if (tlv.seekField((short) 179)) {
								info.passLevel = tlv.readUnsignedShort();
							}
							if (tlv.seekField((short) 35)) {
								info.endTime = tlv.readInt();
							}
							if (tlv.seekField((short) 180)) {
								info.price = tlv.readUnsignedInt();
							}
							if (tlv.seekField((short) 110)) {
								info.startTime = tlv.readInt();
							}
							if (tlv.seekField((short) 98)) {
								info.bonus = tlv.readLong();
							}
							if (tlv.seekField((short) 41)) {
								info.minFish = tlv.readUnsignedInt();
							}
							if (tlv.seekField((short) 107)) {
								info.maxFish = tlv.readUnsignedInt();
							}
							if (tlv.seekField((short) 42)) {
								info.rank = tlv.readUnsignedByte();
							}
							if (tlv.seekField((short) 88)) {
								info.flag = tlv.readUnsignedByte();
							}
							if (tlv.seekField((short) 396)) {
								info.count = tlv.readInt();
							}
							if (tlv.seekField((short) 313)) {
								info.ticket = tlv.readInt();
							}
							if (tlv.seekField((short) 8)) {
								info.title = tlv.readString();
							}
							if (tlv.seekField((short) 37)) {
								info.remark = tlv.readString();
							}
							if (tlv.seekField((short) 64)) {
								info.spare = tlv.readInt();
							}
							// The thumbnail bytes are read and saved only when no file exists yet
							// for this pass code. An existing file is kept.
							if (tlv.seekField((short) 30)) {
								String path = AppStorage.getEntityThumbPath(context, info.passCode);
								File file = new File(path);
								if (!file.exists()) {
									BitmapUtils.saveBytes(tlv.readBytes(), AppStorage.getEntityThumbPath(context, info.passCode));
								}
							}
							// The validity text has three cases: both times 0, only the start time
							// 0, or a start-to-end range. An end time of 0 with a nonzero start
							// still uses the range form.
							if (info.startTime == 0 && info.endTime == 0) {
								info.validText = "有效期：无限制";
							} else if (info.startTime == 0) {
								info.validText = "有效期至：" + DateUtils.formatDotDate(info.endTime);
							} else {
								info.validText = "有效期：" + DateUtils.formatDotDate(info.startTime) + "-" + DateUtils.formatDotDate(info.endTime);
							}
							mapPasses.add(info);
							session.nextField();
						}
					}
					if (session.seekField((short) 313)) {
						int result = session.readInt();
						if (result > 0) {
							// The next offset is the collected size plus one. Ten passes in the
							// list give offset 11, and that count includes any entries the caller
							// had already put in the list.
							loadMapPasses(mapPasses.size() + 1, lMapCode, mapPasses);
						}
					}
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * 获得坐标列表
	 */
	public final int loadTreasures(long longitude, long latitude, long distance, long expire, int height, ArrayList<TreasureInfo> list) {
		// The key index is latitude divided by 100000 and then shifted right by 5. A latitude of
		// 30000000 gives 300, and 300 >> 5 is 9.
		byte[] send = buildRequest(163862, BitFields.withIndex(11008L, (int) (latitude / 100000L >> 5)), 0, 1);
		session.loadResponse(163862, send);
		session.writeLongField((short) 352, longitude);
		session.writeLongField((short) 353, latitude);
		session.writeLongField((short) 428, distance);
		session.writeLongField((short) 429, expire);
		
		session.writeIntField((short) 288, 2);
		
		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				// Fields 7, 26 and 23 are parsed the same way and appended to the caller's list in
				// that order. No paging follows.
				if (session.seekField((short) 7)) {
					while (session.valueOffset > 0) {
						ParseHarvestSummary record = new ParseHarvestSummary(session);
						TreasureInfo mapCoord = new TreasureInfo();
						record.parseStruct(mapCoord);
						list.add(mapCoord);
						session.nextField();
					}
				}
				if (session.seekField((short) 26)) {
					while (session.valueOffset > 0) {
						ParseHarvestSummary record = new ParseHarvestSummary(session);
						TreasureInfo mapCoord = new TreasureInfo();
						record.parseStruct(mapCoord);
						list.add(mapCoord);
						session.nextField();
					}
				}
				if (session.seekField((short) 23)) {
					while (session.valueOffset > 0) {
						ParseHarvestSummary record = new ParseHarvestSummary(session);
						TreasureInfo mapCoord = new TreasureInfo();
						record.parseStruct(mapCoord);
						list.add(mapCoord);
						session.nextField();
					}
				}
			}
		}
		
		return resultCode;
	}
	
	/**
	 * 获取卡券信息并存入数据库
	 */
	public final int loadTicketCard(long lParentCode, long card, CardInfo info) {
		int resultCode = 0;
		// A null info returns -2 without sending anything.
		if (info == null) {
			resultCode = -2;
		} else {
			byte[] key = buildRequest(0x90004, lParentCode, 0, 0);
			session.loadResponse(0x90004, key);
			session.writeLongField((short) 52, card);

			resultCode = session.sendRequest(false, false);
			if (resultCode == 0) {
				resultCode = checkResult(session);
				if (resultCode == 0) {
					if (session.seekField((short) 8)) {
						info.name = session.readString();
					}
					if (session.seekField((short) 37)) {
						info.desc = session.readString();
					}
					// Unlike loadMapPasses, this always saves the thumbnail and replaces any
					// existing file.
					if (session.seekField((short) 30)) {
						BitmapUtils.saveBytes(session.readBytes(), AppStorage.getEntityThumbPath(context, card));
					}
					if (session.seekField((short) 99)) {
						info.type = session.readByte();
					}
					if (session.seekField((short) 41)) {
						info.max = session.readInt();
					}
					if (session.seekField((short) 179)) {
						info.value = session.readShort();
					}
					if (session.seekField((short) 35)) {
						info.expireDate = session.readInt();
						info.expireData = DateUtils.formatDotDate(info.expireDate);
					}
					if (session.seekField((short) 110)) {
						info.startDate = session.readInt();
						info.startData = DateUtils.formatDotDate(info.startDate);
					}
					if (session.seekField((short) 180)) {
						info.price = session.readInt();
					}
					if (session.seekField((short) 352)) {
						info.longitude = session.readUnsignedInt();
					}
					if (session.seekField((short) 353)) {
						info.latitude = session.readUnsignedInt();
					}
					if (session.seekField((short) 42)) {
						info.note = session.readByte();
					}
					if (session.seekField((short) 64)) {
						info.group = session.readInt();
					}
					if (session.seekField((short) 124)) {
						info.freeze = session.readByte();
					}
					info.ticketCode = card;
					ContentResolver resolver = context.getContentResolver();
					String where = "lTicketCode = " + info.ticketCode;

					boolean isExist = false;
					Cursor cursor = null;
					// A count query decides between update and insert. If the query throws or
					// returns no row, isExist stays false and the card is inserted.
					try {
						cursor = resolver.query(FishBag.TicketCard.CONTENT_URI, new String[] {"count(1)"}, where, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								isExist = (0 < cursor.getInt(0));
							}
						}
					} catch (Exception e) {
						String message = "insertCard, exception:" + e;
					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
					ContentValues values = new ContentValues();
					values.put("lTicketCode", Long.valueOf(info.ticketCode));
					values.put("iMax", Integer.valueOf(info.max));
					values.put("iClass", Integer.valueOf(info.type));
					values.put("iDiscount", Integer.valueOf(info.value));
					values.put("iPrice", Integer.valueOf(info.price));
					// entity is not filled from the reply, so the stored value is whatever the
					// caller put in info.
					values.put("lEntity", Long.valueOf(info.entity));
					values.put("longitude", Long.valueOf(info.longitude));
					values.put("latitude", Long.valueOf(info.latitude));
					values.put("iStartTime", Integer.valueOf(info.startDate));
					values.put("iExpireTime", Integer.valueOf(info.expireDate));
					values.put("strStartData", info.startData);
					values.put("strExpireData", info.expireData);
					values.put("strName", info.name);
					values.put("strDesc", info.desc);
					values.put("bFreeze", Byte.valueOf((byte) info.freeze));
					if (isExist) {
						resolver.update(FishBag.TicketCard.CONTENT_URI, values, where, null);
					} else {
						resolver.insert(FishBag.TicketCard.CONTENT_URI, values);
					}
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * Each record is serialized by RecordWriter into its own field-18 entry. updateStatus must
	 * succeed first.
	 */
	public final int refreshCardCounts(long lMapCode, ArrayList<HarvestRecord> records) {
		int resultCode = updateStatus(lMapCode, 4102);
		if (resultCode == 0) {
			byte[] key = buildRequest(402980875, lMapCode, 0, 1);
			session.loadResponse(402980875, key);
			
			RecordWriter recordWriter = new RecordWriter();
			for (int i = 0; i < records.size(); i++) {
				byte[] temp = recordWriter.toBytes(records.get(i));
				session.writeField((short) 18, temp, 0, temp.length);
			}
			resultCode = session.sendRequest(false, false);
			if (resultCode == 0) {
				resultCode = checkResult(session);
				// Each field-288 entry is a nested TLV holding a record code, a result code and a
				// count. A result found there replaces resultCode. An entry without field 117
				// keeps the code from the entry before it, or from checkResult for the first
				// entry, so the code returned is the one from the last entry read.
				if (session.seekField((short) 288)) {
					while (session.valueOffset > 0) {
						TlvCodec tlv = new TlvCodec();
						byte[] data = session.readBytes();
						tlv.setInput(data, 0, data.length);
						
						long drawCode = 0;
						if (tlv.seekField((short) 52)) {
							drawCode = tlv.readLong();
						}
						if (tlv.seekField((short) 117)) {
							resultCode = tlv.readInt();
						}
						byte totalCount = 0;
						if (tlv.seekField((short) 300)) {
							totalCount = (byte) tlv.readInt();
						}
						// Code 90 means the server allowed a different count. The per-unit price
						// is kept and the total is scaled to match. For example, count 30 and kind
						// 3 give a unit price of 10. With a new kind of 2, count becomes 20.
						// Integer division drops remainders: count 10 and kind 3 give 3.
						if (resultCode == 90) {
							for (int i = 0; i < records.size(); i++) {
								if (records.get(i).code == drawCode) {
									int lPrice = records.get(i).count / records.get(i).kind;
									records.get(i).kind = totalCount;
									records.get(i).count = lPrice * totalCount;
									break;
								}
							}
						}
						// Code 2064 saves a FacespotRecord for this map and returns at once, so
						// any later entries are not read.
						if (resultCode == 2064) {
							FacespotRecord facespot = new FacespotRecord();
							facespot.code = lMapCode;
							facespot.y = 4102;
							FriendDataHelper.saveRoleParam(context, facespot);
							return resultCode;
						}
						session.nextField();
					}
					// When field 288 was present, the method returns here, and 2064 has already
					// been handled inside the loop.
					return resultCode;
				}
				// Covers a reply without field 288, where the 2064 code can come only from
				// checkResult.
				if (resultCode == 2064) {
					FacespotRecord facespot = new FacespotRecord();
					facespot.code = lMapCode;
					facespot.y = 4102;
					FriendDataHelper.saveRoleParam(context, facespot);
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * 判断状态中的数量
	 */
	public final int refreshCardCount(long lMapCode, HarvestRecord record) {
		int resultCode = updateStatus(lMapCode, 4102);
		if (resultCode == 0) {
			byte[] key = buildRequest(402980875, lMapCode, 0, 1);
			session.loadResponse(402980875, key);
			
			byte[] temp = new RecordWriter().toBytes(record);
			session.writeField((short) 18, temp, 0, temp.length);

			resultCode = session.sendRequest(false, false);
			if (resultCode == 0) {
				resultCode = checkResult(session);
				if (resultCode == 90) {
					if (session.seekField((short) 300)) {
						record.kind = (byte) session.readInt();
					}
				}
				if (resultCode == 2064) {
					FacespotRecord facespot = new FacespotRecord();
					facespot.code = lMapCode;
					facespot.y = 4102;
					FriendDataHelper.saveRoleParam(context, facespot);
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * 更新宝库收割情况
	 */
	public final int updateTreasureCount(HarvestRecord record) {
		byte[] key = buildRequest(135004168, session.sessionId, 3, 1);
		session.loadResponse(135004168, key);
		session.writeIntField((short) 300, record.offset);
		session.writeIntField((short) 313, record.kind);
		session.writeLongField((short) 352, record.longitude);
		session.writeLongField((short) 353, record.latitude);
		// Kind 0 sends the face type and sub type (bitD, bitE), and kind 11 sends the code. Any
		// other kind sends neither.
		byte kind = BitFields.getBits58(record.code);
		if (kind == 0) {
			session.writeByteField((short) 45, record.bitD);
			session.writeByteField((short) 356, record.bitE);
		} else if (kind == 11) {
			session.writeLongField((short) 26, record.code);
		}
		
		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 90) {
				if (session.seekField((short) 300)) {
					record.kind = (byte) session.readInt();
				}
			} else if (resultCode == 0 && record.count > 0) {
				// fish and left both grow by offset times kind. With count 5, size 20, offset 2
				// and kind 3, fish is 11 and left is 26. The row is matched by code, longitude and
				// latitude, and nothing is stored when count is 0 or less.
				int fish = record.count + record.offset * record.kind;
				int left = record.size + record.offset * record.kind;
				ContentValues values = new ContentValues();
				values.put("sFish", Integer.valueOf(fish));
				values.put("sLeft", Integer.valueOf(left));
				String where = "lCode=" + record.code + " and longitude=" + record.longitude + " and latitude=" + record.latitude;
				context.getContentResolver().update(FishMapInfo.FishMapTreasure.CONTENT_URI, values, where, null);
			}
		}
		return resultCode;
	}
	
	/**
	 * 同步会员信息
	 */
	public final int syncFishmen(int gatherCount) {
		int time = SettingsStore.getLastTime(context, 160L);
		byte[] key = buildRequest(268763146, session.sessionId, 1, 1);
		session.loadResponse(268763146, key);
		session.writeIntField((short) 35, time);
		session.writeIntField((short) 12, gatherCount);
		
		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				List<ContentValues> values = new ArrayList<ContentValues>();
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						ParseFishmanRecord record = new ParseFishmanRecord(session);
						FishmanRecord fishman = new FishmanRecord();
						record.parseStruct(fishman);
						values.add(fishman.toContentValues());
						session.nextField();
					}
				}
				context.getContentResolver().delete(FishMapInfo.FishMapFishman.CONTENT_URI, "bFetch=0", null);
				if (!values.isEmpty()) {
					BulkInserter.insertBatches(context, FishMapInfo.FishMapFishman.CONTENT_URI, values);
				}
				int number = 0;
				if (session.seekField((short) 313)) {
					number = session.readInt();
					if (number > 0) {
						gatherCount = gatherCount + values.size();
						syncFishmen(gatherCount);
					}
				}
				if (number == 0 && session.seekField((short) 35)) {
					time = session.readInt();
					SettingsStore.saveLastTime(context, 160, time);
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * 按鱼塘同步会员信息
	 */
	public final int syncFishmenByMap(int gatherCount, long lMapCode) {
		int time = ClubDao.getLastTime(context, 164L, lMapCode);
		byte[] key = buildRequest(268763146, lMapCode, 1, 1);
		session.loadResponse(268763146, key);
		session.writeIntField((short) 35, time);
		session.writeIntField((short) 12, gatherCount);
		
		int resultCode = transmit(lMapCode, 0, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				List<ContentValues> values = new ArrayList<ContentValues>();
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						ParseFishmanRecord record = new ParseFishmanRecord(session);
						FishmanRecord fishman = new FishmanRecord();
						record.parseStruct(fishman);
						values.add(fishman.toContentValues());
						session.nextField();
					}
				}
				if (!values.isEmpty()) {
					BulkInserter.insertBatches(context, FishMapInfo.FishMapFishman.CONTENT_URI, values);
				}
				int number = 0;
				if (session.seekField((short) 313)) {
					number = session.readInt();
					if (number > 0) {
						gatherCount = gatherCount + values.size();
						syncFishmenByMap(gatherCount, lMapCode);
					}
				}
				if (number == 0 && session.seekField((short) 35)) {
					time = session.readInt();
					ClubDao.saveLastTime(context, 164, time, lMapCode);
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * 分页同步记录并保存
	 */
	public final int syncCards(int gatherCount) {
		int iDisable = 0;
		int time = SettingsStore.getLastTime(context, 159L);
		byte[] key = buildRequest(268763146, session.sessionId, 0, 1);
		session.loadResponse(268763146, key);
		session.writeIntField((short) 35, time);
		session.writeIntField((short) 12, gatherCount);
		
		int resultCode = session.sendRequest(false, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						ParseHarvestDetail detail = new ParseHarvestDetail(session);
						HarvestRecord record = new HarvestRecord();
						detail.parseStruct(record);
						FishMapDb.saveTreasure(context, record);
						session.nextField();
						gatherCount++;
					}
				}
				if (session.seekField((short) 313)) {
					iDisable = session.readInt();
					if (iDisable > 0) {
						syncCards(gatherCount);
					}
				}
				if (iDisable == 0 && session.seekField((short) 35)) {
					time = session.readInt();
					SettingsStore.saveLastTime(context, 159, time);
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * 按鱼塘分页同步记录并保存
	 */
	public final int syncCardsByMap(int gatherCount, long lMapCode) {
		int iDisable = 0;
		int time = ClubDao.getLastTime(context, 163L, lMapCode);
		byte[] key = buildRequest(268763146, lMapCode, 0, 1);
		session.loadResponse(268763146, key);
		session.writeIntField((short) 35, time);
		session.writeIntField((short) 12, gatherCount);
		
		int resultCode = transmit(lMapCode, 0, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						ParseHarvestDetail detail = new ParseHarvestDetail(session);
						HarvestRecord record = new HarvestRecord();
						detail.parseStruct(record);
						FishMapDb.saveTreasure(context, record);
						session.nextField();
						gatherCount++;
					}
				}
				if (session.seekField((short) 313)) {
					iDisable = session.readInt();
					if (iDisable > 0) {
						syncCardsByMap(gatherCount, lMapCode);
					}
				}
				if (iDisable == 0 && session.seekField((short) 35)) {
					time = session.readInt();
					ClubDao.saveLastTime(context, 163, time, lMapCode);
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * No fields are written. The request is identified only by the key built from info.code.
	 */
	public final int loadSpotDetail(FacespotRecord info) {
		int resultCode = 0;
		byte[] key = buildRequest(65541, info.code, 8, 1);
		session.loadResponse(65541, key);
		
		resultCode = transmit(info.code, 0, false);
		if (resultCode == 0) {
			resultCode = checkResult(session);
			if (resultCode == 0) {
				// score changes only when field 732 is present.
				if (session.seekField((short) 732)) {
					int state = session.readInt();
					info.score = state;
				}
			}
		}
		return resultCode;
	}
}
