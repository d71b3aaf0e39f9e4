/*
 * Two independent static helpers. The first renders a ScrollView's whole scrollable content, not
 * only the visible part, into one ARGB bitmap. The second uses Apache Commons Net to log in to an
 * FTP server, walk or create a directory path, and store one stream there. It reports the outcome
 * as a boolean and disconnects on every path.
 */
package com.evlezo.yhj.pos.tspos.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.InputStream;

/**
 * 小票截图与FTP上传
 */
public class FTPTool {

    /** 截取ScrollView的全部内容（长图），无内容时返回null */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // A ScrollView holds at most one child, so this sum is that child's full height, e.g. 2400
        // px of content inside an 800 px window gives a 2400 px tall bitmap.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        if (scrollView.getWidth() <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 上传到 path 目录（逐级创建）下的 fileName，成功返回true */
    public static boolean uploadFile(String host, int port, String user, String password, String path,
                                     String fileName, InputStream input) {
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect(host, port);
            // A refused login returns false straight away; the finally block still disconnects.
            if (!ftp.login(user, password)) {
                return false;
            }
            // Binary type sends the bytes unchanged, whereas ASCII mode may rewrite line endings
            // inside image data.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // Passive mode makes the client open the data connection, which works when the device
            // sits behind NAT or a firewall.
            ftp.enterLocalPassiveMode();
            // Each segment of path is entered in turn and created first when it is missing, so
            // "slips/2" ends in slips/2 below the login directory.
            for (String dir : path.split("/")) {
                if (!ftp.changeWorkingDirectory(dir)) {
                    ftp.makeDirectory(dir);
                    ftp.changeWorkingDirectory(dir);
                }
            }
            // The stream is closed once storeFile returns, whether or not the store succeeded;
            // storeFile's result becomes the return value.
            boolean stored = ftp.storeFile(fileName, input);
            input.close();
            ftp.logout();
            return stored;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after every return and exception, so the control connection never stays open; a
            // failure to disconnect is only logged.
            try {
                ftp.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
