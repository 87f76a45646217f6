/*
 * Renders a QR code for a string into a w-by-h ARGB bitmap, with an optional logo in the centre.
 * The logo is first scaled to fit within a fifth of each dimension. Its non-transparent pixels
 * then replace the QR modules beneath it, while fully transparent pixels (value 0) let the QR
 * pattern show through. Error correction level H, the highest ZXing offers, tolerates the most
 * covered modules. Empty content or a WriterException gives null.
 */
package com.callalio.app.Utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeUtils {
    // 生成二维码图标
    public static Bitmap createQrCode(String content, int w, int h, Bitmap logo) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int QR_WIDTH = w, QR_HEIGHT = h; // 自定义二维码图标的宽和高
        try {
            //配置参数
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置空白边距的宽度
            hashtable.put(EncodeHintType.MARGIN, 0);

            //获取LOGO
            logo = scaleLogo(logo, w, h);

            // With no logo, logoW and logoH stay 0, so the logo-region test below is never true
            // and every pixel comes from the matrix.
            int startX = QR_WIDTH / 2, startY = QR_HEIGHT / 2;
            int logoW = 0, logoH = 0;

            //定义logo图片的大小和位置
            if (logo != null) {
                logoW = logo.getWidth();
                logoH = logo.getHeight();
                // This centres the logo. For example, a 500x500 code with a 100x80 logo places it
                // at x 200..299 and y 210..289.
                startX = (QR_WIDTH - logoW) / 2;
                startY = (QR_HEIGHT - logoH) / 2;
            }

            //生成二维码矩阵信息
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hashtable);


            //定义数组长度
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            // Pixels are stored row by row at index y * width + x, which matches the stride passed
            // to setPixels.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {

                    if (x >= startX && x < startX + logoW && y >= startY && y < startY + logoH) {  //读取图片
                        int pixelColor = logo.getPixel(x - startX, y - startY);
                        //判断如果图片为空白
                        if (0 == pixelColor) {
                            //区域内不进行赋值(保留二维码信息)
                            if (!bitMatrix.get(x, y)) {
                                // A transparent logo pixel takes the colour of the QR module under
                                // it, so the code stays visible through the logo's empty areas.
                                pixels[y * QR_WIDTH + x] = Color.WHITE;
                            } else {
                                pixels[y * QR_WIDTH + x] = 0xff000000;
                            }
                        } else {//非空白
                            //重新设置图片信息
                            pixels[y * QR_WIDTH + x] = pixelColor;
                        }

                    } else {

                        if (bitMatrix.get(x, y)) {    //是否是信息区
                            pixels[y * QR_WIDTH + x] = 0xff000000;//设置信息颜色
                        } else {

                            pixels[y * QR_WIDTH + x] = 0xffffffff;//设置空白颜色
                        }

                    }
                }
            }
            // ARGB_8888 keeps the alpha values of the logo pixels copied into the array.
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap scaleLogo(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // The smaller of the two factors fits the logo within a fifth of the code on both axes and
        // keeps its aspect ratio. For a 500x500 code and a 200x100 logo, scaleWidth is 0.5 and
        // scaleHeight is 1.0, so 0.5 gives a 100x50 logo. A logo smaller than that is enlarged,
        // because the factor can exceed 1.
        float scaleWidth = (width * 1.0f / 5) / (float) bitmap.getWidth();
        float scaleHeight = (height * 1.0f / 5) / (float) bitmap.getHeight();
        float scale = Math.min(scaleWidth, scaleHeight);
        matrix.postScale(scale, scale);
        // The last argument turns on filtering when the logo is resampled.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return newbmp;
    }

}
