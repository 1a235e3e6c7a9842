/*
 * Builds file paths under one app directory on external storage, creates the directories those
 * paths need, and reads and writes whole files as byte arrays. The static initializer fixes
 * baseDir once when the class loads, and most path methods build on it, many of them adding the
 * account code from BaseApplication as the first subdirectory. Many getters call mkdirs on the
 * parent directory before returning, so the caller can write straight to the path; others, such as
 * getCyclePath, getNoticePath and getFishBarPath, only build the string and leave the directory to
 * someone else. The image savers decode bytes, reshape the bitmap through BitmapUtil, re-encode it
 * as PNG and hand the bytes to writeFile.
 */
package com.cytanix.common.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.cytanix.common.image.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * All members are static; loading the class runs the mount wait and directory creation in the
 * static block, so the first access can block for up to about two seconds.
 */
public final class AppStorage {

    /**
     * Absolute path of the app's root directory on external storage, ending in a separator so
     * callers can append names directly; set once in the static block.
     */
    public static final String baseDir;

    static {
        baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "demoapp" + File.separator;
        String state = Environment.getExternalStorageState();

        // count limits the wait: the loop runs while count is 0 through 3, so at most four 500 ms
        // sleeps, about two seconds, before it gives up.
        int count = 0;

        // wait a little for external storage to be mounted
        while (!state.equals(Environment.MEDIA_MOUNTED) && count <= 3) {
            try {
                Thread.sleep(500);
                count++;
                state = Environment.getExternalStorageState();
            } catch (InterruptedException ex) {
                // An interrupt stops the waiting at once, leaving state as it was last read.
                String exception = "Exception:" + ex;
                break;
            }
        }
        // The root directory is made whether or not storage became mounted; the result of mkdirs
        // is not checked, so a failure shows up only later, when a file write returns false.
        File file = new File(AppStorage.baseDir);
        if (file.exists() == false) {
            file.mkdirs();
        }
    }


    /**
     * Builds the capture file path without creating anything; the capture directory itself is made
     * by createUserDirs.
     */
    public static String getCaptureJpgPath() {
        return baseDir + File.separator+"capture"+File.separator+"captureJpg";
    }

    /**
     * Ensures ChinesePic exists and names the file by index with png appended directly, e.g. index
     * 7 gives baseDir + "ChinesePic/7png".
     */
    public static String getChinesePicPath(int index) {
        String url = baseDir + "ChinesePic" + File.separator;
        File file = new File(url);
        if (file.exists() == false) {
            file.mkdirs();
        }
        return url + index + "png";
    }

    /**
     * Returns the whole file as bytes, or null when the path is null or blank, the file does not
     * exist, or a read fails; an existing empty file gives a zero-length array.
     */
    public static byte[] readFileBytes(String path) {

        if (path == null || path.trim().length() == 0) {
            return null;
        }
        byte[] buffer = null;
        File file = new File(path);
        if (file.exists()) {
            FileInputStream in = null;
            ByteArrayOutputStream out = null;

            try {
                in = new FileInputStream(file);
                out = new ByteArrayOutputStream();
                // Copies in chunks of up to 1024 bytes; len is the count actually read, so a short
                // final chunk writes only its valid bytes.
                byte[] productEntryPartial = new byte[1024];

                int len;
                while ((len = in.read(productEntryPartial)) != -1) {
                    out.write(productEntryPartial, 0, len);
                }
                buffer = out.toByteArray();
            } catch (FileNotFoundException ex) {

            } catch (IOException ex) {
            } finally {
                // Closing happens in finally so the input stream is released even after a read
                // error; close failures are caught and go no further.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                        String exception = "Exception:" + ex;
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ex) {
                        String exception = "Exception:" + ex;
                    }
                }
            }
        }
        return buffer;
    }


    /**
     * No directory is created here. The second + before code is unary, so code is appended as a
     * number; e.g. myCode 5 and code 9 give baseDir + "5/FishBar/9jpg".
     */
    public static String getFishBarPath(long myCode, long code) {
        return baseDir + myCode + File.separator + "FishBar" + File.separator + +code + "jpg";
    }


    /**
     * Maps a category number to a directory under baseDir and creates it: 0 and 1 share Download,
     * and 132 maps to face.
     */
    public static String getDownloadDir(int catagory) {

        String url = "";
        switch (catagory) {
            case 0:
            case 1:
                url = baseDir + "Download" + File.separator;
                break;

            case 132:
                url = baseDir + "face" + File.separator;
                break;

            // Any other category leaves url as the empty string, and that string is what the
            // method returns.
            default:
                break;
        }

        File file = new File(url);
        if (file.exists() == false) {
            file.mkdirs();
        }
        return url;
    }

    /**
     * Builds the account's Cycle directory path with a trailing separator and does not create it.
     */
    public static String getCyclePath(BaseApplication application) {
        return baseDir + application.getAccountCode() + File.separator + "Cycle" + File.separator;
    }

    /**
     * Creates Photo/Temple under the account directory and returns a file path named by serversip
     * with no extension.
     */
    public static String getTemplePath(BaseApplication application, long serversip) {
        String url = baseDir + application.getAccountCode() + File.separator + "Photo" + File.separator + "Temple";
        File file = new File(url);
        if (file.exists() == false) {
            file.mkdirs();
        }
        return url + File.separator + serversip;
    }

    /**
     * userType 3 selects the Photo layout and any other value the Cycle layout; type is passed on
     * as the size code, and the two codings differ, e.g. type 1 gives Photo/Screen or
     * Cycle/Screen, while type 0 gives an empty string from getPhotoPath but Cycle/Raw from
     * getCycleSizedPath.
     */
    public static String getPhotoPathByType(BaseApplication application, long serverSip, int type, int userType) {
        if (userType == 3) {
            return getPhotoPath(application, serverSip, type);
        } else {
            return getCycleSizedPath(application, serverSip, type);
        }
    }

    /**
     * Size codes 1 to 4 select Screen, Raw, Thumb and ThumbX, creating that subdirectory first;
     * e.g. serverSip 42 with size 3 gives baseDir + account + "/Photo/Thumb/42jpg". Other sizes
     * return an empty string and create nothing.
     */
    public static String getPhotoPath(BaseApplication application, long serverSip, int size) {
        String url = baseDir + application.getAccountCode() + File.separator + "Photo" + File.separator;
        String returnPath = "";
        switch (size) {
            case 1:
                // dirFile is declared in this case, but its scope is the whole switch block, which
                // is why the later cases assign it without a type.
                File dirFile = new File(url + "Screen");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "Screen" + File.separator + serverSip + "jpg";
                break;
            case 2:
                dirFile = new File(url + "Raw");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "Raw" + File.separator + serverSip + "jpg";
                break;

            case 3:
                dirFile = new File(url + "Thumb");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "Thumb" + File.separator + serverSip + "jpg";
                break;
            case 4:
                dirFile = new File(url + "ThumbX");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "ThumbX" + File.separator + serverSip + "jpg";
                break;
            default:
                break;
        }

        return returnPath;
    }

    /**
     * Joins filePath under the directory that application.getHeadPath(0) returns; nothing is
     * created.
     */
    public static String getSubPath(BaseApplication application, String filePath) {
        return application.getHeadPath(0) + File.separator + filePath;
    }

    /**
     * Creates the shared Yumiao directory, not a per-account one, and appends .png to filePath.
     */
    public static String getYumiaoPath(String filePath, int userType) {
        String url = baseDir + "Yumiao" + File.separator;
        File file = new File(url);
        if (file.exists() == false) {
            file.mkdirs();
        }
        return url + filePath + ".png";
    }


    /**
     * Builds the per-user tree under baseDir + serverSip: Head with its image subfolders, Letter
     * with media folders, Cycle, Yuzhan, Paper, Entity, Product, Log and Photo. Each step skips
     * directories that already exist, and mkdirs creates any missing parents, so Entity/Thumb also
     * creates Entity. The results of mkdirs are not checked, so a directory that cannot be made is
     * noticed only when a write into it fails.
     */
    public static void createUserDirs(long serverSip) {

        File file = new File(baseDir + serverSip);
        if (file.exists() == false)
            file.mkdirs();

        File completesFile = new File(baseDir + serverSip + File.separator + "Head");
        if (completesFile.exists() == false)
            completesFile.mkdirs();

        File pending = new File(baseDir + serverSip + File.separator + "Head/Thumb");
        if (pending.exists() == false)
            pending.mkdirs();

        File payInfo = new File(baseDir + serverSip + File.separator + "Head/Screen");
        if (payInfo.exists() == false)
            payInfo.mkdirs();

        File completesRawFile = new File(baseDir + serverSip + File.separator + "Head/Raw");
        if (completesRawFile.exists() == false)
            completesRawFile.mkdirs();

        File wallFile = new File(baseDir + serverSip + File.separator + "Head/wall");
        if (wallFile.exists() == false)
            wallFile.mkdirs();

        File photoFile = new File(baseDir + serverSip + File.separator + "Head/photo");
        if (photoFile.exists() == false)
            photoFile.mkdirs();

        File shellFile = new File(baseDir + serverSip + File.separator + "Head/shell");
        if (shellFile.exists() == false)
            shellFile.mkdirs();

        // 信件路径
        File letterPath = new File(baseDir + serverSip + File.separator + "Letter");
        if (letterPath.exists() == false)
            letterPath.mkdirs();

        File jpgPath = new File(baseDir + serverSip + File.separator + "Letter" + File.separator + "Jpg");
        if (jpgPath.exists() == false)
            jpgPath.mkdirs();

        File screenPath = new File(baseDir + serverSip + File.separator + "Letter" + File.separator + "Video");
        if (screenPath.exists() == false)
            screenPath.mkdirs();

        File soundPath = new File(baseDir + serverSip + File.separator + "Letter" + File.separator + "Audio");
        if (soundPath.exists() == false)
            soundPath.mkdirs();

        File liziPath = new File(baseDir + serverSip + File.separator + "Letter" + File.separator + "Data");
        if (liziPath.exists() == false)
            liziPath.mkdirs();

        File txtPath = new File(baseDir + serverSip + File.separator + "Letter" + File.separator + "Txt");
        if (txtPath.exists() == false)
            txtPath.mkdirs();
        // 说说路径
        File cyclePath = new File(baseDir + serverSip + File.separator + "Cycle" + File.separator);
        if (cyclePath.exists() == false)
            cyclePath.mkdirs();

        // 余战路径
        File yuZhanPath = new File(baseDir + serverSip + File.separator + "Yuzhan" + File.separator);
        if (yuZhanPath.exists() == false) {
            yuZhanPath.mkdirs();
        }

        // Only the Paper root and Paper/Thumb are made here; the per-paper subdirectories come
        // from getPaperDir when they are first needed.
        File paperPath = new File(baseDir + serverSip + File.separator + "Paper" + File.separator);
        if (paperPath.exists() == false) {
            paperPath.mkdirs();
        }
        File paperThumbPath = new File(baseDir + serverSip + File.separator + "Paper/Thumb");
        if (paperThumbPath.exists() == false) {
            paperThumbPath.mkdirs();
        }

        File entityThumb = new File(baseDir + serverSip + File.separator + "Entity/Thumb" + File.separator);
        if (entityThumb.exists() == false)
            entityThumb.mkdirs();

        File entityRaw = new File(baseDir + serverSip + File.separator + "Entity/Raw" + File.separator);
        if (entityRaw.exists() == false)
            entityRaw.mkdirs();

        File productThumb = new File(baseDir + serverSip + File.separator + "Product/Thumb" + File.separator);
        if (productThumb.exists() == false)
            productThumb.mkdirs();

        File productRaw = new File(baseDir + serverSip + File.separator + "Product/Raw" + File.separator);
        if (productRaw.exists() == false)
            productRaw.mkdirs();

        File messageLog = new File(baseDir + serverSip + File.separator + "Log" + File.separator);
        if (messageLog.exists() == false) {
            messageLog.mkdirs();
        }

        File photoFiles = new File(baseDir + serverSip + File.separator + "Photo" + File.separator);
        if (photoFiles.exists() == false)
            photoFiles.mkdirs();

        // 截屏路径
        File capture = new File(baseDir + File.separator + "capture" + File.separator);
        // The capture directory sits directly under baseDir and is shared by all users, unlike the
        // rest of the tree this method builds.
        if (capture.exists() == false)
            capture.mkdirs();

    }

    /**
     * Joins serversip under application.getHeadPath(5) without creating anything.
     */
    public static String getIdPath(BaseApplication application, long serversip) {
        return application.getHeadPath(5) + File.separator + serversip;
    }

    /**
     * stype 0 appends jpg and stype 1 appends jpgX to code, e.g. code 8 gives Cycle/8jpg or
     * Cycle/8jpgX; other values return null rather than the empty string the sibling methods
     * return. No directory is created.
     */
    public static String getCycleImagePath(BaseApplication application, long code, int stype) {
        String url = baseDir + application.getAccountCode() + File.separator + "Cycle" + File.separator;
        String returnPath = null;
        switch (stype) {
            case 0:
                returnPath = url + code + "jpg";
                break;
            case 1:
                returnPath = url + code + "jpgX";
                break;
            default:
                break;
        }
        return returnPath;
    }


    /**
     * Builds the notice file path from myCode and code without creating the Notice directory.
     */
    public static String getNoticePath(long myCode, long code) {
        return baseDir + myCode + File.separator + "Notice" + File.separator + code + "jpg";
    }

    /**
     * Ensures the root directory exists and returns the path of the download log file inside it.
     */
    public static String getDownloadLogPath() {
        String path = baseDir + File.separator;
        File file = new File(path);
        if (file.exists() == false) {
            file.mkdirs();
        }
        return path + "DownloadLog.txt";
    }

    /**
     * Decodes data, reshapes the bitmap with BitmapUtil.cropRoundCornersWhite and writes it to
     * filePath as PNG. data must not be null, because data.length is read before the try.
     * Undecodable data, a null bitmap from BitmapUtil, or any exception inside the try all end
     * without writing, and the caller gets no signal because writeFile's result is not passed
     * back.
     */
    public static void saveCompressedImage(String filePath, byte[] data) {

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        if (bitmap == null) {
            return;
        }

        ByteArrayOutputStream raw = null;
        try {
            bitmap = BitmapUtil.cropRoundCornersWhite(bitmap);
            if (bitmap != null) {
                raw = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 100 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, raw);
                // writeFile does not create the parent directory, so the folder in filePath must
                // already exist.
                writeFile(filePath, raw.toByteArray());
            }

        } catch (Exception ex) {
        } finally {
            if (raw != null) {
                try {
                    raw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Same decode, reshape and PNG steps as saveCompressedImage, but the target is fixed: the file
     * serversip + "0" inside that paper's own directory, the same path getPaperFilePath returns,
     * e.g. 77 gives Paper/77/770 under the account.
     */
    public static void saveImage(BaseApplication application, Long serversip, byte[] data, int stype) {

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        if (bitmap == null) {
            return;
        }

        ByteArrayOutputStream raw = null;
        try {
            bitmap = BitmapUtil.cropRoundCornersWhite(bitmap);
            if (bitmap != null) {
                raw = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, raw);
                // getPaperDir takes a long, so a null serversip fails on unboxing here; the catch
                // below swallows that and nothing is written.
                String path = getPaperDir(application, serversip);
                writeFile(path + File.separator + serversip + "0", raw.toByteArray());
            }

        } catch (Exception ex) {
        } finally {
            if (raw != null) {
                try {
                    raw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the file at path with data and returns true only when create, write, flush and
     * close all succeed. The old file is deleted before writing, so a failure afterwards leaves no
     * file at path. The parent directory must exist, since createNewFile throws IOException
     * otherwise and the method returns false.
     */
    public static boolean writeFile(String path, byte[] data) {
        boolean result = false;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            // 判断文件不存在,则依次创建文件
            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            out.close();
            result = true;
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        } finally {
            // Runs when write or flush throws before the close in the try; after a successful
            // close, closing a FileOutputStream again has no effect.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Joins serversip under application.getHeadPath(0), the same base that getSubPath uses.
     */
    public static String getBasePath(BaseApplication application, long serversip) {
        return application.getHeadPath(0) + File.separator + serversip;
    }

    /**
     * Size codes 0 to 5 select Raw, Screen, ScreenX, Thumb, ThumbX and Temp, creating the
     * subdirectory first; e.g. serverSip 42 with size 2 gives Cycle/ScreenX/42jpg. Other sizes
     * match no case and return an empty string.
     */
    public static String getCycleSizedPath(BaseApplication application, long serverSip, int size) {
        String url = baseDir + application.getAccountCode() + File.separator + "Cycle" + File.separator;
        String returnPath = "";
        File dirFile = null;
        switch (size) {
            case 0:
                dirFile = new File(url + "Raw");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "Raw" + File.separator + serverSip + "jpg";
                break;
            case 1:
                dirFile = new File(url + "Screen");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "Screen" + File.separator + serverSip + "jpg";
                break;
            case 2:
                dirFile = new File(url + "ScreenX");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "ScreenX" + File.separator + serverSip + "jpg";
                break;
            case 3:
                dirFile = new File(url + "Thumb");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "Thumb" + File.separator + serverSip + "jpg";
                break;
            case 4:
                dirFile = new File(url + "ThumbX");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "ThumbX" + File.separator + serverSip + "jpg";
                break;
            case 5:
                dirFile = new File(url + "Temp");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "Temp" + File.separator + serverSip + "jpg";
                break;
        }
        return returnPath;
    }

    /**
     * Joins serversip under application.getHeadPath(2) without creating anything.
     */
    public static String getEntityBasePath(BaseApplication application, long serversip) {
        return application.getHeadPath(2) + File.separator + serversip;
    }

    /**
     * Size 0 selects Thumb and 1 selects Raw, creating that subdirectory first; any other size
     * returns an empty string.
     */
    public static String getEntityPath(BaseApplication application, long serverSip, int size) {
        String url = baseDir + application.getAccountCode() + File.separator + "Entity" + File.separator;
        String returnPath = "";
        switch (size) {
            case 0:
                File dirFile = new File(url + "Thumb");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "Thumb" + File.separator + serverSip + "jpg";
                break;
            case 1:
                dirFile = new File(url + "Raw");
                if (dirFile.exists() == false) {
                    dirFile.mkdirs();
                }
                returnPath = url + "Raw" + File.separator + serverSip + "jpg";
                break;
            default:
                break;
        }
        return returnPath;
    }

    /**
     * Builds a path in Paper/Thumb named by serverSip with no extension, and creates nothing.
     */
    public static String getPaperThumbPath(BaseApplication application, long serverSip) {
        return baseDir + application.getAccountCode() + File.separator + "Paper/Thumb" + File.separator + serverSip;
    }

    public static String getEntityThumbPath(BaseApplication application, long serverSip) {
        return getEntityPath(application, serverSip, 0);
    }

    /**
     * Returns paperCode + "0" inside the paper's own directory, which getPaperDir creates;
     * saveImage writes to this same path.
     */
    public static String getPaperFilePath(BaseApplication application, long paperCode, int size) {
        return getPaperDir(application,paperCode) + File.separator + paperCode + "0";
    }

    /**
     * Each paper code gets its own directory under the account's Paper folder, created on demand;
     * the returned path has no trailing separator.
     */
    private static String getPaperDir(BaseApplication application,long paperCode) {
        String url = baseDir + application.getAccountCode() + File.separator + "Paper" + File.separator + paperCode;
        File dir = new File(url);
        if (!dir.exists()){
            dir.mkdirs();
        }
        return url;
    }

    /**
     * Sizes 0 to 3 select Thumb, Raw, Gift and Gif, creating that subdirectory first; the file
     * name is productCode with no extension. Other sizes return an empty string.
     */
    public static String getProductPath(BaseApplication application, long productCode, int size) {
        String url = baseDir + application.getAccountCode() + File.separator + "Product" + File.separator;
        String returnPath = "";
        File file = null;
        switch (size) {
            case 0:
                file = new File(url + "Thumb");
                if (file.exists() == false) {
                    file.mkdirs();
                }
                returnPath = url + "Thumb" + File.separator + productCode;
                break;
            case 1:
                file = new File(url + "Raw");
                if (file.exists() == false) {
                    file.mkdirs();
                }
                returnPath = url + "Raw" + File.separator + productCode;
                break;
            case 2:
                file = new File(url + "Gift");
                if (file.exists() == false) {
                    file.mkdirs();
                }
                returnPath = url + "Gift" + File.separator + productCode;
                break;
            case 3:
                file = new File(url + "Gif");
                if (file.exists() == false) {
                    file.mkdirs();
                }
                returnPath = url + "Gif" + File.separator + productCode;
                break;
        }
        return returnPath;
    }

    /**
     * Creates the account's Firework directory and returns a path in it named by paperCode.
     */
    public static String getFireworkPath(BaseApplication application, long paperCode) {
        String url = baseDir + application.getAccountCode() + File.separator + "Firework";
        File file = new File(url);
        if (file.exists() == false) {
            file.mkdirs();
        }
        return url + File.separator + paperCode;
    }

}
