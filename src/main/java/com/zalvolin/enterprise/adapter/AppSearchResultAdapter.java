/*
 * Lists search result names, one row per string, with an action label and a group header that both
 * depend only on the row index. Even rows show a disabled "已开通" label. Odd rows show an enabled
 * "详情" label whose click starts MyWebActivity with a title and a URL as intent extras.
 */
package com.zalvolin.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;

import java.util.List;

/**
 * @description: 应用查询中的选定类型查询结果适配器
 */
public class AppSearchResultAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;
    private Context context;

    public AppSearchResultAdapter(Context context, List<String> list) {
        items = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_search_result_list, null);
            holder = new ViewHolder();
            holder.groupTitle = (TextView) view.findViewById(R.id.tv_group_title);
            holder.nameText = (TextView) view.findViewById(R.id.search_type_name);
            holder.noticeText = (TextView) view.findViewById(R.id.search_type_notice);
            holder.approveText = (TextView) view.findViewById(R.id.tv_get_approved);
            holder.typeImage = (ImageView) view.findViewById(R.id.search_type_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The choice depends on the index alone, not on the item. Rows 0, 2 and 4 get the disabled
        // label, while rows 1 and 3 get the clickable one.
        if (position % 2 == 0) {
            holder.approveText.setEnabled(false);
            holder.approveText.setText("已开通");
        } else {
            holder.approveText.setEnabled(true);
            holder.approveText.setText("详情");
            // A fresh listener is attached on every bind of an odd row. The intent is built from
            // the adapter's context rather than from the clicked view's.
            holder.approveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            MyWebActivity.class);
                    intent.putExtra("web_title", "应用详情");
                    intent.putExtra("web_url", "https://www.baidu.com");
                    context.startActivity(intent);
                }
            });
        }
        holder.nameText.setText(items.get(position));
        // The header appears every third row: rows 0, 3 and 6 show it, and rows 1, 2, 4 and 5 hide
        // it. GONE removes its space, so those rows are shorter.
        if (position % 3 == 0) {
            holder.groupTitle.setVisibility(View.VISIBLE);
        } else {
            holder.groupTitle.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        protected TextView groupTitle;
        protected TextView nameText;
        protected TextView noticeText;
        protected TextView approveText;
        protected ImageView typeImage;
    }
}
