/*
 * Feeds a built preview frame to the camera that ScanCodeActivity opened and expects the activity
 * to decode it. The activity must finish with RESULT_OK and the decoded text under "result". The
 * frame follows whatever preview size the camera reports, so no size is hard-coded.
 */
package com.evlezo.yhj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.evlezo.yhj.AppDriver;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Scanning: a camera frame holding a QR code is decoded and its text handed back as "result". */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {

    @Test
    public void frameWithCodeReturnsItsText() throws Exception {
        Activity scan = AppDriver.launch(new Intent(AppDriver.app(), ScanCodeActivity.class));
        // The camera sits in a private field read by reflection, so renaming that field breaks
        // this test at getDeclaredField.
        Field field = ScanCodeActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // An NV21 frame: the luminance plane holds the code (dark modules), the colour plane is grey.
        int side = Math.min(size.width, size.height);
        // The code is a square as large as the shorter edge so it fits the frame; a 640x480
        // preview gives a 480x480 code drawn in the top-left corner.
        BitMatrix code = new QRCodeWriter().encode("SF123456789", BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luminance bytes followed by half as many colour bytes; for
        // 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the colour plane keeps this fill; every luminance byte is overwritten by the loop
        // below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Pixels outside the code square become white (255), which leaves a light margin
                // around the dark (0) modules on the right or bottom.
                frame[y * size.width + x] = (byte) (x < side && y < side && code.get(x, y) ? 0 : 255);
            }
        }
        // Runs the activity's registered preview callback directly with this frame, so the result
        // can be checked right after without waiting.
        shadowOf(camera).invokePreviewCallback(frame);

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("SF123456789", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }
}
