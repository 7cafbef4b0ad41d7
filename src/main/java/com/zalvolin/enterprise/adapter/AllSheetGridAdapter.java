/*
 * Binds a list of AllAppBean menus to grid cells that show each menu's name, and keeps that list
 * in step with drag reordering through the grid library's OnItemMovedListener callbacks. getView
 * hides the delete icon on every cell. It shows the add icon only for beans whose choose flag is
 * not 1. unselectMenu clears that flag by menu id and redraws, so the cleared menu shows its add
 * icon again.
 */
package com.zalvolin.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.application.AllAppBean;

import java.util.List;

/**
 * @description: 全部工作表适配器
 */
public class AllSheetGridAdapter extends BaseAdapter implements OnItemMovedListener {

    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so onItemMoved and unselectMenu change the caller's own list
     * and beans.
     */
    private List<AllAppBean> apps;
    private boolean editMode;
    private Context context;

    public AllSheetGridAdapter(Context context, List<AllAppBean> apps) {
        this.apps = apps;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    static class ViewHolder {

        protected ImageView deleteIcon;
        protected ImageView addIcon;
        protected TextView title;
    }

    @Override
    public void onItemMoved(int oldPosition, int newPosition) {
        // Remove-then-insert shifts the items in between. For example, [A,B,C,D] moved from 0 to 2
        // becomes [B,C,D] and then [B,C,A,D].
        AllAppBean model = apps.remove(oldPosition);
        apps.add(newPosition, model);
    }

    @Override
    public boolean isFixed(int position) {
        // Returns true only for the first position; every other index answers false to the grid's
        // query.
        return position == 0;
    }

    public void unselectMenu(String menuId) {
        for (AllAppBean app : apps) {
            // Every bean with a matching id is cleared, not just the first. A bean whose getMenuId
            // returns null makes equals throw.
            if (app.getMenuId().equals(menuId)) {
                app.setIsChoose(0);
            }
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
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
            view = inflater.inflate(R.layout.item_sheets, null);
            holder = new ViewHolder();
            holder.deleteIcon = view.findViewById(R.id.iv_sheet_delete);
            holder.addIcon = view.findViewById(R.id.iv_add);
            holder.title = view.findViewById(R.id.tv_sheet);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.deleteIcon.setVisibility(View.GONE);
        String title = apps.get(position).getMenuName();
        holder.title.setText(title);
        // Both branches set the visibility because a recycled cell keeps the state from its
        // previous position.
        if (apps.get(position).getIsChoose() == 1) {
            holder.addIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.addIcon.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
