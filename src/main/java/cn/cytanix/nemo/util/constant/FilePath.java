/*
 * Builds absolute path strings for the app's storage areas under ROOT_PATH, creating each
 * directory on request through getDictionaryPath. Per-account directories insert the current
 * account code from BaseApp, and the message media directory comes from the transmiter's
 * engineGetPath(0) instead of ROOT_PATH. Album file names join the MD5 of the source file name
 * with its last-modified time, so the same name and timestamp always give the same path. Camera
 * names use the current time key from DateUtil.
 */
package cn.cytanix.nemo.util.constant;

import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.MD5Util;
import cn.cytanix.nemo.util.base.BaseApp;

import java.io.File;

public class FilePath {
	
	public static final String ROOT_PATH = VariableConstant.ROOT_PATH;

	public static String getAccountPath() {
		// The account code is read on every call, so the path follows whichever account is
		// current, and that account's directory is created if missing.
		return getDictionaryPath(ROOT_PATH + "account" + File.separator + BaseApp.getApplication().getAccountCode() + File.separator );
	}
	
	public static String getAwardsPhotoPath(){
		return getDictionaryPath(ROOT_PATH + "awards" + File.separator);
	}
	
	public static String getChatPhotoPath() {
		return getDictionaryPath(ROOT_PATH + "chat" + File.separator);
	}
	
	/**
	 * Creates the directory and any missing parents when absent; the result of mkdirs is not read,
	 * and the argument is returned unchanged, ending in File.separator as every caller passes it.
	 */
	@SuppressWarnings("all")
	private static String getDictionaryPath(String path) {
		File file = new File(path);
		if(!file.exists())
			file.mkdirs();
		return path;
	}
	
	public static String getDocumentPath() {
		return getDictionaryPath(ROOT_PATH +  "save" + File.separator + "document" + File.separator);
	}
	
	public static String getDownloadPath() {
		return getDictionaryPath(ROOT_PATH + "download" + File.separator);
	}
	
	public static String getEmojiPath() {
		return getDictionaryPath(ROOT_PATH + "emoji" + File.separator);
	}
	
	public static String getImagePath() {
		return getDictionaryPath(ROOT_PATH +  "save" + File.separator + "image" + File.separator);
	}

	public static String getLogPath() {
		return getDictionaryPath(ROOT_PATH + "account" + File.separator + BaseApp.getApplication().getAccountCode() + File.separator + "log" + File.separator);
	}


	public static String getMessageMediaDir() {
		// engineGetPath(0) supplies the base, and a separator is appended; the message path
		// methods below add the account code and a suffix to this directory with no further
		// separator.
		return getDictionaryPath(BaseApp.getApplication().getTransmiter().engineGetPath(0) + File.separator);
	}

	/**
	 * The account code and suffix are joined directly, e.g. code "a1" ends the path in "a1raw",
	 * and this final path is not itself created as a directory.
	 */
	public static String getMessageRawPath(String accountCode) {
		StringBuilder sb = new StringBuilder();
		sb.append(getMessageMediaDir());
		sb.append(accountCode);
		sb.append("raw");
		return sb.toString();
	}

	public static String getMessageScreenPath(String accountCode) {
		StringBuilder sb = new StringBuilder();
		sb.append(getMessageMediaDir());
		sb.append(accountCode);
		sb.append("media");
		return sb.toString();
	}

	public static String getMessageThumbPath(String accountCode) {
		StringBuilder sb = new StringBuilder();
		sb.append(getMessageMediaDir());
		sb.append(accountCode);
		sb.append("thumb");
		return sb.toString();
	}

	private static String getPhotoAlbumRawDir() {
		return getDictionaryPath(ROOT_PATH + "album" + File.separator + "raw" + File.separator);
	}
	
	public static String getPhotoAlbumRawPath(String filePath) {
		File file = new File(filePath);
		// File.lastModified() gives 0 for a missing file, so a name ending in "_0" is still built;
		// only the directory part is created.
		long lastModified = file.lastModified();
		StringBuilder sb = new StringBuilder();
		sb.append(getPhotoAlbumRawDir());
		sb.append("cytanix_raw_");
		sb.append(MD5Util.md5(file.getName()));
		sb.append("_");
		sb.append(lastModified);
		return sb.toString();
	}
	
	private static String getPhotoAlbumScreenDir() {
		return getDictionaryPath(ROOT_PATH + "album" + File.separator + "screen" + File.separator);
	}

	public static String getPhotoAlbumScreenPath(String filePath) {
		File file = new File(filePath);
		long lastModified = file.lastModified();
		StringBuilder sb = new StringBuilder();
		sb.append(getPhotoAlbumScreenDir());
		sb.append("cytanix_screen_");
		sb.append(MD5Util.md5(file.getName()));
		sb.append("_");
		sb.append(lastModified);
		return sb.toString();
	}
	
	private static String getPhotoAlbumThumbnailDir() {
		return getDictionaryPath(ROOT_PATH + "album" + File.separator + "thumb" + File.separator);
	}
	
	public static String getPhotoAlbumThumbnailPath(String filePath) {
		File file = new File(filePath);
		long lastModified = file.lastModified();
		StringBuilder sb = new StringBuilder();
		sb.append(getPhotoAlbumThumbnailDir());
		sb.append("cytanix_thumbnal_");
		sb.append(MD5Util.md5(file.getName()));
		sb.append("_");
		sb.append(lastModified);
		return sb.toString();
	}
	
	private static String getPictureCameraDir() {
		return getDictionaryPath(ROOT_PATH + "album" + File.separator + "camera" + File.separator);
	}
	
	/**
	 * No extension is appended, and two calls that get the same key from
	 * DateUtil.getNowtimeKeyStr() give the same path.
	 */
	public static String getPictureCameraPath() {
		StringBuilder sb = new StringBuilder();
		sb.append(getPictureCameraDir());
		sb.append("cytanix_photo_");
		sb.append(DateUtil.getNowtimeKeyStr());
		return sb.toString();
	}
	
	public static String getQRPath() {
		return getDictionaryPath(ROOT_PATH + "account" + File.separator + BaseApp.getApplication().getAccountCode() + File.separator + "qr" + File.separator);
	}
	
	public static String getReportPath() {
		return getDictionaryPath(ROOT_PATH + "account" + File.separator + BaseApp.getApplication().getAccountCode() + File.separator + "report" + File.separator);
	}
	
	public static String getTempPath() {
		return getDictionaryPath(ROOT_PATH + "temp" + File.separator);
	}
	
	public static String getVideoPath() {
		return getDictionaryPath(ROOT_PATH +  "save" + File.separator + "video" + File.separator);
	}
	
	public static boolean isPhotoAlbumPath(String imagePath) {
		// Prefix test on ROOT_PATH + "album", so paths in the album raw, screen, thumb and camera
		// directories all match; null gives false.
		return imagePath != null && imagePath.startsWith(ROOT_PATH + "album");
	}
}
