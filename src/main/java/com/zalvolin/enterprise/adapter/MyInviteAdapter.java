/*
 * Shows invite options whose titles come from a list of strings. The icon and hint text depend
 * only on the row's position. Even positions get the WeChat icon and text, and odd positions get
 * the link icon and copy text. The order of the list therefore decides which title goes with which
 * action.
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

import java.util.List;

/**
 * 我的推荐列表
 */
public class MyInviteAdapter extends BaseAdapter {
    /**
     * Only titles live here. Icons and hints come from resources chosen by position.
     */
    private List<String> items;
    private LayoutInflater inflater;
    private Context context;
    
    /**
     * The context field is stored but not read by any method here.
     */
    public MyInviteAdapter(Context context, List<String> list) {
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
            // Inflated only when no view is available for reuse. Later binds read the views from
            // the tag.
            convertView = inflater.inflate(R.layout.item_my_invite_list, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.my_invite_title);
            holder.noticeView = (TextView) convertView.findViewById(R.id.my_invite_notice);
            holder.imageView = (ImageView) convertView.findViewById(R.id.my_invite_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position));
        // Example: positions 0 and 2 show the WeChat pair and positions 1 and 3 show the link
        // pair. Both branches set both views, so a reused row never keeps stale content.
        if (position % 2 == 0) {
            holder.imageView.setImageResource(R.mipmap.invite_wechat);
            holder.noticeView.setText(R.string.my_invite_wechat);
        } else {
            holder.imageView.setImageResource(R.mipmap.invite_link);
            holder.noticeView.setText(R.string.my_invite_copy_content);
        }
        return convertView;
    }
    
    /**
     * Holds one row's title, hint and icon views.
     */
    static class ViewHolder {
        protected TextView titleView;
        protected TextView noticeView;
        protected ImageView imageView;
    }
    
}
