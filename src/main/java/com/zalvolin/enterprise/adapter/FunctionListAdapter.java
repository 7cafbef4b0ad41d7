/*
 * Shows one row per top-level AllAppBean group, each with a title and a nested grid of its
 * children built by FunctionAddGridAdapter. Tapping a child that is not yet chosen hands it to the
 * add listener, marks it chosen and raises the shared addedCount, within a limit of 7.
 * unselectMenu reverses this for a menu id. The rows are redrawn after each change, so the plus
 * markers follow the choose flags.
 */
package com.zalvolin.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.widget.ScrollGridView;

import java.util.List;

/**
 * 描述：添加应用列表适配器
 */

public class FunctionListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AllAppBean> apps;
    private Context context;
    private OnItemAddListener addListener;
    /**
     * Count of apps already added across all groups. The constructor, setAddedCount, each
     * successful tap and unselectMenu all change it, and the tap handler compares it against 7.
     */
    private int addedCount;

    /**
     * 应用添加回调
     */
    public interface OnItemAddListener {
        int onAppAdd(AllAppBean app);
    }

    public FunctionListAdapter(Context context, List<AllAppBean> apps, OnItemAddListener listener, int addedCount) {

        this.apps = apps;
        this.context = context;
        this.addListener = listener;
        this.addedCount = addedCount;

        inflater = LayoutInflater.from(context);
    }

    static class ViewHolder {
        protected TextView groupTitle;
        protected ScrollGridView gridView;
        protected View divider;
    }

    /**
     * Replaces the running count outright, for when the caller's own count of added apps changes.
     */
    public void setAddedCount(int addedCount) {
        this.addedCount = addedCount;
    }

    public void unselectMenu(String menuId) {
        // The count drops by one even if no child matches the id. Each child with a matching id is
        // cleared in every group. getChildren must be non-null for every group, or the inner loop
        // throws.
        addedCount -= 1;
        for (AllAppBean app : apps) {
            List<AllAppBean> children = app.getChildren();
            for (AllAppBean child : children) {
                if (child.getMenuId().equals(menuId)) {
                    child.setIsChoose(0);
                }
            }
        }
        notifyDataSetChanged();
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

            view = inflater.inflate(R.layout.item_add_function_grid, null);
            holder = new ViewHolder();
            holder.groupTitle = (TextView) view.findViewById(R.id.tv_add_title);
            holder.gridView = (ScrollGridView) view.findViewById(R.id.add_my_gridview);
            holder.divider = view.findViewById(R.id.add_divider);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String title = apps.get(position).getMenuName();
        holder.groupTitle.setText(title);
        final List<AllAppBean> children = apps.get(position).getChildren();
        // A new child adapter is built on every bind. The notifyDataSetChanged after a tap
        // therefore rebuilds each grid from the updated choose flags, which hides the tapped
        // child's plus.
        holder.gridView.setAdapter(new FunctionAddGridAdapter(context, children));
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A child that is already chosen is ignored, so a repeated tap neither calls the
                // listener twice nor raises the count.
                if (children.get(position).getIsChoose() == 1) {
                    return;
                }
                if (addListener != null) {
                    // The limit is checked before adding. With addedCount 6 a tap succeeds and the
                    // count becomes 7; the next tap only shows the toast.
                    if (addedCount >= 7) {
                        Toast.makeText(context, "最多可添加7个应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The listener is called before the flag is set and the count raised, so the
                    // callback sees the child still unchosen.
                    addListener.onAppAdd(children.get(position));
                    addedCount += 1;
                    children.get(position).setIsChoose(1);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // With 4 groups, the divider is hidden on rows 0, 2 and 3 (3 being the last) and shown
        // only on row 1.
        if (position % 2 == 0 || position == apps.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
