/*
 * Loads remote images into ImageViews with Picasso and clips them to rounded corners. Both public
 * methods go through load and differ only in the placeholder and the corner ratio: 0.5 gives a
 * circle, 0.15 a gently rounded corner.
 */
package com.zalvolin.enterprise.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zalvolin.enterprise.R;

/**
 * 网络图片加载
 */
public class ImageLoaderUtil {

    /**
     * 加载头像（圆形），地址为空时显示默认图
     */
    public static void loadLogoImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url, R.mipmap.ic_default, 0.5f);
    }

    /**
     * 加载圆角图片，地址为空时显示占位图
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url, int placeholderRes) {
        load(context, imageView, url, placeholderRes, 0.15f);
    }

    private static void load(Context context, ImageView imageView, String url, int placeholderRes, float radiusRatio) {
        Picasso picasso = Picasso.with(context);
        // 取消该控件上未完成的加载，以免复用的格子显示别的图
        picasso.cancelRequest(imageView);
        if (TextUtils.isEmpty(url)) {
            // A null or empty url shows the placeholder directly and starts no request.
            imageView.setImageResource(placeholderRes);
            return;
        }
        // The same resource is shown while loading and after a failed load.
        picasso.load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new RoundTransform(radiusRatio)).into(imageView);
    }

    /**
     * 圆角：半径为短边乘以ratio，0.5为圆形
     */
    private static class RoundTransform implements Transformation {

        private final float ratio;

        RoundTransform(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            // The radius scales with the shorter side, e.g. a 200 by 100 bitmap gives 50 with
            // ratio 0.5, a fully round end, and 15 with ratio 0.15.
            float radius = Math.min(width, height) * ratio;
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP on both axes; the rectangle is exactly the bitmap's size, so no edge pixels
            // are stretched.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            // Picasso requires the source to be recycled when a new bitmap is returned in its
            // place.
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // Part of Picasso's cache key, so results for different ratios are cached apart.
            return "round" + ratio;
        }
    }
}
