/*
 * Loads emoji and label configuration files, one entry per line, from the app assets or from a
 * folder under FilePath's emoji path, and turns each line into PageIcon or LableBean objects. The
 * sdcard getters read the local copy first; when it is absent they write the asset copy there and
 * read it again. The ani and static getters set the static iconPath just before parsing, and the
 * animation parser and the drawable branch of the static parser build paths from it, so a getter
 * must run before the parse that depends on it. copyAssert2SdCCard copies the files a config lists
 * into the sdcard tree and reports to a Handler. transLabel2Str writes a LableBean back as a JSON
 * line that DataParseJsonList can read.
 */
package cn.cytanix.nemo.util.face;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import cn.cytanix.nemo.util.constant.FilePath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssertEmojiUtils {
	/**
	 * Folder prefix that the animation parser and the DRAWABLE branch of the static parser put in
	 * front of config paths; it holds whatever the last ani or static getter set.
	 */
	private static String iconPath;
	/**
	 * Base folder of the local copies; subpaths are appended with no separator added, so it must
	 * end with one for them to nest inside it.
	 */
	public static String root_path = FilePath.getEmojiPath();

	/**
	 * 解析btn配置文件
	 * @param jsonList
	 * @param name 来源名称
	 * @return
	 */
	private static List DataParseBtnConfigList(List jsonList,Context mContext,String name){
		// A null line list, as from a missing asset, gives null rather than an empty list; the
		// other parsers do the same.
		if (jsonList == null) {
			return null;
		}else{
			List<LableBean> temp = new ArrayList<LableBean>();
			for (int i = 0; i < jsonList.size(); i++) {
				String txt = (String) jsonList.get(i);
				// Each line holds eight comma-separated fields in order: name, fromType, picType,
				// level, button flag, colum, name flag and pageLine, with the flags true when
				// nonzero. A line with fewer than eight fields, or a non-numeric number field,
				// throws an uncaught exception that ends the whole parse.
				String[] split = txt.split(",");
				LableBean pageIcon = new LableBean();
				pageIcon.name = split[0];
				pageIcon.fromType = Integer.parseInt(split[1]);
				pageIcon.picType = Integer.parseInt(split[2]);
				pageIcon.level = split[3];
				pageIcon.isShowBtnVisiable = Integer.parseInt(split[4]) == 0 ? false : true;
				pageIcon.colum = Integer.parseInt(split[5]);
				pageIcon.isShowName = Integer.parseInt(split[6]) == 0 ? false : true;
				pageIcon.pageLine = Integer.parseInt(split[7]);
				temp.add(pageIcon);
			}
			return temp;
		}
	}
	/**
	 * 解析btn配置文件
	 * @param jsonList
	 * @param name 来源名称
	 * @return
	 */
	private static List DataParseJsonList(List jsonList,Context mContext,String name){
		if (jsonList == null) {
			return null;
		}else{
			List<LableBean> temp = new ArrayList<LableBean>();
			for (int i = 0; i < jsonList.size(); i++) {
				String txt = (String) jsonList.get(i);
				JSONObject jo;
				try {
					// Missing keys fall back to the JSON defaults of 0, empty string or false. A
					// line that is not valid JSON is logged and skipped, so the result can be
					// shorter than the input.
					jo = new JSONObject(txt);
					
					LableBean pageIcon = new LableBean();
					pageIcon.name = jo.optString("name");
					// "from" wins when present; otherwise "fromType" is read, which is the key
					// transLabel2Str writes.
					pageIcon.fromType = jo.has("from") ? jo.optInt("from") : jo.optInt("fromType");
					pageIcon.picType = jo.optInt("picType");
					pageIcon.level = jo.optString("level");
					// True for a boolean true or any nonzero int, so 2 gives true, whereas
					// isFavorite below is true only for exactly 1.
					pageIcon.isShowBtnVisiable = jo.optBoolean("isShowBtnVisiable") || jo.optInt("isShowBtnVisiable") != 0;
					pageIcon.colum = jo.optInt("colum");
					pageIcon.isShowName = jo.optInt("isShowName") == 0 ? false : true;
					pageIcon.pageLine = jo.optInt("pageLine");
					// "position" is preferred; transLabel2Str writes "postion", which is read here
					// when "position" is absent.
					pageIcon.postion = jo.has("position") ? jo.optInt("position") : jo.optInt("postion");
					pageIcon.shopAndSetting = jo.optInt("shopAndSetting");
					pageIcon.isFavorite = jo.optBoolean("isFavorite") || jo.optInt("isFavorite") == 1;
					pageIcon.desc = jo.optString("desc"); 
					pageIcon.status = jo.optInt("status");
					
					temp.add(pageIcon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return temp;
		}
	}
	
	/**
	 * 解析配置文件
	 * @param jsonList
	 * @return
	 */
	private static List DataJsonParseStaticPageIconList(List jsonList,Context mContext,String level) {
		if (jsonList == null) {
			return null;
		}else{
			List<PageIcon> temp = new ArrayList<PageIcon>();
			for (int i = 0; i < jsonList.size(); i++) {
				String txt = (String) jsonList.get(i);
				JSONObject jo;
				try {
					jo = new JSONObject(txt);
					
					PageIcon pageIcon = new PageIcon();
					pageIcon.faceName = jo.optString("faceName");
					pageIcon.fromType = jo.optInt("fromType");
					pageIcon.picType = jo.optInt("picType");
					pageIcon.sub = jo.optInt("sub");
					pageIcon.type = jo.optInt("type");
					pageIcon.payCoins = jo.optInt("payCoins");
					
					String folderPath = "";
					// picType is compared against the enum ordinal, so config integers must follow
					// the declaration order of PageIcon.PicType; any value other than STATIC goes
					// to the ani folder.
					if(pageIcon.picType == PageIcon.PicType.STATIC.ordinal()){
						/*
						 * 静态
						 */
						folderPath = "face/static/"+level +"/";
					}else{
						/*
						 * 动画
						 */
						folderPath =  "face/ani/" + level +"/";
					}
					
					// fromType picks the base of the path. For level face_base, a STATIC icon from
					// ASSERT with path a.png becomes face/static/face_base/a.png, relative to the
					// assets. SD puts root_path in front of that, and DRAWABLE uses iconPath in
					// place of the folder; any other value leaves path unset.
					if(pageIcon.fromType == PageIcon.FromType.SD.ordinal()){
					
						/*
						 * 从本机加载的素材库
						 */
						pageIcon.path = root_path + folderPath + jo.optString("path");
					}else if(pageIcon.fromType == PageIcon.FromType.ASSERT.ordinal()){
						/*
						 * 从asset文件加载的素材库
						 */
						pageIcon.path = folderPath +  jo.optString("path");
					}else if(pageIcon.fromType == PageIcon.FromType.DRAWABLE.ordinal()){
						/*
						 * 从drawable文件加载的素材库
						 */
						pageIcon.path = iconPath +  jo.optString("path");
					}
					
					// Level comes from the caller, unlike the animation parser, which reads it
					// from each line's JSON.
					pageIcon.level = level;
					
					pageIcon.mContext = mContext;
					
					temp.add(pageIcon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return temp;
		}
	}
	
	/**
	 * 解析动画配置文件
	 * @param jsonList
	 * @return
	 */
	private static List DataParseJsonAniIconList(List jsonList,Context mContext) {
		if (jsonList == null) {
			return null;
		}else{
			List temp = new ArrayList();
			for (int i = 0; i < jsonList.size(); i++) {
				String txt = (String) jsonList.get(i);
				JSONObject jo;
				try {
					jo = new JSONObject(txt);
					
					PageIcon pageIcon = new PageIcon();
					pageIcon.faceName = jo.optString("faceName");
					pageIcon.fromType = jo.optInt("fromType");
					pageIcon.level = jo.optString("level");
					// With iconPath face/ani/1/, path smile, gifpath s.gif and index i.png,
					// gifPath becomes face/ani/1/smile/s.gif and path becomes
					// face/ani/1/smile/i.png; File.separator and the literal slash are the same on
					// Android.
					pageIcon.gifPath = iconPath+jo.optString("path")+File.separator+jo.optString("gifpath");
					pageIcon.path = iconPath+jo.optString("path")+"/"+jo.optString("index");
					pageIcon.mContext = mContext;
					
					
					temp.add(pageIcon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return temp;
		}
	}
	/**
	 * 
	 * @Description 将基础表情素材从assert拷贝到sdcard
	 * @param mContext
	 * @param handler 接收拷贝进度的消息
	 * @param bean
	 */
	public static void downCanon( Context mContext,Handler handler,LableBean bean){
		// Reads the base static config from the assets and copies every file it lists under
		// root_path plus face/static/ plus the bean's level, blocking until done.
		List mEmojiFile = getEmojiFile(mContext, "face/static/face_base/config.ini");
		copyAssert2SdCCard(mContext, mEmojiFile, "face/static/face_base/" , root_path+"face/static/", handler,bean);
		
	}

	
	/**
	 * 
	 * @Description 获取动画表情包 ,从sdcard中读取,
	 * sdcard中没有配置文件时先从assert拷贝
	 * @param mContext
	 * @return
	 */
	public static List getAniFaceTextBySdcard(Context mContext,int level) {
		// The local config sits under face/anim/ while the asset fallback is read from face/ani/;
		// iconPath points at the local folder, so animation paths resolve on the sdcard.
		String configPath = root_path+"face/anim/"+level+"/"+"config.ini";
		iconPath = root_path+"face/anim/"+level+"/";
		List emojiFileFromSdcard = getEmojiFileFromSdcard(configPath);
		// Only a missing file triggers the copy. If the asset is missing too, writeFile2Sdcard
		// returns false and the parser receives null.
		if(emojiFileFromSdcard==null){
			boolean copyFile = writeFile2Sdcard(configPath, getEmojiFile(mContext, "face/ani/"+level+"/"+"config.ini"), true);
			if(copyFile){
				emojiFileFromSdcard = getEmojiFileFromSdcard(configPath);
			}
		} 
		return DataParseJsonAniIconList(emojiFileFromSdcard,mContext);
	}
	
	
	/**
	 * 
	 * @Description 获取动画表情包 ,从assert中读取文件
	 * @param mContext
	 * @return
	 */
	public static List getAniFaceTextByAssert(Context mContext,String level) {
		// Paths built from this prefix are asset-relative, so they open through the AssetManager,
		// not as files.
		iconPath = "face/ani/" +level + "/";
		return DataParseJsonAniIconList(getEmojiFile(mContext, "face/ani/"+level+"/"+"config.ini"),mContext);
	}

	

	/**
	 * 
	 * @Description  获取按钮配置文件 ,
	 * @param mContext
	 * @return
	 */
	public static List getBtnData(Context mContext, String levelName) {
		// Parses the asset as comma-separated lines, whereas getBtnDataByAssert parses the same
		// asset as JSON lines.
		List emojiFile = getEmojiFile(mContext, "face/label/"+levelName);
		return DataParseBtnConfigList(emojiFile, mContext, levelName);
	}

	
	/**
	 * 
	 * @Description  获取按钮配置文件 ,
	 * @param mContext
	 * @return
	 */
	public static List getBtnDataByAssert(Context mContext, String levelName) {
		List emojiFile = getEmojiFile(mContext, "face/label/"+levelName);
		return DataParseJsonList(emojiFile, mContext, levelName);
	}
	
	/**
	 * 
	 * @Description  获取按钮配置文件 ,
	 * @param mContext
	 * @return
	 */
	public static List getBtnDataBySdcard(Context mContext, String levelName) {
		String configPath = root_path+"face/label/"+levelName;
		List emojiFileFromSdcard = getEmojiFileFromSdcard(configPath);
		// An empty local file is treated like a missing one and refilled from the asset; with
		// append true, the asset lines go onto that empty file.
		if(emojiFileFromSdcard==null || emojiFileFromSdcard.size() == 0){
			boolean copyFile = writeFile2Sdcard(configPath, getEmojiFile(mContext, "face/label/"+levelName), true);
			if(copyFile){
				emojiFileFromSdcard = getEmojiFileFromSdcard(configPath);
			}
		} 
		return DataParseJsonList(emojiFileFromSdcard, mContext, levelName);
	}

	
	/**
	 * 
	 * @Description 按行读取assert中的emoji配置文件 ,
	 * @param mContext 
	 * @param filelocation assert中的文件路径
	 * @return 文件内容的行集合,读取失败时为null
	 */
	public static List getEmojiFile(Context mContext,String filelocation){
		// Returns every line without terminators, read as UTF-8. A missing asset or read error is
		// logged and gives null, while an empty asset gives an empty list.
		try {
			List temp = new ArrayList();
			InputStream is = mContext.getResources().getAssets().open(filelocation);
			BufferedReader reader = new BufferedReader( new InputStreamReader(is, "UTF-8"));
			try {
				String line = reader.readLine();
				while (line != null) {
					temp.add(line);
					line = reader.readLine();
				}
			} finally {
				// Closing the reader also closes the asset stream beneath it.
				reader.close();
			}
			return temp;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	

	/**
	 * 
	 * @Description 将assert中的文件拷贝到sdcard ,
	 * @param context 
	 * @param sdPath 目标文件路径
	 * @param assertPath assert中的文件路径
	 */
	public static void writeFileToSdPathFromAssets(Context context,String sdPath ,String assertPath){
	    // Copies in 1 KB chunks and creates missing parent folders. Any failure is only logged, so
	    // the caller cannot tell whether the file was written, and a partial file may remain.
	    InputStream is = null;
		FileOutputStream out = null;

		try {
			is = context.getAssets().open(assertPath);
			File file = new File(sdPath);
			// 判断sd卡上的文件夹是否存在
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int temp = -1;
			while ((temp = is.read(buffer)) != -1) {
				out.write(buffer, 0, temp);
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 
	 * @Description emoji文件拷贝到sdcard ,每次自动创建需要用到的文件夹,
	 * 通过handler发送开始(0)、进度(1)、完成(2)和失败(3)消息
	 * 
	 * @param mContext 
	 * @param mEmojiFile 配置文件的行集合
	 * @param filelocation 数据来源的assert文件夹
	 * @param levelName 数据转移到的sdcard文件夹
	 * @param handler
	 * @param labelBean
	 */
	public static void copyAssert2SdCCard(Context mContext,List mEmojiFile ,String filelocation,String levelName ,Handler handler,LableBean labelBean){
		System.currentTimeMillis();
		// Each config line is rewritten with fromType set to 2, and lines that are not JSON are
		// dropped. This rewritten list is both what becomes the local config and what drives the
		// copy loop.
		List fileList = modifyFileConfig(mEmojiFile);
		AssetManager assertManager = mContext.getAssets();
		{
			Message obtain = Message.obtain();
			obtain.what=0;
			obtain.obj =  labelBean;
			// arg1 carries the number of entries, so the receiver can size its progress; progress
			// messages later carry the 0-based index.
			obtain.arg1 = fileList.size();
			handler.sendMessage(obtain);
		}
		// Paths are plain concatenation; downCanon gives root_path + face/static/ + level +
		// config.ini, so level must end with a separator to land in its own folder.
		String configFilePath = levelName+labelBean.level+"config.ini";
		// An existing config is left as it is, so a rerun keeps the config from the first copy.
		if(!isFileExists(configFilePath)){
			/*
			 * 先创建配置文件
			 */
			writeFile2Sdcard(configFilePath, fileList, true);
		}
		for (int i = 0; i < fileList.size(); i++) {
			{
				Message obtain = Message.obtain();
				obtain.what=1;
				obtain.arg1 = i;
				obtain.obj =  labelBean;
				handler.sendMessage(obtain);
			}
			InputStream is = null;
			FileOutputStream out = null;
			try {
				String picPath = (String) fileList.get(i);
				JSONObject jso = new JSONObject(picPath);
				String path = jso.optString("path");
				String tempPath = levelName+labelBean.level+path;
				File destFile = new File(tempPath);
				// Files already present are skipped, so an interrupted copy can resume. The
				// continue still runs the finally block, so skipped entries also get the 50 ms
				// pause.
				if (isFileExists(tempPath)) {
					continue;
				}
				is = assertManager.open(filelocation + path);
				
				// 判断sd卡上的文件夹是否存在
				if (!destFile.getParentFile().exists()) {
					destFile.getParentFile().mkdirs();
				}
				out = new FileOutputStream(destFile);
				byte[] buffer = new byte[1024];
				int temp = -1;
				while ((temp = is.read(buffer)) != -1) {
					out.write(buffer, 0, temp);
				}
				out.flush();
			} catch (Exception e) {
				// A failed entry sends its own failure message, but the loop goes on to the next
				// entry, and the completion message at the end is sent regardless.
				e.printStackTrace();
				{
					Message obtain = Message.obtain();
					obtain.what=3;
					obtain.obj =  labelBean;
					handler.sendMessage(obtain);
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// SystemClock.sleep blocks the calling thread, so n entries take at least n × 50
				// ms and this method must not run on the main thread.
				SystemClock.sleep(50);
			}
		}
		Message message = Message.obtain();
		message.what=2;
		message.obj =  labelBean;
		handler.sendMessage(message);
	}
	
	/**
	 * 
	 * @Description 获取静态表情包 ,从sdcard中读取,
	 * sdcard中没有配置文件时先从assert拷贝
	 * @param mContext
	 */
	public static List getStaticFaceTextBySdcard(Context mContext,String name) {
		String configPath = root_path+"face/static/"+name+"/"+"config.ini";
		// iconPath points at the local folder, so DRAWABLE entries resolve on the sdcard; fallback
		// is the same as the animation getter, but with face/static/ for both copies.
		iconPath = root_path+"face/static/"+name+"/";
		List emojiFileFromSdcard = getEmojiFileFromSdcard(configPath);
		if(emojiFileFromSdcard==null){
			boolean copyFile = writeFile2Sdcard(configPath, getEmojiFile(mContext, "face/static/"+name+"/"+"config.ini"), true);
			if(copyFile){
				emojiFileFromSdcard = getEmojiFileFromSdcard(configPath);
			}
		} 
		return DataJsonParseStaticPageIconList(emojiFileFromSdcard,mContext,name);
	}
	
	
	/**
	 * 
	 * @Description 获取静态表情包 ,从assert中读取
	 * @param mContext
	 * @return
	 */
	public static List getStaticFaceTextByAssert(Context mContext,String name) {
		iconPath = "face/static/" + name + "/";
		return DataJsonParseStaticPageIconList(getEmojiFile(mContext, "face/static/"+name+"/"+"config.ini"),mContext,name);
	}
	
	/**
	 * 
	 * @Description 按行读取sdcard中的emoji配置文件 ,
	 * @param filelocation 文件路径
	 * @return 文件内容的行集合,文件不存在或读取失败时为null
	 */
	public static List getEmojiFileFromSdcard(String filelocation){
		File configFromSd = new File(filelocation);
		// A missing file gives null, while an existing empty file gives an empty list; callers
		// differ in whether they treat the latter as missing.
		if(configFromSd==null ||!configFromSd.exists()){
			return null;
		}
		List temp = new ArrayList();
		
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		try {
			inputStreamReader = new InputStreamReader(new FileInputStream(configFromSd), "UTF-8");
			reader = new BufferedReader( inputStreamReader);
			String line = reader.readLine();
			while (line != null) {
				temp.add(line);
				line = reader.readLine();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Any read failure throws away the lines read so far and returns null, the same as a
			// missing file.
			temp = null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			temp = null;
		} catch (IOException e) {
			e.printStackTrace();
			temp = null;
		} finally{
			if(inputStreamReader!=null){
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return temp;
	}
	/**
	 * Joins the lines with CRLF and adds no trailing break, so [a, b] gives a\r\nb. Returns false
	 * without touching disk for a null or empty list, and false after an IOException. With append
	 * true, lines follow any existing content with no break between, which is why
	 * reWriteBtnDataBySdCard deletes the file first.
	 */
	public static boolean writeFile2Sdcard(String path, List fileList,boolean append) {
		int num = 0;
		FileWriter fw = null;
		boolean success = true;
		if(fileList==null || fileList.size()<1){
			return false;
		}
		// FileWriter cannot create missing folders, so the folder and an empty file are created
		// before it opens the path.
		mkDirs(path);
		try {
			fw = new FileWriter(path, append);
			Iterator iterator = fileList.iterator();
			while (iterator.hasNext()) {
				String string = (String) iterator.next();
				if (num > 0) {
					fw.write("\r\n");
				}
				fw.write(string);
				num++;
			}
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}finally{
			if(fw!=null){
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}
	
	
	
	/*
	 * 返回配置项中在指定文件夹下还不存在的文件路径
	 * @param checkList
	 * @param fromPath
	 * @return
	 */
	private static List isFileExists(List checkList, String fromPath) {
		List strabc = new ArrayList();
		for (int i = 0; i < checkList.size(); i++) {
			String defaultObjext = "";
			JSONObject json;
			try {
				json = new JSONObject((String) checkList.get(i));
				defaultObjext = fromPath+json.opt("path");
				File f = new File(defaultObjext);
				if (!f.exists()) {
					strabc.add(defaultObjext);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return strabc;
	}
	
	/**
	 * Returns a re-serialized copy of each JSON line with fromType forced to 2 and drops lines
	 * that fail to parse.
	 */
	private static List modifyFileConfig(List copyList) {
		List strabc = new ArrayList();
		for (int i = 0; i < copyList.size(); i++) {
			JSONObject json;
			try {
				json = new JSONObject((String) copyList.get(i));
				json.put("fromType", 2);
				strabc.add(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return strabc;
	}
	
	private static boolean isFileExists(String path) {
		File f = new File(path);
		return f.exists();
	}
	
	
	/**
	 * An existing file is left untouched; only a missing folder or file is created.
	 */
	private static void mkDirs(String filePath) {
		String folderName = getFolderName(filePath);
		File folder = new File(folderName);  
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
	}

	/**
	 * Returns everything before the last separator: /sd/face/x.ini gives /sd/face and x.ini gives
	 * an empty string. Null or blank input is returned unchanged.
	 */
	public static String getFolderName(String filePath) {
		if(filePath == null || filePath.trim().length() == 0) {
			return filePath;
		}
		int filePosi = filePath.lastIndexOf( File.separator );
		return (filePosi == -1) ? "" : filePath.substring( 0 , filePosi );
	}
	

	/**
	 * Replaces the label config with the list. If the file is absent, is not a regular file, or
	 * cannot be deleted, nothing is written and false is returned.
	 */
	public static boolean reWriteBtnDataBySdCard(List fileList,String name) {
		String configPath = root_path+"face/label/"+name;
		File configFile = new File(configPath);
		boolean delete = false;
		if(configFile!=null && configFile.exists()){
			if(configFile.isFile()){
				delete = configFile.delete();
			}
		}
		return delete?writeFile2Sdcard(configPath, fileList, true):false;
	}
	
	/**
	 * Produces one JSON line in the form DataParseJsonList reads. isShowName is stored as 1 or 0
	 * because the parser reads it as an int, while the two other flags stay booleans, which the
	 * parser also accepts; max and progress are written but that parser never reads them.
	 */
	public static String transLabel2Str(LableBean labelBean) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("name", labelBean.name);
			jo.put("fromType", labelBean.fromType);
			jo.put("picType", labelBean.picType);
			jo.put("level", labelBean.level);
			jo.put("isShowBtnVisiable", labelBean.isShowBtnVisiable);
			jo.put("colum", labelBean.colum);
			jo.put("isShowName", labelBean.isShowName ? 1:0 );
			jo.put("pageLine", labelBean.pageLine);
			jo.put("postion", labelBean.postion);
			jo.put("desc", labelBean.desc);
			jo.put("shopAndSetting", labelBean.shopAndSetting);
			jo.put("isFavorite", labelBean.isFavorite);
			jo.put("status", labelBean.status);
			jo.put("max", labelBean.max);
			jo.put("progress", labelBean.progress);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
}
