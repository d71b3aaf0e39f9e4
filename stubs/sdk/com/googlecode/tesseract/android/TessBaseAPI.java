// Stand-in for tess-two's TessBaseAPI (an Android build of Tesseract, served by no registry): hands the
// work on to tess4j from Maven Central over Debian's libtesseract, with the same data directory layout
// (datapath/tessdata/<lang>.traineddata).
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import net.sourceforge.tess4j.Tesseract;

import java.awt.image.BufferedImage;

public class TessBaseAPI {

    private Tesseract tesseract;
    private BufferedImage image;

    public void setDebug(boolean debug) {
    }

    public boolean init(String datapath, String language) {
        tesseract = new Tesseract();
        tesseract.setDatapath(datapath + "/tessdata");
        tesseract.setLanguage(language);
        // Always true here, even when the data files are missing, whereas tess-two's init fails in
        // that case.
        return true;
    }

    public void setImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
    }

    public String getUTF8Text() {
        try {
            return tesseract.doOCR(image);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void end() {
        image = null;
        tesseract = null;
    }
}
