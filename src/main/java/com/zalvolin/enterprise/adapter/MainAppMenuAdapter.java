/*
 * Shows the home screen's app grid: one cell per MainAppBean with its rounded icon and name, plus
 * one extra cell after them with a fixed icon and the "全部" label. getCount reports one more than
 * the list size to make room for that cell, and getView tells it apart by comparing the position
 * with the list size.
 */
package com.zalvolin.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.imageloader.ImageLoaderUtil;
import com.zalvolin.enterprise.model.application.MainAppBean;

import java.util.List;

/**
 * @description: app主页应用适配器
 */
public class MainAppMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * setApps can replace this list; the extra cell always follows whatever list is current.
     */
    private List<MainAppBean> apps;
    private Context context;

    public MainAppMenuAdapter(Context context, List<MainAppBean> apps) {
        this.apps = apps;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    static class ViewHolder {

        protected ImageView icon;
        protected TextView title;
    }

    public void setApps(List<MainAppBean> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 3 apps the grid has 4 cells, and position 3 is the extra one. An empty list still
        // yields a single cell.
        return apps.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Null for every position, including the extra cell, so item data must be read from the
        // list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {

            view = inflater.inflate(R.layout.item_functions, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_funcs);
            holder.title = (TextView) view.findViewById(R.id.tv_funcs);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The extra last cell is the "all apps" entry
        if (position == apps.size()) {
            // The extra cell uses a local resource, so no image load is started for it.
            holder.icon.setImageResource(R.mipmap.all);
            holder.title.setText("全部");
        } else {
            String icon = apps.get(position).getIcon();
            String title = apps.get(position).getMenuName();
            ImageLoaderUtil.loadRoundImage(context, holder.icon, icon, R.mipmap.ic_default);
            holder.title.setText(title);
        }
        return view;
    }
}
