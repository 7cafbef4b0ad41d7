/*
 * Fills one grid cell per AllAppBean in a group, showing the bean's name, its icon string loaded
 * as a rounded image through ImageLoaderUtil, and a plus marker. The marker is hidden when the
 * bean's choose flag is 1 and shown otherwise, so an app that is already added loses its plus.
 * FunctionListAdapter creates one of these for each group row.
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
import com.zalvolin.enterprise.model.application.AllAppBean;

import java.util.List;

/**
 * 描述：添加应用适配器
 */

public class FunctionAddGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AllAppBean> apps;
    private Context context;

    public FunctionAddGridAdapter(Context context, List<AllAppBean> apps) {

        this.apps = apps;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    static class ViewHolder {
        protected ImageView plusIcon;
        protected ImageView icon;
        protected TextView title;
    }


    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {

            view = inflater.inflate(R.layout.item_add_functions, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_funcs);
            holder.plusIcon = (ImageView) view.findViewById(R.id.iv_func_plus);
            holder.title = (TextView) view.findViewById(R.id.tv_funcs);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String title = apps.get(position).getMenuName();
        // INVISIBLE keeps the marker's space, so a cell's layout stays the same whether or not its
        // app is chosen. Setting both branches also clears state left on a recycled cell.
        if (apps.get(position).getIsChoose() == 1) {
            holder.plusIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.plusIcon.setVisibility(View.VISIBLE);
        }
        String icon = apps.get(position).getIcon();
        // Reloaded on every bind so a recycled cell never keeps the previous bean's image.
        // ic_default is passed along as the last argument.
        ImageLoaderUtil.loadRoundImage(context, holder.icon, icon, R.mipmap.ic_default);
        holder.title.setText(title);
        return view;
    }
}
