/*
 * Static helpers for an Android app: network and screen queries, dp/sp/px conversion, string width
 * measuring that counts ASCII as half width, packing a version into three bytes, file deletion and
 * MD5 hashing, byte-array packing, pinyin initials and a shared double-click timer. Most of the
 * code turns Unix seconds or "yyyy-MM-dd HH:mm:ss" strings into display text. The relative
 * formatters parse local midnight of the current day and measure the gap back to the given moment,
 * so "today" means strictly after that midnight. Several seconds-based formatters first call
 * timestampToDateTime and then parse its output again. Every SimpleDateFormat is created inside
 * the method that uses it, so no formatter instance is shared between threads, and the only
 * mutable static state declared here is lastClickTime, which isDoubleClick reads and writes.
 */
package com.cytanix.util.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.StringRes;
import com.cytanix.util.data.SettingsStore;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * The annotation silences deprecation warnings for the whole class, which uses
 * Display.getWidth/getHeight, Date.getHours/setHours, StatFs block counts, NetworkInfo and
 * TelephonyManager.getDeviceId.
 */
@SuppressWarnings("deprecation")
public final class DateUtils extends ByteUtils {

	/** Guards posting circle broadcasts to the adapter's worker thread. */
	public static final Object broadcastLock = new Object();

	/**
	 * Each zero-length array is a distinct object that can serve as a monitor for synchronized
	 * blocks; two callers exclude each other only when they synchronize on the same field.
	 */
	public static final byte[] LOCK = {};
	public static final byte[] lock = {};
	public static final byte[] counterLock = {};
	public static final byte[] dbLock = {};
	public static final byte[] infoLock = {};
	public static final byte[] contentLock = {};
	public static final byte[] recordLock = {};
	public static final byte[] recentLock = {};
	/**
	 * These shared arrays have no elements, so no caller can change their contents; each is still
	 * a separate instance.
	 */
	public static final byte[] EMPTY_BYTES_I = {};
	public static final byte[] EMPTY_BYTES_J = {};
	public static final byte[] EMPTY_BYTES_K = {};
	public static final byte[] EMPTY_BYTES_L = {};
	public static final byte[] EMPTY_BYTES_M = {};
	public static final byte[] EMPTY_BYTES_N = {};
	public static final byte[] EMPTY_BYTES_O = {};
	public static final byte[] EMPTY_BYTES_P = {};
	public static final byte[] EMPTY_BYTES_Q = {};
	public static final byte[] EMPTY_BYTES_R = {};
	public static final byte[] EMPTY_BYTES_S = {};
	public static final byte[] EMPTY_BYTES_T = {};

	/**
	 * Returns true only when an active network exists and its type is Wi-Fi; with no active
	 * network, getActiveNetworkInfo gives null and the result is false.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 得到当前日期的起始时间
	 * 
	 * @return
	 */
	public static int getTodayStartSeconds() {
		// Formatting the current instant as a bare local date and parsing it back with " 00:00:01"
		// appended drops the time of day. At 15:20 local time the result is the Unix second for
		// 00:00:01 of the same local day, one second after midnight. Both formatters use the
		// default time zone. If parsing fails, the current time in seconds is returned instead.
		long time = System.currentTimeMillis();
		int result;
		try {
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			String strTime = formater.format(new Date(time));
			SimpleDateFormat formater2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			strTime += " 00:00:01";
			result = (int) (formater2.parse(strTime).getTime() / 1000);

		} catch (Exception e) {
			result = (int) (System.currentTimeMillis() / 1000);
		}
		return result;
	}

	/***
	 * 将秒时间转换为2014年时间,
	 * 
	 * @param timeSeconds
	 * @return
	 */
	public static int toTimestamp2014(int timeSeconds, int timezone) throws ParseException {
		// Parsing the start of 2014 in GMT gives the epoch millis of that instant, so timeSeconds
		// is read as seconds counted from then, and the result is ordinary Unix seconds. For
		// example, 0 returns the Unix second of that GMT year start. The sum is kept in a long and
		// narrowed to int only at the end.
		String date = "2014";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date offset = format.parse(date + "-01-01 00:00:00");

		long ms = timeSeconds * 1000L + offset.getTime();
		return (int) (ms / 1000);
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// Returns the width in pixels of the default display, read from the WindowManager.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		return display.getWidth();
	}

	/**
	 * 得到当屏幕的高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		// Returns the height in pixels of the default display, the counterpart of getScreenWidth.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		return display.getHeight();
	}
	/**
	 * 根据手机的分辨率将dp 的单位转成为px(像素)
	 * 
	 * @param context
	 *            上下文
	 * @param dp
	 *            需要转换大小(dp为单位)
	 * @return
	 */
	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: at
		// density 1.5, 7dp gives 10.5 + 0.5 = 11px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率将px（像素）的单位转成为dp
	 * 
	 * @param context
	 *            上下文
	 * @param px
	 *            需要转换大小(数值为px单位)
	 * @return
	 */
	public static int px2dp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Divides by the same density and rounds the same way: at density 1.5, 11px gives 7.33 +
		// 0.5 = 7.83, cast to 7dp.
		return (int) (px / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率将sp的单位转成为px
	 * 
	 * @param context
	 *            上下文
	 * @param sp
	 *            需要转换大小(数值为sp单位)
	 * @return
	 */
	public static int sp2px(Context context, float sp) {
		// scaledDensity includes the user's font-size preference, so the same sp value can give
		// more pixels than dp2px would.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * fontScale + 0.5f);
	}

	/**
	 * 按半角字符占0.5、其它字符占1计算宽度，返回宽度达到 maxWidth 时的截取位置
	 */
	public static int getIndexByDisplayWidth(String text, int maxWidth) {
		// Walks the string adding 0.5 for chars 1 to 126 and 1.0 for all others, including '\0'
		// and DEL. Halves add exactly in float, so the equality tests are exact. Hitting maxWidth
		// exactly returns the index after that char. Overshooting by 0.5 means a full-width char
		// crossed the limit, so its own index is returned and it is excluded. With "ab中" and
		// maxWidth 1 the result is 2; with "a中" it is 1. A string that never reaches the limit
		// falls through to return maxWidth.
		float width = 0.0f;
		int index;
		for (index = 0; index < text.length(); index++) {
			char c = text.charAt(index);
			if (c > '\0' && c < '\u007f') {
				width = (float) (width + 0.5);
			} else {
				width += 1.0f;
			}
			if (width == maxWidth) {
				return index + 1;
			}
			if (width == maxWidth + 0.5) {
				return index;
			}
		}
		return maxWidth;
	}

	/**
	 * 同上，按四舍五入后的宽度比较；未截断时返回负的宽度
	 */
	public static int getIndexByRoundedWidth(String text, int maxWidth) {
		// Compares the width after Math.round, which rounds halves up, so one ASCII char (0.5)
		// already counts as 1. A positive result is the cut index. A negative result means no cut
		// is needed and its size is the rounded width, or maxWidth when the limit is hit on the
		// final char. For "ab" with maxWidth 3 the loop ends at width 1.0 and returns -1.
		int length = text.length();
		float width = 0.0f;
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (c > '\0' && c < '\u007f') {
				width = (float) (width + 0.5);
			} else {
				width += 1.0f;
			}
			if (Math.round(width) == maxWidth) {
				return i + 1 < length ? i + 1 : -maxWidth;
			}
		}
		return -Math.round(width);
	}

	/**
	 * 半角字符占0.5、其它字符占1，计算字符串显示宽度
	 */
	public static int getDisplayWidth(String text) {
		// Uses the same 0.5/1.0 weights as the methods above and rounds the total half up, so
		// "abc" (1.5) gives 2 and "中a" (1.5) also gives 2.
		float width = 0.0f;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c > '\0' && c < '\u007f') {
				width = (float) (width + 0.5);
			} else {
				width += 1.0f;
			}
		}
		return Math.round(width);
	}

	/**
	 * 字节数超过120时截断字符串
	 */
	public static String truncateBytes(String text, int length, int ignored) {
		// A null input becomes an empty string. Strings that encode to at most 120 bytes in the
		// platform default charset come back unchanged.
		if (text == null) {
			text = "";
		} else {
			byte[] bytes = text.getBytes();
			if (120 < bytes.length) {
				// Decodes the two bytes at offsets 119 and 120. When they form exactly one char
				// that occurs in text, the cut is at 119 bytes; otherwise it is at the caller's
				// length, which must not exceed the byte count.
				String tail = new String(bytes, 119, 2);
				int cut = tail.length() == 1 && text.contains(tail) ? 119 : length;
				text = new String(bytes, 0, cut);
			}
		}
		return text;
	}

	public static int resolveColorValue(Context context, int color) {
		// The branch depends on whether SettingsStore.getLastTime(context, 43L) is positive. If it
		// is, the low 24 bits are kept; if not, the value is shifted right 8 bits and the low 16
		// bits are kept. For example, 0x12345678 gives 0x345678 or 0x3456.
		final boolean isAlpha = SettingsStore.getLastTime(context, 43L) > 0;

		return isAlpha ? toRgbWithoutAlpha(color) : color >> 8 & 0xffff;
	}
	
	public static int toRgbWithoutAlpha(int color) {
		// Clears the top byte, for example turning 0xFF112233 into 0x112233.
		return color & 0xffffff;
	}

	/**
	 * 将版本号转为 x.y.z 形式
	 */
	public static String versionCodeToName(int version) {
		// Reads the three low bytes as major, minor and patch and ignores the top byte, so
		// 0x010203 gives "1.2.3". This is the reverse of parseVersionCode when every part is
		// between 0 and 255.
		String major = (version >> 16 & 0xff) + ".";
		String minor = major + (version >> 8 & 0xff) + ".";
		return minor + (version & 0xff);
	}

	public static String formatVersion(Context context, int version) {
		String result;
		// Uses the same SettingsStore check as resolveColorValue. When it is positive the full
		// "x.y.z" is returned; otherwise only "x.y", so 0x010203 gives "1.2".
		if (SettingsStore.getLastTime(context, 43L) > 0) {
			result = versionCodeToName(version);
		} else {
			String major = (version >> 16 & 0xff) + ".";
			result = major + (version >> 8 & 0xff);
		}
		return result;
	}

	public static String intToIp(int ip) {
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	public static String getDeviceId(Context context) {
		String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// A null device id is returned as an empty string so callers never see null.
		return deviceId == null ? "" : deviceId;
	}
	
	public static boolean showImageOrDefault(Context context, ImageView imageView, String path) {
		File file = new File(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// An inSampleSize of 1 means no downsampling. These options are passed only to the decode
		// of the default resource; the file decode uses default options.
		options.inSampleSize = 1;
		Bitmap bm;
		if (!file.exists()) {
			
			// When the file is missing, the default drawable is decoded instead, so a view still
			// gets an image for a bad path.
			bm = BitmapFactory.decodeResource(context.getResources(), DrawableRes.defaultImage, options);
		} else {
			
			bm = BitmapFactory.decodeFile(path);
		}
		boolean imgSetOk = true;
		// A null bitmap means the file or resource could not be decoded; the view is then left
		// untouched and false is returned.
		if (bm == null) {
			
			imgSetOk = false;
		} else {

			// The decoded bitmap goes through BitmapUtil.roundCorners with 5 before it is shown.
			imageView.setImageBitmap(BitmapUtil.roundCorners(bm, 5));
		}
		
		return imgSetOk;
	}

	/**
	 * Unlike showImageOrDefault there is no fallback image: a missing or undecodable file returns
	 * false and leaves the view as it was.
	 */
	public static boolean showLocalImage(ImageView imageView, String path) {
		boolean imageSetOk = false;
		File file = new File(path);
		if (file.exists()) {
			Bitmap bm = BitmapFactory.decodeFile(path);
			if (bm != null) {
				imageSetOk = true;

				imageView.setImageBitmap(BitmapUtil.roundCorners(bm, 5));
			}
		}
		return imageSetOk;
	}

	/***
	 * DateUtils.formatDateTime(Context context,long millis,int flags); 交由系统自行处理时间格式
	 * @param context
	 * @param timestamp
	 * @return
	 */
	public static String formatChatTime(Context context, int timestamp) {
		String date = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			Date old = new Date(timestamp * 1000L);
			Date curDate = new Date();
			String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(curDate) + " 00:00:00";
			// The gap is local midnight today minus the message time. A negative gap means the
			// message is after midnight, and future times land there too. A gap under one day
			// means yesterday, and under two days the day before. A message at 23:00 the previous
			// evening gives a 1-hour gap and shows the yesterday label plus "23:00". A message at
			// exactly midnight gives a gap of 0, which counts as yesterday.
			long gap = sdf.parse(todayDate).getTime() - old.getTime();
			String tag = "";
			if (gap < 0) {
				tag = context.getString(StringRes.today);
			} else if (gap < 24 * 60 * 60 * 1000) {
				tag = context.getString(StringRes.yesterday);
			} else if (gap < 2 * 24 * 60 * 60 * 1000) {
				tag = context.getString(StringRes.dayBeforeYesterday);
			}

			if (!tag.equals("")) {
				date = android.text.format.DateUtils.formatDateTime(context, old.getTime(),
						android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_24HOUR);
				// Only today's label is left off, so a message from today shows just its 24-hour
				// time.
				if (!tag.equals(context.getString(StringRes.today))) {

					date = tag + date;
				}

			} else {
				// 2592000 is the number of seconds in 30 days. Older messages within 30 days
				// before midnight show a date without the year, and anything older adds the year.
				int days = (int) (gap / 2592000 / 1000);
				if (days == 0) {
					date = android.text.format.DateUtils.formatDateTime(context, old.getTime(),
							android.text.format.DateUtils.FORMAT_SHOW_DATE);
				} else {

					date = android.text.format.DateUtils.formatDateTime(context, old.getTime(),
							android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR);
				}
			}
		} catch (Exception e) {

			String string = "Exception:" + e;
			// Any parse or resource failure yields an empty string rather than an exception.
			date = "";

		}

		return date;
	}

	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context) {

		// Reads versionName and packs it with parseVersionCode. The result is -1 when the package
		// lookup fails, the name is null, or the name lacks three numeric dot-separated parts,
		// because parseVersionCode's exceptions are caught here.
		int versionCode = -1;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String versionName = pi.versionName;
			versionCode = parseVersionCode(versionName);

		} catch (Exception e) {
		}
		return versionCode;

	}

	/**
	 * 获取版本名字
	 * @return 当前应用的版本名
	 */
	public static String getVersionName(Context context) {

		// Starts from an empty string, so a failed package lookup returns "" instead of throwing.
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;

		} catch (Exception e) {
		}
		return versionName;

	}

	/**
	 * 规范版本号：只留 x.y.z 三个字节（versionCodeToName 的形式），去掉高字节的标记
	 */
	public static int normalizeVersion(int version) {
		// Keeps the three bytes that versionCodeToName prints, so 0x7F010203 becomes 0x010203.
		return version & 0xffffff;
	}

	/**
	 * 将 x.y.z 形式的版本名转为整数版本号
	 */
	public static int parseVersionCode(String versionName) {
		// Splits on literal dots and packs major<<16, minor<<8 and patch: "1.2.3" gives 65536 +
		// 512 + 3 = 66051 (0x010203). Parts after the third are ignored. Fewer than three parts
		// throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
		// NumberFormatException. A part above 255 spills into the next byte, so "1.256.0" packs to
		// the same value as "2.0.0".
		String[] parts = versionName.split("\\.");
		int low = Integer.valueOf(parts[2]).intValue() + (Integer.valueOf(parts[1]).intValue() << 8);
		return (Integer.valueOf(parts[0]).intValue() << 16) + low;
	}
	
	public static String trimVersionToMajorMinor(Context context, String fnVersion) {
		final boolean isAlpha = SettingsStore.getLastTime(context, 43L) > 0;
		
		// When the SettingsStore check is positive the name is returned unchanged; otherwise only
		// the first two parts are kept, so "1.2.3" becomes "1.2". A name with fewer than two parts
		// throws.
		return isAlpha ? fnVersion : fnVersion.split("\\.")[0] + "." + fnVersion.split("\\.")[1];
	}
	
	public static String formatRelativeTime(Context context, String timestamp) {
		String date = "";

		if (timestamp != null && !timestamp.equals("")) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date old = sdf.parse(timestamp);
				Date curDate = new Date();

				// The input is parsed in the default time zone. A gap of zero or less, meaning the
				// same millisecond or a future time, is shown as "just now".
				long gap = curDate.getTime() - old.getTime();
				if (gap <= 0) {
					date = context.getString(StringRes.justNow);// 1分钟内

				} else {
					gap = Math.abs(curDate.getTime() - old.getTime());

					curDate.setHours(23);
					curDate.setMinutes(59);
					curDate.setSeconds(59);

					// Integer division by the length of a day picks the branch for gaps under 24
					// hours. For example, 2h30m gives 2 followed by the hours-ago suffix, and 45
					// minutes gives 45 followed by the minutes-ago suffix.
					if ((int) (gap / 24 / 60 / 60 / 1000) == 0) {

						if (gap < 1000 * 60) {
							date = context.getString(StringRes.justNow);// 1分钟内

						} else if (gap < 1000 * 60 * 60) {
							date = (int) (gap / 1000 / 60) + context.getString(StringRes.minutesAgo);// 1小时内

						} else {
							int hour = (int) (gap / 1000 / 60 / 60);
							date = hour + context.getString(StringRes.hoursAgo);
						}
					} else {
						// Gaps of a day or more but under 30 days show "MM-dd HH:mm"; older ones
						// add the year.
						int days = (int) (gap / 2592000 / 1000);
						if (days == 0) {
							date = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH).format(old);
						} else {
							date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(old);
						}
					}
				}

			} catch (ParseException e) {

				String string = "Exception:" + e;

			}

		}

		return date;
	}

	public static long getAvailableSdcardSize() {
		// Reports the bytes available on the primary external storage. Both factors are held as
		// long, so the product does not overflow int on large volumes.
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());

		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();

		return availCount * blockSize;
	}

	/**
	 * A null argument is ignored and a failing close is swallowed, so this never throws
	 * IOException.
	 */
	public static void closeQuietly(RandomAccessFile randomAccessFile) {
		try {
			if (randomAccessFile != null) {
				randomAccessFile.close();
			}
		} catch (IOException e) {

			String string = "Exception:" + e;

		}
	}

	/**
	 * 获取文件MD5
	 * 
	 * @param file
	 * @return
	 */
	public static String getFileMd5(File file) {
		String value = null;
		// Returns null for anything that is not a regular file and for any read or digest failure,
		// since the catch only prints the stack trace.
		if (file.isFile()) {
			MessageDigest digester;
			FileInputStream in = null;
			byte[] buffer = new byte[1024];
			int len;
			try {
				digester = MessageDigest.getInstance("MD5");
				in = new FileInputStream(file);
				// The file is read in 1024-byte chunks and only the len bytes actually read are
				// fed to the digest, so a short final chunk is hashed correctly.
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digester.update(buffer, 0, len);
				}

				in.close();

				// The 16-byte digest becomes 32 lowercase hex chars.
				value = toHexString(digester.digest());

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// This closes the stream when an exception skipped the earlier close; after a
				// normal run it is a second close, which does nothing on a FileInputStream.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return value;
	}

	private static String toHexString(byte[] bytes) {
		char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		char[] chars = new char[bytes.length * 2];
		int index = 0;
		for (byte b : bytes) {
			// The byte is sign-extended to int before the shift, and masking with 0xf keeps only
			// the nibble. For 0xAB, which is -85 as a byte, this gives 'a' then 'b'. The high
			// nibble comes first.
			chars[index++] = digits[b >>> 4 & 0xf];
			chars[index++] = digits[b & 0xf];
		}
		return new String(chars);
	}

	/**
	 * Works like getTodayStartSeconds but for a given Unix second. The value is widened to long
	 * before multiplying by 1000 so large timestamps do not overflow. It returns 00:00:01 local of
	 * that day, or the current time if parsing fails.
	 */
	public static int startOfDayTimestamp(int timestamp) {
		int result;
		long time = timestamp;
		time = time * 1000;
		try {
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			String strTime = formater.format(new Date(time));
			SimpleDateFormat formater2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			strTime += " 00:00:01";
			result = (int) (formater2.parse(strTime).getTime() / 1000);

		} catch (Exception e) {
			result = (int) (System.currentTimeMillis() / 1000);
		}
		return result;
	}
	
	public static boolean fileExists(String path) {
		// Any exception, including the NullPointerException that new File(null) throws, is turned
		// into false.
		try {
			File file = new File(path);
			return file.exists() ? true : false;
		} catch (Exception e) {
		}
		return false;
	}
	
	public static String nullToEmpty(String source) {
		
		return source == null ? "" : source;
	}

	/**
	 * 去掉所有空白字符
	 */
	public static String removeWhitespace(String source) {
		// \s* removes every run of whitespace, and the empty matches it also finds replace
		// nothing. Java's \s covers only ASCII whitespace by default, so the full-width space
		// U+3000 is kept. A null input returns "".
		return source != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(source).replaceAll("") : "";
	}
	
	public static String timestampToDateTime(int timestamp) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		formatter.setTimeZone(Calendar.getInstance().getTimeZone());
		SimpleDateFormat SF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SF.setTimeZone(TimeZone.getTimeZone("GMT"));

		// Parsing 1970-01-01 00:00:00 in GMT yields 0, so millis is simply timestamp * 1000. The
		// formatter then renders it in the device's default zone; in a UTC+8 zone a timestamp of 0
		// prints 08:00:00 on the first day of 1970.
		long millis = timestamp * 1000L + SF.parse("1970" + "-01-01 00:00:00").getTime();

		return formatter.format(millis);
	}

	public static String timestampToDateTimeWithBase(int timestamp, int base) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		formatter.setTimeZone(Calendar.getInstance().getTimeZone());
		SimpleDateFormat SF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SF.setTimeZone(TimeZone.getTimeZone("GMT"));

		// 2013 + base is added as ints before the string concatenation, so base 1 parses the GMT
		// start of 2014. The timestamp is then counted in seconds from that year start.
		long millis = timestamp * 1000L + SF.parse(2013 + base + "-01-01 00:00:00").getTime();

		return formatter.format(millis);
	}
	
	public static long timestampMillisWithBase(int timestamp, int base) throws ParseException {
		SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		localFormat.setTimeZone(Calendar.getInstance().getTimeZone());
		SimpleDateFormat SF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SF.setTimeZone(TimeZone.getTimeZone("GMT"));

		// Returns the same instant as timestampToDateTimeWithBase, as epoch milliseconds instead
		// of a string.
		long millis = timestamp * 1000L + SF.parse(2013 + base + "-01-01 00:00:00").getTime();

		return millis;
	}
	
	public static int yearSince2013(int timestamp) {
		Calendar calendar = Calendar.getInstance();
		// Masking with 0xFFFFFFFFL reads the int as unsigned 32-bit, so values above
		// Integer.MAX_VALUE map to times after 2038 instead of before 1970. The year is taken in
		// the default zone and 2013 is subtracted.
		calendar.setTimeInMillis((timestamp & 0xFFFFFFFFL) * 1000L);
		return calendar.get(Calendar.YEAR) - 2013;
	}

	/**
	 * 判断是否是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// Accepts one or more ASCII digits only. An empty string, a sign or a decimal point gives
		// false, and a null input throws from matcher.
		Pattern pattern = Pattern.compile("[0-9]+");
		if (pattern.matcher(str).matches()) {
			return true;
		} else {
			return false;
		}
	}

	/***
	 * 把Unix时间(秒)转为yyyy-MM-dd HH:mm:ss类型的日期
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String formatLocalDateTime(int timestamp) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		formatter.setTimeZone(Calendar.getInstance().getTimeZone());
		SimpleDateFormat SF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SF.setTimeZone(TimeZone.getTimeZone("GMT"));

		// Because the parsed GMT base is 0, this has the same result as timestampToDateTime.
		long millis = timestamp * 1000L + SF.parse("1970" + "-01-01 00:00:00").getTime();

		return formatter.format(millis);
	}

	/***
	 * 把Unix时间(秒)转为MM-dd的类型日期
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String formatLocalMonthDay(int timestamp) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");

		formatter.setTimeZone(Calendar.getInstance().getTimeZone());
		SimpleDateFormat SF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SF.setTimeZone(TimeZone.getTimeZone("GMT"));

		// Same zero GMT base, but only month and day are printed, in the default zone.
		long millis = timestamp * 1000L + SF.parse("1970" + "-01-01 00:00:00").getTime();

		return formatter.format(millis);
	}

	/**
	 * Takes epoch milliseconds, not seconds like the neighbouring methods.
	 */
	public static String formatMonthDay(long millis) {
		String date = "";
		try {
			SimpleDateFormat formater2 = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
			date = formater2.format(new Date(millis));

		} catch (Exception e) {

			String string = "Exception:" + e;

		}

		return date;
	}

	/****
	 * 将Unix时间(秒)转为 yyyy.MM.dd时间格式
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String formatDotDate(int timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
		// The int is widened by 1000L before the multiply, and the date is printed in the default
		// zone, with zero-padded month and day.
		return formatter.format(timestamp * 1000L);
	}

	/***
	 * 把Unix时间(秒)转为月,日,时:分
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String formatMonthDayHourMinute(int timestamp) {
		String date = "";
		try {
			// Formats to the full pattern and parses it back before printing "MM-dd HH:mm". A
			// ParseException leaves date empty, so the block below is skipped and "" is returned.
			date = timestampToDateTime(timestamp);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		if (date != null && !date.equals("")) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date old = sdf.parse(date);

				SimpleDateFormat formater2 = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
				date = formater2.format(old);

			} catch (Exception e) {

				String string = "Exception:" + e;
				date = "";

			}

		}

		return date;
	}

	/***
	 * 把Unix时间(秒)转为MM-dd HH:mm的类型日期
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String formatShortDateTime(int timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
		// Gives the same "MM-dd HH:mm" text as formatMonthDayHourMinute, formatted directly in the
		// default zone.
		return sdf.format(new Date(timestamp * 1000L));
	}

	/****
	 * 将Unix时间(秒)转为 MM/dd HH:mm时间格式
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String formatSlashDateTime(int timestamp) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");

		formatter.setTimeZone(Calendar.getInstance().getTimeZone());
		SimpleDateFormat SF = new SimpleDateFormat("MM/dd HH:mm");
		SF.setTimeZone(TimeZone.getTimeZone("GMT"));

		// The pattern has no year, so parsing defaults to 1970. parse(String) stops once the
		// pattern is satisfied, so the extra ":00" is ignored and the GMT base is 0. The output is
		// therefore timestamp * 1000 printed as "MM/dd HH:mm" in the default zone.
		long millis = timestamp * 1000L + SF.parse("01/01 00:00:00").getTime();

		return formatter.format(millis);
	}

	/************
	 * 把 yyyy-MM-dd HH:mm:ss 时间字符串转为相对时间，超过一天显示 HH:mm
	 * 
	 * @param timestamp
	 *            时间字符串
	 * @return 时间字符串
	 */
	public static String formatHourMinuteRelative(Context context, String timestamp) {
		String date = "";

		if (timestamp != null && !timestamp.equals("")) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date old = sdf.parse(timestamp);
				Date curDate = new Date();

				// The absolute value treats future and past moments alike, so a time 5 minutes
				// ahead also shows as 5 minutes ago.
				long gap = Math.abs(curDate.getTime() - old.getTime());

				curDate.setHours(23);
				curDate.setMinutes(59);
				curDate.setSeconds(59);

				if ((int) (gap / 24 / 60 / 60 / 1000) == 0) {

					if (gap < 1000 * 60) {
						date = context.getString(StringRes.justNow);// 1分钟内

					} else if (gap < 1000 * 60 * 60) {
						date = (int) (gap / 1000 / 60) + context.getString(StringRes.minutesAgo);// 1小时内

					} else {
						int hour = (int) (gap / 1000 / 60 / 60);
						date = hour + context.getString(StringRes.hoursAgo);
					}
				} else {

					// For gaps of a day or more only "HH:mm" is shown, without any date.
					date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(old);

				}

			} catch (ParseException e) {

				String string = "Exception:" + e;

			}

		}

		return date;
	}

	/**
	 * 把Unix时间(秒)转为相对日期
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String formatTimestampRelative(Context context, int timestamp) {

		String date = "";

		try {
			date = timestampToDateTime(timestamp);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		if (date != null && !date.equals("")) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date old = sdf.parse(date);
				Date curDate = new Date();

				String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(curDate) + " 00:00:00";
				// The result is today's label after local midnight and yesterday's within the 24
				// hours before it. Anything older is a date without the year within 30 days of
				// midnight, or with the year beyond that.
				long gap = sdf.parse(todayDate).getTime() - old.getTime();
				if (gap < 0) {

					date = context.getString(StringRes.today);

				} else if (gap < 24 * 60 * 60 * 1000) {

					date = context.getString(StringRes.yesterday);

				} else {

					int days = (int) (gap / 2592000 / 1000);
					if (days == 0) {
						date = android.text.format.DateUtils.formatDateTime(context, old.getTime(),
								android.text.format.DateUtils.FORMAT_SHOW_DATE);

					} else {

						date = android.text.format.DateUtils.formatDateTime(context, old.getTime(),
								android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR);
					}
				}

			} catch (Exception e) {

				String string = "Exception:" + e;
				date = "";

			}

		}

		return date;
	}

	public static Spannable buildRelativeDateSpan(Context context, String timestamp) {
		Spannable date = null;

		// Returns null for null, empty or unparsable input, unlike the string formatters, which
		// return "".
		if (timestamp != null && !timestamp.equals("")) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date old = sdf.parse(timestamp);
				Date curDate = new Date();

				String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(curDate) + " 00:00:00";
				long gap = sdf.parse(todayDate).getTime() - old.getTime();
				if (gap < 0) {

					String past = context.getString(StringRes.today);
					date = new SpannableString(past);

					// 预览文字，改变大小
					date.setSpan(new RelativeSizeSpan(2.0f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

				} else if (gap < 24 * 60 * 60 * 1000) {

					String before = context.getString(StringRes.yesterday);
					date = new SpannableString(before);

					// 预览文字，改变大小
					date.setSpan(new RelativeSizeSpan(2.0f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

				} else if (gap < 2 * 24 * 60 * 60 * 1000) {

					String after = context.getString(StringRes.dayBeforeYesterday);
					date = new SpannableString(after);

					// 预览文字，改变大小
					date.setSpan(new RelativeSizeSpan(2.0f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

				} else {

					// Older dates put the day before the month, so the two-char span below
					// enlarges the day digits.
					String timeString = new SimpleDateFormat("dd-MM", Locale.ENGLISH).format(old);
					date = new SpannableString(timeString);

					// 预览文字，改变大小
					date.setSpan(new RelativeSizeSpan(2.0f), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

				}

			} catch (Exception e) {

				String string = "Exception:" + e;
				date = null;

			}

		}

		return date;
	}

	/***
	 * 星期几
	 * 
	 * @param time
	 * @return
	 */
	public static int getWeekdayIndex(long time) {
		long millis = time;

		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		// Formatting to a bare date and parsing it back sets the calendar to local midnight of
		// that day. If parsing fails, the calendar keeps the current time.
		String date = formater.format(new Date(millis));

		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(formater.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		boolean sunday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
		boolean monday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
		boolean tuesday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY;

		boolean wednesday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY;
		boolean thursday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY;
		boolean friday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
		boolean saturday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;

		// Sunday maps to 0 and Saturday to 6, which is Calendar.DAY_OF_WEEK minus 1.
		int weekDay = 0;
		if (sunday) {

			weekDay = 0;
		} else if (monday) {

			weekDay = 1;
		} else if (tuesday) {

			weekDay = 2;
		} else if (wednesday) {

			weekDay = 3;
		} else if (thursday) {

			weekDay = 4;
		} else if (friday) {

			weekDay = 5;
		} else if (saturday) {

			weekDay = 6;
		}
		return weekDay;

	}

	public static String formatDuration(int time) {
		// Takes milliseconds. Minutes appear only when the seconds strictly exceed 60, so 60000
		// gives "60 秒 " and 125000 gives "2 分钟  5 秒 ".
		int second = time / 1000;
		
		String date = "";
		if(second > 60) {
			int minute = second / 60;
			date = minute + " 分钟" + "  ";
			second = second - minute * 60;
		}
		date += second + " 秒 ";
		
		return date;
	}

	/**
	 * 毫秒转为 mm:ss
	 */
	public static String formatMinuteSecond(int time) {
		int second = time / 1000;
		String minutes = "00";
		if (second >= 60) {
			int minute = second / 60;
			// Each field is zero-padded to two digits: 125000ms gives "02:05" and 59999 gives
			// "00:59". At 100 minutes and above, minute / 10 alone has more than one digit, so
			// 6000000ms gives "100:00".
			minutes = "" + minute / 10 + minute % 10;
			second -= minute * 60;
		}
		String seconds = "" + second / 10 + second % 10;
		return minutes + ":" + seconds;
	}

	/**
	 * KB 数转为 "x MB y KB" 形式
	 */
	public static String formatSize(int size) {
		String result = "";
		// Takes kilobytes and splits out megabytes only above 1024, so 1024 gives "1024 KB " and
		// 2050 gives "2 MB 2 KB ".
		if (size > 1024) {
			int mb = size / 1024;
			result = mb + " MB ";
			size -= mb * 1024;
		}
		return result + size + " KB ";
	}

	public static String formatSmartDate(String timestamp) {
		String date = "";

		if (timestamp != null && !timestamp.equals("")) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date old = sdf.parse(timestamp);
				Date curDate = new Date();

				String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(curDate) + " 00:00:00";
				long gap = sdf.parse(todayDate).getTime() - old.getTime();
				// Times after local midnight show "HH:mm". Older ones show "MM-dd" within 30 days
				// before midnight and "yyyy-MM-dd" beyond that.
				if (gap < 0) {

					date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(old);

				} else {

					int days = (int) (gap / 2592000 / 1000);
					if (days == 0) {
						date = new SimpleDateFormat("MM-dd", Locale.ENGLISH).format(old);
					} else {
						date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(old);
					}
				}

			} catch (Exception e) {

				String string = "Exception:" + e;

			}

		}

		return date;
	}

	public static String formatSmartDateFromTimestamp(int timestamp) {
		String date = "";
		try {
			// Converts the seconds to a local date string first, then applies the same rules as
			// formatSmartDate.
			date = timestampToDateTime(timestamp);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		if (date != null && !date.equals("")) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date old = sdf.parse(date);
				Date curDate = new Date();

				String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(curDate) + " 00:00:00";
				long gap = sdf.parse(todayDate).getTime() - old.getTime();
				if (gap < 0) {

					date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(old);

				} else {

					int days = (int) (gap / 2592000 / 1000);
					if (days == 0) {
						date = new SimpleDateFormat("MM-dd", Locale.ENGLISH).format(old);
					} else {
						date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(old);
					}
				}

			} catch (Exception e) {

				String string = "Exception:" + e;
				date = "";

			}

		}

		return date;
	}

	public static boolean deleteFile(String path) {

		File file = new File(path);
		// Only regular files are deleted; directories and missing paths return false without any
		// attempt.
		return file.isFile() && file.exists() ? file.delete() : false;

	}

	public static boolean deleteFileSafely(File file) {

		boolean deleted = false;
		if (file.isFile() && file.exists()) {

			// The file is renamed to its absolute path with the current millisecond count
			// appended, and then that renamed path is deleted. The returned flag is the outcome of
			// the final delete.
			String recycleFilePath = file.getAbsolutePath();
			File oldFile = new File(recycleFilePath);
			File newFile = new File(oldFile.getAbsolutePath() + System.currentTimeMillis());
			oldFile.renameTo(newFile);

			deleted = newFile.delete();

		}

		return deleted;

	}

	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (serviceList.size() > 0) {

			for (int i = 0; i < serviceList.size(); i++) {
				// Matches the fully qualified service class name against each running service the
				// ActivityManager reports, and stops at the first match.
				if (serviceList.get(i).service.getClassName().equals(className) == true) {
					isRunning = true;
					break;
				}
			}
		}

		return isRunning;
	}

	public static boolean deleteDirectory(String path) {
		boolean flag = false;
		// A trailing separator is added so the path is treated as a directory.
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		File dirFile = new File(path);
		if (dirFile.exists() && dirFile.isDirectory()) {
			File[] files = dirFile.listFiles();
			boolean allDeleted = true;

			// Files and subdirectories are removed depth-first. The loop stops at the first
			// failure and leaves the remaining entries in place.
			for (int i = 0; i < files.length; ++i) {
				if (files[i].isFile()) {
					allDeleted = deleteFileSafely(new File(files[i].getAbsolutePath()));
					if (!allDeleted) {
						break;
					}
				} else {
					allDeleted = deleteDirectory(files[i].getAbsolutePath());
					if (!allDeleted) {
						break;
					}
				}
			}

			if (allDeleted) {

				// 删除文件夹
				flag = deleteFileSafely(dirFile);

			}
		}
		return flag;
	}

	public static String formatRelativeWithDay(Context context, String timestamp) {
		String date = "";

		if (timestamp != null && !timestamp.equals("")) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date old = sdf.parse(timestamp);
				Date curDate = new Date();

				String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(curDate) + " 00:00:00";
				// Follows the same rules as formatChatTime, but takes a "yyyy-MM-dd HH:mm:ss"
				// string parsed in the default zone.
				long gap = sdf.parse(todayDate).getTime() - old.getTime();
				String tag = "";
				if (gap < 0) {

					tag = context.getString(StringRes.today);

				} else if (gap < 24 * 60 * 60 * 1000) {

					tag = context.getString(StringRes.yesterday);

				} else if (gap < 2 * 24 * 60 * 60 * 1000) {

					tag = context.getString(StringRes.dayBeforeYesterday);

				}

				if (!tag.equals("")) {
					date = android.text.format.DateUtils.formatDateTime(context, old.getTime(),
							android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_24HOUR);
					if (!tag.equals(context.getString(StringRes.today))) {

						date = tag + date;
					}

				} else {
					int days = (int) (gap / 2592000 / 1000);
					if (days == 0) {
						date = android.text.format.DateUtils.formatDateTime(context, old.getTime(),
								android.text.format.DateUtils.FORMAT_SHOW_DATE);
					} else {

						date = android.text.format.DateUtils.formatDateTime(context, old.getTime(),
								android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR);
					}
				}

			} catch (Exception e) {

				String string = "Exception:" + e;
				date = "";

			}

		}

		return date;
	}

	public static String formatRelativeWithHourClock(String timestamp) {
		String date = "";
		if (timestamp != null && !timestamp.equals("")) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date old = sdf.parse(timestamp);
				Date curDate = new Date();

				String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(curDate) + " 00:00:00";
				long gap = sdf.parse(todayDate).getTime() - old.getTime();
				if (gap < 0) {

					// "kk" counts hours from 1 to 24, so a moment five minutes after midnight
					// prints "24:05", not "00:05".
					date = new SimpleDateFormat("kk:mm", Locale.ENGLISH).format(old);

				} else if (gap < 24 * 60 * 60 * 1000) {

					// The yesterday and day-before labels are fixed Chinese strings here, not
					// string resources, and older dates fall back to "yyyy-MM-dd HH:mm".
					date = "昨天" + " " + new SimpleDateFormat("kk:mm", Locale.ENGLISH).format(old);

				} else if (gap < 2 * 24 * 60 * 60 * 1000) {

					date = "前天" + " " + new SimpleDateFormat("kk:mm", Locale.ENGLISH).format(old);

				} else {

					date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(old);
				}

			} catch (Exception e) {

				String string = "Exception:" + e;

			}

		}
		return date;
	}

	public static String formatDayPeriodTime(Context context, String timestamp) {
		String date = "";

		if (timestamp != null && !timestamp.equals("")) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date old = sdf.parse(timestamp);
				Date curDate = new Date();
				String period = "";
				String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(curDate) + " 00:00:00";
				long gap = sdf.parse(todayDate).getTime() - old.getTime();
				final int hour = old.getHours();
				// The hour of day in the default zone picks the period: 0–4, 5–10, 11–12, 13–21,
				// and 22–23.
				if (hour < 5) {
					period = context.getString(StringRes.earlyMorning);
				} else if (hour < 11) {
					period = context.getString(StringRes.morning);
				} else if (hour < 13) {
					period = context.getString(StringRes.noon);
				} else if (hour < 22) {
					period = context.getString(StringRes.afternoon);
				} else {
					period = context.getString(StringRes.night);
				}

				// Today and yesterday include the period before the kk:mm time. Older dates show
				// only "MM-dd kk:mm", or add the year beyond 30 days.
				if (gap < 0) {
					date = period + new SimpleDateFormat("kk:mm", Locale.ENGLISH).format(old);
				} else if (gap < 24 * 60 * 60 * 1000) {
					date = context.getString(StringRes.yesterday) + period + new SimpleDateFormat("kk:mm", Locale.ENGLISH).format(old);
				} else {
					int days = (int) (gap / 2592000 / 1000);
					if (days == 0) {
						date = new SimpleDateFormat("MM-dd kk:mm", Locale.ENGLISH).format(old);
					} else {
						date = new SimpleDateFormat("yyyy-MM-dd kk:mm", Locale.ENGLISH).format(old);
					}
				}

			} catch (ParseException e) {

				String string = "Exception:" + e;

			}

		}

		return date;
	}

	public static short[] bytesToShorts(byte[] content) {
		short[] result = null;

		if (content == null) {
			result = null;
		} else {

			// Pairs of bytes are read little-endian, so {0x34, 0x12} gives 0x1234. An odd trailing
			// byte is dropped.
			result = new short[content.length / 2];

			for (int i = 0; i < result.length; i++) {
				short value = 0x0000;
				value = (short) ((content[i * 2] & 0xff) | (content[i * 2 + 1] & 0xff) << 8);
				result[i] = value;
			}
		}

		return result;
	}

	public static int[] bytesToShortInts(byte[] content) {
		int[] result = null;

		if (content == null) {
			result = null;
		} else {

			result = new int[content.length / 4];

			for (int i = 0; i < result.length; i++) {
				int value = 0x0000;
				// Each 4-byte group gives one value from its first two bytes, read as unsigned
				// little-endian (0 to 65535). The third and fourth bytes are not read, and a
				// trailing partial group is dropped.
				value = (content[i * 4] & 0xff) | (content[i * 4 + 1] & 0xff) << 8;
				result[i] = value;
			}
		}

		return result;
	}

	public static String getCurrentTime() {

		Date curDate = new Date();
		// Uses the default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String date = formatter.format(curDate);

		String string = "getCurrentTime, date:" + date;

		return date;
	}

	public static byte[] intsToBytesShifted(int[] content) {
		byte[] result = null;

		if (content == null) {
			result = null;
		} else {

			result = new byte[content.length * 4];

			for (int i = 0; i < result.length; i++) {
				byte c = 0x00;

				// Each int becomes four bytes: its low byte first, then three copies of bits 8 to
				// 15, so 0x1234 gives 34 12 12 12.
				if (i % 4 == 0) {
					c = (byte) (content[i / 4]);

				} else {

					c = (byte) (content[i / 4] >> 8);

				}

				result[i] = c;
			}
		}

		return result;
	}

	public static byte[] intsToBytes(int[] content) {
		byte[] result = null;

		if (content == null) {
			result = null;
		} else {

			result = new byte[content.length * 4];

			for (int i = 0; i < result.length; i++) {
				byte c = 0x00;

				c = (byte) ((content[i / 4] >> i * 8) & 0xff);

				result[i] = c;
			}
		}

		return result;
	}

	public static int[] bytesToInts(byte[] content) {
		int[] result = null;

		if (content == null) {
			result = null;
		} else {

			result = new int[content.length / 4];

			for (int i = 0, j = 0; i < result.length; i++, j = j + 4) {
				int value = 0x00000000;
				value = (content[j] & 255 << j * 8) | (content[j + 1] & 0xff) << (j + 1) * 8 | (content[j + 2] & 0xff) << (j + 2) * 8 | (content[j + 3] & 0xff) << (j + 3) * 8;

				result[i] = value;
			}
		}

		return result;
	}

	public static byte[] longsToBytes(long[] content) {
		byte[] result = null;

		if (content == null) {
			result = null;
		} else {

			result = new byte[content.length * 8];

			// Each long is written big-endian into eight bytes, so 0x0102030405060708L gives 01 02
			// 03 04 05 06 07 08.
			for (int i = 0; i < content.length; i++) {
				result[i * 8 + 0] = (byte) (content[i] >> 56);
				result[i * 8 + 1] = (byte) (content[i] >> 48);
				result[i * 8 + 2] = (byte) (content[i] >> 40);
				result[i * 8 + 3] = (byte) (content[i] >> 32);
				result[i * 8 + 4] = (byte) (content[i] >> 24);
				result[i * 8 + 5] = (byte) (content[i] >> 16);
				result[i * 8 + 6] = (byte) (content[i] >> 8);
				result[i * 8 + 7] = (byte) (content[i] >> 0);
			}
		}

		return result;
	}

	public static long[] bytesToLongs(byte[] content) {
		long[] result = null;

		if (content == null) {
			result = null;
		} else {

			result = new long[content.length / 8];

			for (int i = 0; i < result.length; i++) {

				long value = 0x0000000000000000;
				// This reverses longsToBytes. Masking with 0xffL stops each negative byte from
				// sign-extending over the higher bits, and trailing bytes beyond a multiple of 8
				// are dropped.
				value = (content[i * 8 + 0] & 0xffL) << 56 | (content[i * 8 + 1] & 0xffL) << 48 | (content[i * 8 + 2] & 0xffL) << 40 | (content[i * 8 + 3] & 0xffL) << 32 | (content[i * 8 + 4] & 0xffL) << 24 | (content[i * 8 + 5] & 0xffL) << 16

				| (content[i * 8 + 6] & 0xffL) << 8 | (content[i * 8 + 7] & 0xffL) << 0;

				result[i] = value;
			}
		}

		return result;
	}

	public static String toHalfWidth(String halfWidth) {
		String result = "";

		if (halfWidth == null) {
			result = "";
		} else {
			char[] c = halfWidth.toCharArray();
			for (int i = 0; i < c.length; i++) {
				// 12288 is U+3000, the ideographic space, which becomes an ASCII space.
				if (c[i] == 12288) {
					// 全角空格
					c[i] = (char) 32;
					continue;
				}
				// Chars U+FF01 to U+FF5E are shifted down by 0xFEE0 to ASCII 0x21 to 0x7E, so 'Ａ'
				// (U+FF21) becomes 'A'. Any other char is kept as is.
				if (c[i] > 65280 && c[i] < 65375) {
					c[i] = (char) (c[i] - 65248);
				}
			}
			result = new String(c);
		}
		return result;
	}

	private static final int[] GB_INITIAL_BOUNDARIES = { 0xb0a1, 0xb0c5, 0xb2c1, 0xb4ee, 0xb6ea, 0xb7a2, 0xb8c1, 0xb9fe, 0xb9fe, 0xbbf7, 0xbfa6, 0xc0ac, 0xc2e8, 0xc4c3, 0xc5b6, 0xc5be, 0xc6da,

	0xc8bb, 0xc8f6, 0xcbfa, 0xcbfa, 0xcbfa, 0xcdda, 0xcef4, 0xd1b9, 0xd4d1, 0xd7f9 };

	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	/**
	 * 取字符串的拼音首字母，首字符不是字母时返回 "#"
	 * 
	 * @param localeString
	 * @return
	 */
	public static String getPinyinInitial(String localeString) {
		String initial = "";
		char c;
		if (localeString == null) {
			initial = "#";

			return initial;
		}

		// Every char contributes to the result. A char with pinyin readings adds the first letter
		// of its first reading, so "张三" yields "zs" before upper-casing. Any other char is kept,
		// with full-width Latin letters first turned into ASCII. An empty input returns "".
		for (int i = 0; i < localeString.length(); i++) {
			c = localeString.charAt(i);
			String[] hanyuPyStringArray = PinyinHelper.toHanyuPinyinStringArray(c);
			if (hanyuPyStringArray != null) {
				// 多音字取第二个读音
				if ('哦' != c && '厦' != c) {
					initial += hanyuPyStringArray[0].charAt(0);
				} else {
					initial += hanyuPyStringArray[1].charAt(0);
				}
			} else {
				// 全角字母转半角
				if (c > '\uff20' && (c < '\uff3b' || c > '\uff40' && c < '\uff5b')) {
					c -= 65248;
				}
				initial = initial + c;
			}
		}

		if (initial.length() > 0) {
			// After the loop, only the first built char decides between "#" and the upper-cased
			// string of initials.
			if (!Character.isLetter(initial.charAt(0))) {
				initial = "#";
			} else {
				initial = initial.toUpperCase(Locale.ENGLISH);
			}
		}
		return initial;

	}

	/**
	 * 判断是否是双击操作
	 */
	public static boolean isDoubleClick() {
		long timeD;
		long currentTime = System.currentTimeMillis();// 获取系统时间
		timeD = currentTime - DateUtils.lastClickTime;// 与上次点击时间对比
		// Returns true when less than 800ms have passed since the recorded time. A true result
		// does not update the timestamp, so a third quick call is still measured from the first. A
		// gap of zero or less, for example after the clock moves back, counts as a new first
		// click.
		if (0 < timeD && timeD < 800) {
			return true;
		}
		DateUtils.lastClickTime = currentTime;
		return false;
	}

	/**
	 * Starts at 0, so the first call always returns false. One timer is shared by every caller,
	 * and it is changed only on calls that return false.
	 */
	private static long lastClickTime;
}
