/*
 * Lists app groups, where each row shows a group title and a nested GridView of the group's
 * children. Every bind builds a new MyAppGridAdapter and a new click listener for that row's
 * children. Clicking a cell passes the child's link and name to openWebPage, which starts
 * MyWebActivity.
 */
package com.zalvolin.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;

import java.util.List;

/**
 * 所有应用和已有应用列表
 */
public class MyAppListAdapter extends BaseAdapter {
    /**
     * Groups held by reference. Each group's getChildren list feeds that row's inner grid.
     */
    private List<AllAppBean> items;
    private LayoutInflater inflater;
    private Context context;
    
    public MyAppListAdapter(Context context, List<AllAppBean> list) {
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
            convertView = inflater.inflate(R.layout.item_app_function_grid, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_add_title);
            holder.gridView = (GridView) convertView.findViewById(R.id.add_my_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous listener below can capture it.
        final String title = items.get(position).getMenuName();
        holder.titleView.setText(title);
        // The listener captures this exact list, so a click opens an app from the group currently
        // bound, not from the row's earlier group.
        final List<AllAppBean> children = items.get(position).getChildren();
        if (children != null) {
            MyAppGridAdapter adapter = new MyAppGridAdapter(context, children);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The position inside this method is the cell index within the inner grid and
                // hides the outer row position.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击应用 open web page
                    openWebPage(children.get(position).getLinkAdd(), children.get(position).getMenuName());
                }
            });
        } else {
            // A recycled row must not keep the previous group's apps and clicks.
            holder.gridView.setAdapter(null);
            holder.gridView.setOnItemClickListener(null);
        }
        return convertView;
    }
    
    /**
     * Holds one row's title view and inner grid.
     */
    static class ViewHolder {
        protected TextView titleView;
        protected GridView gridView;
    }
    
    /**
     * 打开网页
     *
     * @param url   加载的url
     * @param title 网页标题
     */
    private void openWebPage(String url, String title) {
        // Passes the title and URL as the extras web_title and web_url. With a null URL the intent
        // is built but never started, so the click does nothing.
        Intent intent = new Intent(context, MyWebActivity.class);
        intent.putExtra("web_title", title);
        if (url != null) {
            intent.putExtra("web_url", url);
            context.startActivity(intent);
        }
    }
    
}
