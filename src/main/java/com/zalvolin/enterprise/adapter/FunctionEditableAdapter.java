/*
 * Renders a list of menu title strings as grid cells for the editable home layout. Each title is
 * both the label and the key passed to ApplicationName.getMenuIcon, and the resource id it returns
 * is set on the cell's image.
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
 * @description: 主页，删除显示页的GridView适配器
 */
public class FunctionEditableAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;

    public FunctionEditableAdapter(Context context, List<String> list) {
        items = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Cached in the view's tag so a recycled cell skips the findViewById lookups.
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

            view = inflater.inflate(R.layout.item_editable_functions, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_funcs);
            holder.title = (TextView) view.findViewById(R.id.tv_funcs);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String title = items.get(position);
        // Resolved again on every bind, so a cell reused for a different title shows that title's
        // icon and not the old one.
        int pic = ApplicationName.getMenuIcon(title);
        holder.icon.setImageResource(pic);
        holder.title.setText(title);

        return view;
    }
}
