/*
 * Synchronises reference data and downloadable resources with the server. Each public method
 * builds one request, writes its fields and sends it, then reads the response only when both the
 * send and the result check return 0. Nation, province and city lists are read field by field and
 * upserted into content-provider tables. Version entries fill a caller's sparse array and may
 * clear cached cities or start a config fetch. A face resource reply becomes a download record,
 * and config replies are copied into the settings store. Every method returns the first non-zero
 * code from sending or checking, or 0.
 */
package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.download.DownloadInfo2;
import com.cytanix.util.broadcast.ServerConnector;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.stats.ExtendedFields;
import com.cytanix.util.struct.stats.ExtendedParser;
import com.cytanix.util.struct.sync.ConfigRecord;
import com.cytanix.util.struct.stats.FaceInfo;
import com.cytanix.util.struct.stats.IntTextRecord;
import com.cytanix.util.struct.stats.QuadIntParser;
import com.cytanix.util.struct.stats.QuadTextRecord;
import com.cytanix.util.struct.stats.ShortTableParser;
import com.cytanix.util.struct.stats.TextRecordParser;
import com.cytanix.util.struct.stats.TripleIntParser;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;

/**
 * Relies on the inherited session and client connectors, buildRequest, checkResult and the AppCore
 * context. The methods move the connectors' shared response cursor (valueOffset and the current
 * field), so calls on one instance should not overlap.
 */
public final class ResourceSync extends ServerConnector {

	public ResourceSync(AppCore ac) {
		super(ac);
	}

	/**
	 * Requests the nation list and upserts each record into the nation table, keyed by code, with
	 * its count as the sort order and its text as the name. Nothing is deleted, so nations missing
	 * from the reply stay in the table.
	 */
	public int syncNations() {
		// The header takes the session's id, but this request is loaded and sent through the
		// client connector, whose response cursor the loop below reads.
		byte[] request = this.buildRequest(131075, this.session.sessionId, 0, 1);

		this.client.loadResponse(131075, request);
		int ret = this.client.sendRequest(false, false);
		if (ret == 0) {
			ret = this.checkResult(this.client);
			if (ret == 0) {
				// Positions the cursor on the first occurrence of field 362. If the field is
				// absent, nothing is written and the method still returns 0.
				if (this.client.seekField((short) 362)) {
					// Each pass parses the current field value as one record. The loop ends only
					// when nextField leaves valueOffset at 0 or below.
					while (this.client.valueOffset > 0) {
						TextRecordParser rp = new TextRecordParser(this.client.input, this.client.valueOffset, this.client.valueLength);
						IntTextRecord item = new IntTextRecord();
						rp.parseStruct(item);
						if (item != null) {
							ContentResolver contentResolver = this.context.getContentResolver();
							Uri uri = Friends.MyNation.CONTENT_URI;
							// Built by concatenation from the parsed integer: number 7 gives
							// code=7, so the update matches only rows with that code.
							String where = "code=" + item.number;
							ContentValues values = new ContentValues();
							values.put("sort", Integer.valueOf(item.count));
							values.put("name", item.text);
							// insert when no existing row was updated
							if (contentResolver.update(uri, values, where, null) <= 0) {
								// The key column is added only for the insert, because the
								// update's where clause already fixes it. For example, an update
								// that returns 0 for code=7 inserts a row with code 7, its sort
								// and its name.
								values.put("code", Integer.valueOf(item.number));
								contentResolver.insert(uri, values);
							}
						}
						
						// Advancing at the end of each pass moves valueOffset to the next value;
						// without it the loop would reparse the same bytes forever.
						this.client.nextField();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Requests the provinces of one nation and upserts them into the province table. Rows are
	 * matched on nation code plus the record's fourth integer as iID, and the province code, sort
	 * and name are overwritten on each match.
	 */
	public int syncProvinces(int nationID) {
		byte[] request = this.buildRequest(131076, this.session.sessionId, 1, 1);

		this.client.loadResponse(131076, request);
		// The nation id goes out as int field 52; syncCities sends its province id under the same
		// field number.
		this.client.writeIntField((short) 52, nationID);
		int ret = this.client.sendRequest(false, false);
		if (ret == 0) {
			ret = this.checkResult(this.client);
			if (ret == 0) {
				if (this.client.seekField((short) 337)) {
					while (this.client.valueOffset > 0) {
						QuadIntParser rp = new QuadIntParser(this.client.input, this.client.valueOffset, this.client.valueLength);
						QuadTextRecord item = new QuadTextRecord();
						rp.parseStruct(item);
						if (item != null) {
							ContentResolver contentResolver = this.context.getContentResolver();
							Uri uri = Friends.MyProvince.CONTENT_URI;
							// Two-column key: second 86 and fourth 3 give iNationCode=86 and
							// iID=3. The first integer is stored as a value, not matched on.
							String where = "iNationCode=" + item.second + " and iID=" + item.fourth;
							ContentValues values = new ContentValues();
							values.put("sort", Integer.valueOf(item.third));
							values.put("iProvinceCode", Integer.valueOf(item.first));
							values.put("name", item.text);
							// insert when no existing row was updated
							if (contentResolver.update(uri, values, where, null) <= 0) {
								// Both key columns are added only when inserting, after the update
								// touched no row.
								values.put("iNationCode", Integer.valueOf(item.second));
								values.put("iID", Integer.valueOf(item.fourth));
								contentResolver.insert(uri, values);
							}
						}
						
						this.client.nextField();
					}
					
				}
			}
		}
		return ret;
	}

	/**
	 * Fetches the version list, normalises each entry and stores it in faceVersions under its
	 * index. A repeated index keeps the last entry, and earlier entries under other indexes stay.
	 * Afterwards, entries 195 and 196, if present, are compared with per-account stored versions
	 * to clear cached cities or refetch the config.
	 */
	public int syncVersions(SparseArray<FaceInfo> faceVersions) {
		byte[] request = this.buildRequest(131089, this.session.sessionId, 1, 1);

		this.session.loadResponse(131089, request);
		int ret = this.session.sendRequest(false, true);
		if (ret == 0) {
			ret = this.checkResult(this.session);
			if (ret == 0) {
				if (this.session.seekField((short) 46)) {
					while (this.session.valueOffset > 0) {
						FaceInfo vi = new FaceInfo();
						// This parser reads straight from the session at its current field, unlike
						// the list parsers, which take input, offset and length.
						TripleIntParser rp = new TripleIntParser(this.session);
						rp.parseStruct(vi);
						// Both versions pass through normalizeVersion before storage, so later
						// comparisons with stored preferences and download records use the
						// normalised values.
						vi.version = DateUtils.normalizeVersion(vi.version);	
						vi.secondaryVersion = DateUtils.normalizeVersion(vi.secondaryVersion);
						faceVersions.put(vi.index, vi);

						this.session.nextField();
						
						String versionLog = (vi.index + "index||version" + vi.version);
					}
				}
				
				// Runs even when field 46 was absent, so a 195 entry already in the caller's array
				// still triggers the check.
				FaceInfo city = faceVersions.get(195);
				if (city != null) {
					AppCore appCore = this.context;
					// The preference key is the prefix plus the account code: account 1001 reads
					// cityVersion1001, with a default of 0. Any difference counts as a change,
					// including a first run where the server version is non-zero.
					if (appCore.getSharedPreferences("loginVersion", Context.MODE_PRIVATE).getInt("cityVersion" + appCore.getAccountCode(), 0) != city.version) {
						// Clears every row of the city table, not just one province's, so city
						// lookups find nothing until syncCities refills them.
						this.context.getContentResolver().delete(Friends.MyCity.CONTENT_URI, null, null);
						
						AppCore prefsOwner = this.context;
						int cityVersion = city.version;
						SharedPreferences.Editor editor = prefsOwner.getSharedPreferences("loginVersion", Context.MODE_PRIVATE).edit();
						editor.putInt("cityVersion" + prefsOwner.getAccountCode(), cityVersion);
						// commit writes synchronously, so the new version is stored before the
						// method returns, and only after the delete has run.
						editor.commit();
					}
				}

				FaceInfo fish = faceVersions.get(196);
				if (fish != null) {
					AppCore appCore = this.context;
					// Uses the same per-account key scheme with the fishVersion prefix; this
					// branch only reads that key and never writes it.
					if (appCore.getSharedPreferences("loginVersion", Context.MODE_PRIVATE).getInt("fishVersion" + appCore.getAccountCode(), 0) != fish.version) {
						// fetch the config table with a separate connector
						ResourceSync sync = new ResourceSync(this.context);
						// The nested request uses the same code as applyConfig, but only field 726
						// is read; field 46 is not consulted here.
						byte[] r = sync.buildRequest(131092, sync.session.sessionId, 1, 1);
						sync.session.loadResponse(131092, r);
						// The chained && stops at the first failure, and no outcome here changes
						// ret, so the method still returns the result of the version fetch.
						if (sync.session.sendRequest(false, true) == 0 && sync.checkResult(sync.session) == 0
								&& sync.session.seekField((short) 726)) {
							ShortTableParser parser = new ShortTableParser(sync.session);
							ConfigRecord config = new ConfigRecord();
							parser.parseStruct(config);

							// Each setting is stored under a numeric slot; the slot list and its
							// order are identical to applyConfig's copy.
							SettingsStore.saveLastTime(sync.context, 18, config.setting18);
							SettingsStore.saveLastTime(sync.context, 19, config.setting19);
							SettingsStore.saveLastTime(sync.context, 20, config.setting20);
							SettingsStore.saveLastTime(sync.context, 21, config.setting21);
							SettingsStore.saveLastTime(sync.context, 22, config.setting22);
							SettingsStore.saveLastTime(sync.context, 23, config.setting23);
							SettingsStore.saveLastTime(sync.context, 24, config.setting24);
							SettingsStore.saveLastTime(sync.context, 25, config.setting25);
							SettingsStore.saveLastTime(sync.context, 26, config.setting26);
							SettingsStore.saveLastTime(sync.context, 41, config.setting41);
							SettingsStore.saveLastTime(sync.context, 73, config.setting73);
							SettingsStore.saveLastTime(sync.context, 74, config.setting74);
							SettingsStore.saveLastTime(sync.context, 75, config.setting75);
							SettingsStore.saveLastTime(sync.context, 76, config.setting76);
							SettingsStore.saveLastTime(sync.context, 77, config.setting77);
							SettingsStore.saveLastTime(sync.context, 42, config.setting42);
							SettingsStore.saveLastTime(sync.context, 61, config.setting61);
							SettingsStore.saveLastTime(sync.context, 78, config.setting78);
							SettingsStore.saveLastTime(sync.context, 79, config.setting79);
							SettingsStore.saveLastTime(sync.context, 62, config.setting62);
							SettingsStore.saveLastTime(sync.context, 63, config.setting63);
							SettingsStore.saveLastTime(sync.context, 64, config.setting64);
							SettingsStore.saveLastTime(sync.context, 65, config.setting65);
							SettingsStore.saveLastTime(sync.context, 80, config.setting80);
							SettingsStore.saveLastTime(sync.context, 37, config.setting37);
							SettingsStore.saveLastTime(sync.context, 66, config.setting66);
							SettingsStore.saveLastTime(sync.context, 67, config.setting67);
							SettingsStore.saveLastTime(sync.context, 98, config.setting98);
							SettingsStore.saveLastTime(sync.context, 99, config.setting99);
							SettingsStore.saveLastTime(sync.context, 100, config.setting100);
							SettingsStore.saveLastTime(sync.context, 101, config.setting101);
							SettingsStore.saveLastTime(sync.context, 102, config.setting102);
							SettingsStore.saveLastTime(sync.context, 103, config.setting103);
							SettingsStore.saveLastTime(sync.context, 104, config.setting104);
							SettingsStore.saveLastTime(sync.context, 105, config.setting105);
							SettingsStore.saveLastTime(sync.context, 107, config.setting107);
							SettingsStore.saveLastTime(sync.context, 108, config.setting108);
							SettingsStore.saveLastTime(sync.context, 109, config.setting109);
							SettingsStore.saveLastTime(sync.context, 110, config.setting110);
							SettingsStore.saveLastTime(sync.context, 111, config.setting111);
							SettingsStore.saveLastTime(sync.context, 114, config.setting114);
							SettingsStore.saveLastTime(sync.context, 115, config.setting115);
							SettingsStore.saveLastTime(sync.context, 116, config.setting116);
							SettingsStore.saveLastTime(sync.context, 117, config.setting117);
							SettingsStore.saveLastTime(sync.context, 118, config.setting118);
							SettingsStore.saveLastTime(sync.context, 123, config.setting123);
							SettingsStore.saveLastTime(sync.context, 124, config.setting124);
							SettingsStore.saveLastTime(sync.context, 125, config.setting125);
							SettingsStore.saveLastTime(sync.context, 126, config.setting126);
							SettingsStore.saveLastTime(sync.context, 127, config.setting127);
							SettingsStore.saveLastTime(sync.context, 129, config.setting129);
							SettingsStore.saveLastTime(sync.context, 128, config.setting128);
							SettingsStore.saveLastTime(sync.context, 131, config.setting131);
							SettingsStore.saveLastTime(sync.context, 132, config.setting132);
							SettingsStore.saveLastTime(sync.context, 137, config.setting137);
							SettingsStore.saveLastTime(sync.context, 138, config.setting137);
							SettingsStore.saveLastTime(sync.context, 143, config.setting143);
							SettingsStore.saveLastTime(sync.context, 142, config.setting142);
							SettingsStore.saveLastTime(sync.context, 145, config.setting145);
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Asks the server for one resource by index and version and copies the reply's url, label and
	 * size into info, which is changed even when no url comes back. When a url is present, a local
	 * record whose version differs is removed, and a fresh download record with state 0 is saved.
	 */
	public int applyFaceResource(FaceInfo info) {
		byte[] request = this.buildRequest(131090, this.session.sessionId, 0, 1);

		this.session.loadResponse(131090, request);
		this.session.writeIntField((short) 45, info.index);
		// The version is sent offset by 0x1000000: version 5 goes out as 16777221.
		this.session.writeIntField((short) 46, 0x1000000 + info.version);
		this.session.writeIntField((short) 723, 0);
		int ret = this.session.sendRequest(false, true);
		if (ret == 0) {
			ret = this.checkResult(this.session);
			if (ret == 0) {
				// Each field is optional; a missing one leaves info's existing value unchanged.
				if (this.session.seekField((short) 24))
					info.url = this.session.readString();

				if (this.session.seekField((short) 37))
					info.label = this.session.readString();

				if (this.session.seekField((short) 725))
					info.size = this.session.readInt();
				
				String resourceLog = (info.index + " index|| url" + info.url + "||size" + info.size + "||version" + info.version);

				// An empty or null url ends the method with the checked result, without touching
				// any download records.
				if (!TextUtils.isEmpty(info.url)) {
					String url = info.url;
					// The file name is the text after the last slash, trimmed, with every question
					// mark removed: pack/face_v2.zip? gives face_v2.zip. A url without a slash is
					// used whole.
					String name = url.substring(url.lastIndexOf("/") + 1).toString().trim();
					name = name.replace("?", "");
					String downloadDir;
					// Index 132 always writes to face.zip in the directory for 132 and ignores the
					// url's name. Other indexes use the url name under directory 1 when setting 43
					// equals 1, and under directory 0 otherwise.
					if (info.index == 132) {
						downloadDir = AppStorage.getDownloadDir(132) + "face.zip";
					} else {
						long saveInner = SettingsStore.getLastTime(this.context, 43L);
						if(saveInner == 1){
							downloadDir = AppStorage.getDownloadDir(1) + name;
						}else{
							downloadDir = AppStorage.getDownloadDir(0) + name;
						}
					}

					File file = new File(downloadDir);

					DownloadDao.markResourceType(this.context, info.url, 1);

					// Looked up by url only. When its version differs from the server's, the
					// download info, the resource row and any file at the target path are removed
					// before the size is summed below.
					DownloadInfo2 local = DownloadDao.getResourceByUrl(this.context, url);
					if (local != null) {
						String t = info.version + "服务器版本||本地存的版本" + local.getVersion();
						// drop the stale download when the server version changed
						if (info.version != local.getVersion()) {
							DownloadDao.deleteDownloadInfo(this.context, url);
							DownloadDao.deleteResourceByUrl(this.context, url);

							if (file.exists()) {
								file.delete();
							}
						}
					}

					// Summed after the possible deletions, so an unchanged version keeps the
					// completed size already recorded, while a changed one reads what remains
					// after removal.
					int completeSize = DownloadDao.sumCompleteSize(this.context, url);
					DownloadInfo2 resource = new DownloadInfo2(info.size, completeSize, url);
					resource.setPackageName(info.packageName);
					// Each save resets the state to 0 and the type to 1, whatever the earlier
					// record held.
					resource.setState(0);
					resource.setFilePath(downloadDir);
					resource.setVersion(info.version);
					resource.setOldVersion(info.oldVersion);
					resource.setDesc(info.label);
					resource.setStartVersion(info.secondaryVersion);
					resource.setResIndex(info.index);
					resource.setResType(1);

					// oldVersion and packageName come from info as the caller set them; this
					// method's reply sets neither.
					DownloadDao.updateOldVersion(this.context, url, info.oldVersion);
					DownloadDao.saveResource(this.context, resource);
				}

			}
		}
		return ret;
	}

	/**
	 * Fetches the configuration. Field 46, when present, is saved as the fish version through
	 * Prefs; then the table in field 726 is parsed and each setting is stored under its slot in
	 * the settings store.
	 */
	public int applyConfig() {
		byte[] request = this.buildRequest(131092, this.session.sessionId, 1, 1);

		this.session.loadResponse(131092, request);
		int ret = this.session.sendRequest(false, true);
		if (ret == 0) {
			ret = this.checkResult(this.session);
			if (ret == 0) {
				if (this.session.seekField((short) 46)) {
					int fishVersion = this.session.readInt();
					Prefs.saveFishVersion(this.context, fishVersion);
				}

				// Checked independently of field 46, so either field may be present without the
				// other.
				if (this.session.seekField((short) 726)) {
					ShortTableParser parser = new ShortTableParser(this.session);
					ConfigRecord config = new ConfigRecord();
					parser.parseStruct(config);

					// The slots are not in numeric order and skip some numbers; the same list
					// appears in syncVersions.
					SettingsStore.saveLastTime(this.context, 18, config.setting18);
					SettingsStore.saveLastTime(this.context, 19, config.setting19);
					SettingsStore.saveLastTime(this.context, 20, config.setting20);
					SettingsStore.saveLastTime(this.context, 21, config.setting21);
					SettingsStore.saveLastTime(this.context, 22, config.setting22);
					SettingsStore.saveLastTime(this.context, 23, config.setting23);
					SettingsStore.saveLastTime(this.context, 24, config.setting24);
					SettingsStore.saveLastTime(this.context, 25, config.setting25);
					SettingsStore.saveLastTime(this.context, 26, config.setting26);
					SettingsStore.saveLastTime(this.context, 41, config.setting41);
					SettingsStore.saveLastTime(this.context, 73, config.setting73);
					SettingsStore.saveLastTime(this.context, 74, config.setting74);
					SettingsStore.saveLastTime(this.context, 75, config.setting75);
					SettingsStore.saveLastTime(this.context, 76, config.setting76);
					SettingsStore.saveLastTime(this.context, 77, config.setting77);
					SettingsStore.saveLastTime(this.context, 42, config.setting42);
					SettingsStore.saveLastTime(this.context, 61, config.setting61);
					SettingsStore.saveLastTime(this.context, 78, config.setting78);
					SettingsStore.saveLastTime(this.context, 79, config.setting79);
					SettingsStore.saveLastTime(this.context, 62, config.setting62);
					SettingsStore.saveLastTime(this.context, 63, config.setting63);
					SettingsStore.saveLastTime(this.context, 64, config.setting64);
					SettingsStore.saveLastTime(this.context, 65, config.setting65);
					SettingsStore.saveLastTime(this.context, 80, config.setting80);
					SettingsStore.saveLastTime(this.context, 37, config.setting37);
					SettingsStore.saveLastTime(this.context, 66, config.setting66);
					SettingsStore.saveLastTime(this.context, 67, config.setting67);
					SettingsStore.saveLastTime(this.context, 98, config.setting98);
					SettingsStore.saveLastTime(this.context, 99, config.setting99);
					SettingsStore.saveLastTime(this.context, 100, config.setting100);
					SettingsStore.saveLastTime(this.context, 101, config.setting101);
					SettingsStore.saveLastTime(this.context, 102, config.setting102);
					SettingsStore.saveLastTime(this.context, 103, config.setting103);
					SettingsStore.saveLastTime(this.context, 104, config.setting104);
					SettingsStore.saveLastTime(this.context, 105, config.setting105);
					SettingsStore.saveLastTime(this.context, 107, config.setting107);
					SettingsStore.saveLastTime(this.context, 108, config.setting108);
					SettingsStore.saveLastTime(this.context, 109, config.setting109);
					SettingsStore.saveLastTime(this.context, 110, config.setting110);
					SettingsStore.saveLastTime(this.context, 111, config.setting111);
					SettingsStore.saveLastTime(this.context, 114, config.setting114);
					SettingsStore.saveLastTime(this.context, 115, config.setting115);
					SettingsStore.saveLastTime(this.context, 116, config.setting116);
					SettingsStore.saveLastTime(this.context, 117, config.setting117);
					SettingsStore.saveLastTime(this.context, 118, config.setting118);
					SettingsStore.saveLastTime(this.context, 123, config.setting123);
					SettingsStore.saveLastTime(this.context, 124, config.setting124);
					SettingsStore.saveLastTime(this.context, 125, config.setting125);
					SettingsStore.saveLastTime(this.context, 126, config.setting126);
					SettingsStore.saveLastTime(this.context, 127, config.setting127);
					SettingsStore.saveLastTime(this.context, 129, config.setting129);
					SettingsStore.saveLastTime(this.context, 128, config.setting128);
					SettingsStore.saveLastTime(this.context, 131, config.setting131);
					SettingsStore.saveLastTime(this.context, 132, config.setting132);
					SettingsStore.saveLastTime(this.context, 137, config.setting137);
					SettingsStore.saveLastTime(this.context, 138, config.setting137);
					SettingsStore.saveLastTime(this.context, 143, config.setting143);
					SettingsStore.saveLastTime(this.context, 142, config.setting142);
					SettingsStore.saveLastTime(this.context, 145, config.setting145);
				}
			}
		}
		return ret;
	}

	/**
	 * Requests the cities under one province and upserts each into the city table, matched on
	 * iRelateCode and iID, overwriting the other columns with the record's fields.
	 */
	public int syncCities(int provinceID) {
		byte[] request = this.buildRequest(131077, this.session.sessionId, 1, 1);

		this.client.loadResponse(131077, request);
		this.client.writeIntField((short) 52, provinceID);
		int ret = this.client.sendRequest(false, false);
		if (ret == 0) {
			ret = this.checkResult(this.client);
			if (ret == 0) {
				if (this.client.seekField((short) 336)) {
					while (this.client.valueOffset > 0) {
						ExtendedParser rp = new ExtendedParser(this.client.input, this.client.valueOffset, this.client.valueLength);
						ExtendedFields item = new ExtendedFields();
						rp.parseStruct(item);
						if (item != null) {
							ContentResolver contentResolver = this.context.getContentResolver();
							Uri uri = Friends.MyCity.CONTENT_URI;
							// Third 12 and first 40 give iRelateCode=12 and iID=40; the second
							// integer is stored as iRealCode instead.
							String where = "iRelateCode=" + item.third + " and iID=" + item.first;
							ContentValues values = new ContentValues();
							values.put("iRealCode", Integer.valueOf(item.second));
							// The four long stamps map in order to these four columns, while the
							// sixth and fourth integers go to iR1 and iR2.
							values.put("lBaiyuCode", Long.valueOf(item.stamp1));
							values.put("lTitle", Long.valueOf(item.stamp2));
							values.put("lDeputyTitle", Long.valueOf(item.stamp3));
							values.put("lFlyingCode", Long.valueOf(item.stamp4));
							values.put("iR1", Integer.valueOf(item.sixth));
							values.put("iR2", Integer.valueOf(item.fourth));
							values.put("iSort", Integer.valueOf(item.fifth));
							values.put("strName", item.text);
							// insert when no existing row was updated
							if (contentResolver.update(uri, values, where, null) <= 0) {
								// The key columns are added only on the insert path, after the
								// update matched no row.
								values.put("iRelateCode", Integer.valueOf(item.third));
								values.put("iID", Integer.valueOf(item.first));
								contentResolver.insert(uri, values);
							}
						}
						
						this.client.nextField();
					}
					
				}
			}
		}
		return ret;
	}
}
