/*
 * Shows the image URLs passed in the "urls" string list in a swipeable pager built by
 * NetImagePagerAdapter. The pager opens at the "position" extra, which defaults to 0.
 */
package com.zalvolin.enterprise.ui.activity.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.imageloader.NetImagePagerAdapter;

import java.util.List;

public class NetImageViewPagerActivity extends Activity {

    private ViewPager viewPager;
    private NetImagePagerAdapter pagerAdapter;
    private List<String> imageUrls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_image_view_pager);
        viewPager = findViewById(R.id.pick_net_image_viewpager);
        imageUrls = getIntent().getStringArrayListExtra("urls");
        int position = getIntent().getIntExtra("position",0);
        pagerAdapter = new NetImagePagerAdapter(this,imageUrls);
        viewPager.setAdapter(pagerAdapter);
        // Setting the current item only works once the adapter is attached, so this call must
        // follow setAdapter.
        viewPager.setCurrentItem(position);
    }
}
