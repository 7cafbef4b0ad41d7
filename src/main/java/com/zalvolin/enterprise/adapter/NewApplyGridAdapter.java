/*
 * Grid of ApplyBean entries that each show a name and an icon from local resources.
 * ApplicationName.getMenuIcon picks the icon from the name string, so no network loading happens
 * here.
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
import com.zalvolin.enterprise.common.ApplicationName;
import com.zalvolin.enterprise.model.application.ApplyBean;

import java.util.List;

/**
 * 可添加的菜单 GridView
 */
public class NewApplyGridAdapter extends BaseAdapter {
    /**
     * Held by reference with no setter. Changing the data means building a new adapter.
     */
    private List<ApplyBean> items;
    private LayoutInflater inflater;
    private Context context;
    
    public NewApplyGridAdapter(Context context, List<ApplyBean> list) {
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
            // Uses the same cell layout and view ids as MyAppGridAdapter.
            convertView = inflater.inflate(R.layout.item_functions, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_funcs);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_funcs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 标题
        String name = items.get(position).getName();
        // 文字
        holder.nameView.setText(name);
        // 图片
        int resource = ApplicationName.getMenuIcon(name);
        holder.iconView.setImageResource(resource);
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
