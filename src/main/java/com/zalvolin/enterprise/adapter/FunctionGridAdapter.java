/*
 * Renders a list of menu title strings as grid cells for the home screen in view mode, using the
 * item_functions layout. Each title serves both as the label and as the key that
 * ApplicationName.getMenuIcon turns into the image resource id.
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

import java.util.List;

/**
 * @description: 主页，查看模式下的GridView适配器
 */
public class FunctionGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;

    public FunctionGridAdapter(Context context, List<String> list) {
        items = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stored as the view's tag on first inflation and read back when the grid hands in a recycled
     * view.
     */
    static class ViewHolder {
        protected ImageView icon;
        protected TextView title;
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
        String title = items.get(position);
        // The icon follows the exact title text, so two equal titles always get the same image
        // resource.
        int pic = ApplicationName.getMenuIcon(title);
        holder.icon.setImageResource(pic);
        holder.title.setText(title);

        return view;
    }
}
