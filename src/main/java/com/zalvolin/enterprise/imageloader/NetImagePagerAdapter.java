/*
 * Pages through images given by URL, showing a default image for empty entries, while loading and
 * after a failed load. Pages are created and removed on demand, and each page's view is also its
 * key.
 */
package com.zalvolin.enterprise.imageloader;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalvolin.enterprise.R;

import java.util.List;

/**
 * 网络图片的翻页查看
 */
public class NetImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<String> urls;

    public NetImagePagerAdapter(Activity activity, List<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.item_image_pager, container, false);
        String url = urls.get(position);
        // 地址为空时显示默认图
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.ic_default);
        } else {
            // fit() waits for the page to be measured, then centerInside scales the whole image
            // into it.
            Picasso.with(activity).load(url).placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default)
                    .fit().centerInside().into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the same view added in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
