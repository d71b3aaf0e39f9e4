/*
 * Resolves a root directory and caches it in static fields: external storage when mounted,
 * otherwise the app's internal files directory. Camera and OCR directories are built under that
 * root and created on demand. The OCR training file ships as an asset, and copyOcrDataFromAssets
 * copies it in once, with hasOcrData deciding whether a usable copy already exists.
 */
package com.evlezo.yhj.storage;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageHelper {

    public static String separator = "/";

    public static String rootPath = null;

    public static File rootDir = null;

    public static int maxCount = 20;

    private static String ocrEngineName = "acmepay";

    private static String ocrDirName = "tesseract";

    private static String ocrDataDirName = "tessdata";

    private static String ocrDataFileName = "chi_sim.traineddata";

    public static String appDirName = "seller";

    public static String dcimDirName = "DCIM";

    public static String cameraDirName = "Camera";

    // 获取根目录路径
    public static String resolveRootPath(Context context) {
        // 首先调用Environment方法判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // Both branches set rootDir and rootPath, which the getters reuse on later calls.
            rootDir = Environment.getExternalStorageDirectory();
        } else {
            rootDir = context.getApplicationContext().getFilesDir();
        }
        rootPath = rootDir.getPath();
        return rootPath;
    }

    public static String getCameraDir(Context context) {
        // The root is only resolved on first use, so the cached path stays even if storage is
        // later mounted or removed.
        if (rootPath == null) {
            resolveRootPath(context);
        }
        File cameraDir = new File(rootPath + separator + dcimDirName + separator + cameraDirName);
        if (!cameraDir.exists()) {
            // The mkdirs result is not checked, so the returned path may name a directory that
            // does not exist.
            cameraDir.mkdirs();
        }
        return rootPath + separator + dcimDirName + separator + cameraDirName;
    }

    public static String getOcrDir(Context context) {
        if (rootPath == null) {
            resolveRootPath(context);
        }
        File ocrDir = new File(rootPath + separator + ocrDirName);
        if (!ocrDir.exists()) {
            ocrDir.mkdirs();
        }
        return ocrDir.getPath();
    }

    public static String getOcrDataDir(Context context) {
        String ocrDir = getOcrDir(context);
        String ocrDataDir = ocrDir + separator + ocrDataDirName;
        File dir = new File(ocrDataDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    // 判断是否存在训练数据
    public static boolean hasOcrData(Context context) {
        // Unlike the getters, this always calls resolveRootPath, which refreshes the cached root
        // each time.
        String filePath = resolveRootPath(context) + separator + ocrDirName + separator + ocrDataDirName + separator + ocrDataFileName;
        File file = new File(filePath);
        if (file.exists()) {
            if (file.isFile()) {
                // A regular file of 10 bytes or less, or a directory at this path, counts as
                // missing and is deleted so the copy starts clean. delete does not remove a
                // non-empty directory.
                if (file.length() > 10) {
                    return true;
                }
            }
            file.delete();
        }
        return false;
    }

    public static void copyOcrDataFromAssets(Context context) {
        if (!hasOcrData(context)) {
            String target = getOcrDataDir(context);
            BufferedInputStream inputStream = null;
            BufferedOutputStream outputStream = null;
            try {
                inputStream = new BufferedInputStream(context.getResources().getAssets().open(ocrDataDirName + separator + ocrDataFileName));
                outputStream = new BufferedOutputStream(new FileOutputStream(target + separator + ocrDataFileName));
                // Copies in 1 MiB chunks and writes only len bytes each pass, so a short final
                // read adds no stale data.
                byte[] buffer = new byte[1024 * 1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file could pass the length check in hasOcrData, so it is
                // removed to force a fresh copy next time.
                new File(target + separator + ocrDataFileName).delete();
            } finally {
                // Each stream is closed in its own try, so a failing close does not leave the
                // other open.
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
