/*
 * Blurs a bitmap by averaging each pixel with its neighbours: first along rows into a scratch
 * array, then along columns back into the pixel array. The result is a new ARGB_8888 bitmap. Also
 * downloads a URL into a Bitmap over a blocking connection.
 */
package com.calsalia.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片模糊（盒式模糊，横竖各一遍）与网络图片下载
 */
public class BlurBitmapUtil {

    public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius) {
        if (image == null) {
            return null;
        }
        // The radius is rounded and raised to at least 1, so 0.3 still averages 3 pixels per
        // direction.
        int w = image.getWidth(), h = image.getHeight(), r = Math.max(1, Math.round(blurRadius));
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, 1, w, r);
        // Same routine with rows and columns swapped: each line is a column starting at x
        // (lineStep 1), and neighbours lie w apart.
        boxBlur(tmp, pixels, h, w, w, 1, r);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * 沿一个方向做半径 r 的平均：len 为每行长度，step 为行内相邻像素的间隔，lineStep 为行间隔
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep, int r) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so n shrinks there: with r = 2, the first
                // pixel averages indices 0..2 and n = 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel is averaged on its own. Alpha was read with an unsigned shift, so
                // values above 127 stay positive.
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /**
     * 下载网络图片，失败返回 null（须在子线程调用）
     */
    public static Bitmap returnBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream is = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            // Any IO failure returns null, so callers must handle a null bitmap.
            return null;
        }
    }
}
