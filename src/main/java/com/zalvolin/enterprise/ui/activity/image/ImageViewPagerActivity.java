/*
 * Shows local photo entries, passed as the parcelable "paths" list, in a swipeable pager. The
 * pager opens at the "position" extra, which defaults to 0 when absent. ImagePagerAdapter builds
 * each page from the entries.
 */
package com.zalvolin.enterprise.ui.activity.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.imageloader.ImagePagerAdapter;
import com.zalvolin.enterprise.imageloader.SelectPhotoAdapter;

import java.util.List;

public class ImageViewPagerActivity extends Activity {

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private List<SelectPhotoAdapter.SelectPhotoEntity> photoEntities;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        viewPager = findViewById(R.id.pick_net_image_viewpager);
        photoEntities = getIntent().getParcelableArrayListExtra("paths");
        int position = getIntent().getIntExtra("position",0);
        pagerAdapter = new ImagePagerAdapter(this,photoEntities);
        viewPager.setAdapter(pagerAdapter);
        // The jump comes after setAdapter because the pager needs the adapter's page count to
        // reach a position.
        viewPager.setCurrentItem(position);
    }
}
