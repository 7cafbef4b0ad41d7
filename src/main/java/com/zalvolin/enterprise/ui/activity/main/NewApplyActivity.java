/*
 * Shows a fixed grid of six application types. Tapping one opens a web page titled with the type's
 * name and loaded from the item's URL. The back icon closes the screen.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.adapter.NewApplyGridAdapter;
import com.zalvolin.enterprise.model.application.ApplyBean;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state beyond its bound views; the grid's data is built locally in setupGrid.
 */
public class NewApplyActivity extends BaseActivity {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.new_apply_grid)
    GridView newApplyGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before setupGrid, which uses newApplyGrid.
        setContentView(R.layout.activity_new_apply);
        ButterKnife.bind(this);
        setupGrid();
    }

    private void setupGrid() {
        setActionBarTitle("新增申请");
        // final so the click listener can read it; the order added here is the order of the grid
        // positions.
        final List<ApplyBean> applyBeans = new ArrayList<>();
        applyBeans.add(new ApplyBean("采购申请"));
        applyBeans.add(new ApplyBean("领用申请"));
        applyBeans.add(new ApplyBean("转移申请"));
        applyBeans.add(new ApplyBean("借用申请"));
        applyBeans.add(new ApplyBean("退库申请"));
        applyBeans.add(new ApplyBean("报废申请"));
        newApplyGrid.setAdapter(new NewApplyGridAdapter(this, applyBeans));

        newApplyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the name and URL of the tapped ApplyBean are passed on, under the keys
                // MyWebActivity is given.
                Intent intent = new Intent(NewApplyActivity.this,MyWebActivity.class);
                intent.putExtra("web_title",applyBeans.get(position).getName());
                intent.putExtra("web_url",applyBeans.get(position).getUrl());
                startActivity(intent);
            }
        });
    }


    /**
     * The back icon finishes directly rather than going through onBackPressed.
     */
    @OnClick(R.id.iv_back_action_bar)
    public void onViewClicked() {
        finish();
    }
}
