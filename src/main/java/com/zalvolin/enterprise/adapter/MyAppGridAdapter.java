/*
 * Grid of menu entries that each show a menu name and a rounded icon loaded from the icon URL,
 * with ic_default passed as the default image. MyAppListAdapter creates one of these for every
 * group row, using that group's children.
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
 * 已添加的菜单 GridView
 */
public class MyAppGridAdapter extends BaseAdapter {
    /**
     * There is no setter, so showing different entries means creating a new adapter, which
     * MyAppListAdapter does on each bind.
     */
    private List<AllAppBean> items;
    private LayoutInflater inflater;
    private Context context;
    
    public MyAppGridAdapter(Context context, List<AllAppBean> list) {
        items = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when the grid has no cell to reuse. The holder tag keeps the looked-up
            // views for later binds.
            convertView = inflater.inflate(R.layout.item_functions, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_funcs);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_funcs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 标题
        String name = items.get(position).getMenuName();
        // 图片
        String icon = items.get(position).getIcon();
        // Called on every bind, so a reused cell always starts loading the icon of its new entry.
        ImageLoaderUtil.loadRoundImage(context, holder.iconView, icon, R.mipmap.ic_default);
        holder.nameView.setText(name);
        return convertView;
    }
    
    /**
     * Holds one cell's icon and name views.
     */
    static class ViewHolder {
        protected ImageView iconView;
        protected TextView nameView;
    }
    
}
