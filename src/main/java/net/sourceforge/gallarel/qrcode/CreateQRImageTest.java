/*
 * createQRImage encodes text with zxing's QRCodeWriter into a BitMatrix and copies it pixel by
 * pixel into an ARGB bitmap. addLogo then draws a scaled logo over the centre of such a bitmap,
 * onto a new bitmap. Neither throws on missing input: they return null, or the QR bitmap
 * unchanged.
 */
package net.sourceforge.gallarel.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps (zxing core), with an optional logo in the middle.
 */
public class CreateQRImageTest {

    /** Black-on-white QR code of text, width x height pixels; null for empty text. */
    public static Bitmap createQRImage(String text, int width, int height) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // UTF-8 lets non-ASCII text such as Chinese be encoded. Level H keeps the code
            // readable with part of it covered, which addLogo depends on. A margin of 1 narrows
            // the white border around the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // The matrix is requested at exactly width x height, so x and y index it directly. The
            // array is row-major to match setPixels with stride width: for width 200, pixel (3, 2)
            // sits at index 2*200+3 = 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** qr with logo drawn in its centre at a fifth of its width (the H error correction level tolerates it). */
    public static Bitmap addLogo(Bitmap qr, Bitmap logo) {
        if (qr == null || logo == null) {
            return qr;
        }
        int width = qr.getWidth();
        int height = qr.getHeight();
        // Sizes the logo to a fifth of the code's width. For a 500-pixel code and a 200-pixel
        // logo, 500/5/200 = 0.5, so the logo is drawn 100 pixels wide. The same factor is applied
        // to height, so the logo keeps its proportions.
        float scale = width / 5f / logo.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(qr, 0, 0, null);
        // Scaling about the centre and then drawing at the unscaled centred offset keeps the logo
        // centred. With width 500 and logo 200, it is drawn from 150 to 350, which a scale of 0.5
        // about 250 maps to 200 to 300.
        canvas.scale(scale, scale, width / 2f, height / 2f);
        canvas.drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
        return bitmap;
    }
}
