/*
 * Picasso transformation that scales each bitmap to a fixed fraction of the screen width while
 * keeping its aspect ratio.
 */
package com.zalvolin.enterprise.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 根据获取的 bitmap ， 以及 屏幕的宽度 制定 图片的展示的一个修改器，方便在 Picasso中使用调整
 */
public class FitWidthTransform implements Transformation {
    double targetWidth;

    int screenWidth = ScreenUtil.getScreenWidth();

    //默认为屏幕全宽
    public FitWidthTransform() {

        this(1);

    }

    /**
     *
     * @param screenPortion  图片宽度为屏幕宽度的几分之一
     */
    public FitWidthTransform( int screenPortion ) {
        // Integer division happens before widening to double, e.g. 1080 / 3 = 360; a portion of 0
        // throws ArithmeticException.
        targetWidth = screenWidth/screenPortion;
    }

    @Override
    public String key() {
        return "transformation" + targetWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        if(source.getWidth() == 0||source.getHeight() == 0){
            return source;
        }

        double aspectRatio = (double) source.getWidth() / (double) source.getHeight();

        // Rounded to nearest, e.g. an 800 by 600 source at width 360 gives 360 / 1.333 + 0.5 =
        // 270.
        int targetHeight = (int) (targetWidth / aspectRatio + 0.5);

        Bitmap result = null;
        if(source != null){
            result = Bitmap.createScaledBitmap(source, (int) (targetWidth + 0.5), targetHeight, false);
        }

        // Picasso expects the input to be recycled when a new bitmap is returned.
        if (source != result) {
            source.recycle();
        }
        return result;
    }

}
