package com.cytanix.util.broadcast;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.provider.tables.ProductGeneralTable.ProductGeneralInfo;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.struct.aa.Profile;
import com.cytanix.util.struct.aa.ProfileBodyParser;
import com.cytanix.util.struct.aa.ProfileHeaderParser;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.File;

/**
 * 信息存入
 */
public class ProductInfoHandler extends OperationBase {

	public ProductInfoHandler(AppCore core) {
		super(core);
	}
	
	/**
	 * 加载产品信息
	 * 
	 * @param code 产品编号
	 * @param flag 请求标志位
	 * @return 0 成功, -1 编号类型错误, 其他 失败
	 */
	public final int loadProduct(long code, int flag){
		// r stays -1 when the code is rejected below, so no request is sent for it.
		int r = -1;
		// Only codes whose BitFields.getBits58 value is 0x3 are requested; any other code returns
		// -1.
		if(BitFields.getBits58(code) == 0x3){
			byte[] data = buildRequest(294916, code, (short)flag, 1);
			// The request is loaded into the session before transmit, and the same session is then
			// read for the response fields.
			session.loadResponse(294916, data);

			r = transmit(code, 0, false);
			if(0 == r){
				r = checkResult(session);
				if(0 == r){
					// This is an exact match, not a bit test: field 30 is saved as image type 1
					// only when flag is exactly 1.
					if(flag == 1){
						if(session.seekField((short) 30)){
							TokenParser headImgParser = new TokenParser(session);
							Token head = new Token();
							headImgParser.parseStruct(head);
							if(null != head.data){
								String filename = AppStorage.getProductPath(context, code, 1);
								AppStorage.writeFile(filename, head.data);
							}
						}
					}
					
					// Field 30 may repeat. Each entry is written as a numbered type-3 file
					// starting at "(1)", so two entries give "...(1)" and "...(2)".
					if ((flag & 0X00000004) > 0 && session.seekField((short) 30)) {
						int i = 0;
						while (session.valueOffset > 0) {
							i ++;
							TokenParser headImgParser = new TokenParser(session);
							Token head = new Token();
							headImgParser.parseStruct(head);
							if (null != head.data) {
								String filename = AppStorage.getProductPath(context, code, 3) + "(" + i + ")";
								AppStorage.writeFile(filename, head.data);
							}
							session.nextField();
						}
					}
					
					// 礼物图URL
					if ((flag & 0X00000008) > 0 && session.seekField((short) 24)) {
						String giftUrl = session.readString();
						ContentResolver cr = context.getContentResolver();
						Uri uri = ProductGeneralInfo.CONTENT_URI;
						String where = "lCode=" + code;
						
						ContentValues value = new ContentValues();
						value.put("giftUrl", giftUrl);
						
						// The update and the fallback insert run under DateUtils.lock, so other
						// code holding the same lock sees them as one step.
						synchronized (DateUtils.lock) {
							int updated = cr.update(uri, value, where, null);
							if (updated <= 0) {
								// lCode is added only for the insert. The update matches the row
								// through the where clause instead.
								value.put("lCode", code);
								try {
									cr.insert(uri, value);
								} catch (Exception ex) {}
							}
						}
					}
				}
			}
		}
		return r;
	}
	
	/**
	 * 查询并入库
	 * 
	 * @param profile 产品信息
	 * @param flag 请求标志位
	 * @return 0 成功, -1 参数错误, 其他 失败
	 */
	public final int saveProduct(Profile profile, int flag) {
		int r = -1;
		// A null profile, or a serial whose getBits58 value is not 0x3, returns -1 with no
		// request.
		if(null != profile && BitFields.getBits58(profile.serial) == 0x3){
			byte[] data = buildRequest( 294915, profile.serial , (short) flag, 1);
			session.loadResponse(294915, data);
			
			r = transmit(profile.serial, 0, false);
			if(0 == r){
				r = checkResult(session);
				if(0 == r){
					// Flag bits are tested one by one, so several can be set in one call and each
					// reads its own fields from the same response.
					if((flag & 0X1) > 0){
						if(session.seekField((short) 8)){
							profile.nickname = session.readString();
						}
						if(session.seekField((short) 22)){
							TokenParser headImgParser = new TokenParser(session);
							Token head = new Token();
							headImgParser.parseStruct(head);
							if(null != head.data){
								// Once the rounded image is saved under path type 0, the type-1
								// file for this serial is deleted.
								YuyouMgr.saveRadiusImage(AppStorage.getProductPath(context, profile.serial, 0), head);
								String filename = AppStorage.getProductPath(context, profile.serial, 1);
								File file = new File(filename);
								if(file.exists()){
									file.delete();
								}
							}
						}
						ProductDao.saveProductName( context, profile);

					}
					if((flag & 0X2) > 0){
						if(session.seekField((short) 89)){
							new ProfileHeaderParser(session).parseStruct(profile);
						}
						
						if (session.seekField((short) 39)) {
							profile.signature = session.readString();
						}
						if (session.seekField((short) 37)) {
							profile.phone = session.readString();
						}
						if (session.seekField((short) 38)) {
							profile.address = session.readString();
						}
						if (session.seekField((short) 24)) {
							profile.email = session.readString();
						}
						
						// Only an existing row is updated here; unlike loadProduct, no row is
						// inserted when the serial has none.
						ContentResolver cr = context.getContentResolver();
						Uri uri = ProductGeneralInfo.CONTENT_URI;
						String where = "lCode=" + profile.serial;
						
						ContentValues value = new ContentValues();
						// Columns are paired with profile fields only by this list, e.g. signature
						// goes to strMode and email to strUrl.
						value.put("strMode", profile.signature);
						value.put("strUrl", profile.email);
						value.put("strDesc", profile.phone);
						value.put("strBarCode", profile.address);
						value.put("lFactoryCode", profile.userId);
						value.put("sClass", profile.age);
						value.put("sSection", profile.height);
						value.put("bType", profile.status);
						value.put("bGift", profile.flagA);
						value.put("bR2", profile.flagB);
						value.put("bR3", profile.flagC);
						value.put("isPoints", DateUtils.intsToBytes(profile.codes));
						value.put("iReserved", profile.createdDay);
						value.put("iSales_Count", profile.updatedDay);
						value.put("iBuyer_Count", profile.visits);
						value.put("lPaperCode", profile.balance);
						value.put("lTopicCode", profile.credits);
						cr.update(uri, value, where, null);
					}
					// Both 0x4 and 0x8 parse field 103 and save gift info, so setting both does
					// this twice.
					if((flag & 0X4) > 0){
						if(session.seekField((short) 42)){
							profile.tier = session.readByte();
						}
						
						if(session.seekField((short) 103)){
							new ProfileBodyParser(session).parseStruct(profile);
							// 产品所拥有礼物信息
							ProductDao.saveGiftInfo( context, profile);
						}
						
						removeImageFiles(profile);
					}
					
					if ((flag & 0X00000008) > 0 && session.seekField((short) 103)) {
						new ProfileBodyParser(session).parseStruct(profile);
						
						// 产品所拥有礼物信息
						ProductDao.saveGiftInfo( context, profile);
					}
					if((flag & 0X00000020) > 0){
						if(session.seekField((short) 8)){
							profile.nickname = session.readString();
						}
						ProductDao.saveProductName(context, profile);
						removeImageFiles(profile);
					}
				}else if(r == 1028){
					context.getContentResolver().delete(ProductGeneralInfo.CONTENT_URI, "lCode=" + profile.serial, null);
				}
			}
		}
		return r;
	}
	
	/**
	 * 保存原图并删除旧的分图
	 */
	private void removeImageFiles(Profile info){
		// Field 19 is written as path type 2. Only the type-3 files "(1)" and "(2)" are then
		// deleted.
		if(session.seekField((short) 19)){
			TokenParser headOrigin = new TokenParser(session);
			Token head = new Token();
			headOrigin.parseStruct(head);
			if(null != head.data){
				String filename = AppStorage.getProductPath(context, info.serial, 2);
				AppStorage.writeFile(filename, head.data);

				filename = AppStorage.getProductPath(context, info.serial, 3) + "(1)";
				File file = new File(filename);
				if(file.exists()){
					file.delete();
				}
				filename = AppStorage.getProductPath(context, info.serial, 3) + "(2)";
				file = new File(filename);
				if(file.exists()){
					file.delete();
				}
			}
		}
	}
}
