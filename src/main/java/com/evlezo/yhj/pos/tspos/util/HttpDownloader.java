/*
 * Streams the URL's bytes straight to disk with no size or type check. A file of the same name is
 * overwritten, because FileOutputStream truncates it.
 */
package com.evlezo.yhj.pos.tspos.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载文件到外部存储的目录下：0 成功，-1 失败
 */
public class HttpDownloader {

    public int downfile(String urlStr, String dir, String fileName) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory(), dir);
            // The result of mkdirs is not needed: it is false for a folder that already exists,
            // and a folder that could not be made shows up as FileOutputStream throwing.
            folder.mkdirs();
            InputStream in = new URL(urlStr).openStream();
            FileOutputStream out = new FileOutputStream(new File(folder, fileName));
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at end of stream and may fill less than the buffer, so only the
            // first n bytes are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
