/*
 * Pages through local photos with one ImageView per page. The pager creates each page on demand,
 * inflating it and having Picasso load the photo from its file path, and removes it once it leaves
 * the kept range; the view itself serves as the page key.
 */
package com.zalvolin.enterprise.imageloader;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalvolin.enterprise.R;

import java.io.File;
import java.util.List;

/**
 * 本地照片的翻页查看
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<SelectPhotoAdapter.SelectPhotoEntity> photos;

    public ImagePagerAdapter(Activity activity, List<SelectPhotoAdapter.SelectPhotoEntity> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.item_image_pager, container, false);
        Picasso.with(activity).load(new File(photos.get(position).url)).fit().centerInside().into(imageView);
        // The page must be added to the container here, since the pager displays only what this
        // method adds.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
