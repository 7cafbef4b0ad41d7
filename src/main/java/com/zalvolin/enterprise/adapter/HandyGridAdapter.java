/*
 * Backs a draggable grid of AllAppBean menus in which every item can be moved. Each drag reorders
 * the held list in place and then passes the whole reordered list to an optional
 * OnItemMoveListener. Cells show the menu name with the add icon always hidden. The delete icon is
 * visible only while edit mode is on.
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

public class HandyGridAdapter extends BaseAdapter implements OnItemMovedListener {

    private LayoutInflater inflater;
    private List<AllAppBean> apps;
    private boolean editMode;
    /**
     * May be null; moves still reorder the list but then notify no one.
     */
    private OnItemMoveListener moveListener;
    private Context context;

    public HandyGridAdapter(Context context, List<AllAppBean> apps, OnItemMoveListener moveListener) {
        // Moves reorder the caller's list itself.
        this.apps = apps;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.moveListener = moveListener;
    }

    static class ViewHolder {

        protected ImageView deleteIcon;
        protected ImageView addIcon;
        protected TextView title;
    }

    @Override
    public void onItemMoved(int oldPosition, int newPosition) {
        // For example, [A,B,C,D] moved from 3 to 1 becomes [A,B,C] and then [A,D,B,C].
        AllAppBean model = apps.remove(oldPosition);
        apps.add(newPosition, model);

        // The listener receives the same list object the adapter holds, not a snapshot.
        if (moveListener != null) {
            moveListener.onItemsMoved(apps);
        }
    }

    /**
     * Swaps in a new list reference; later moves reorder that list instead of the one from the
     * constructor.
     */
    public void setApps(List<AllAppBean> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }


    /**
     * Only affects the delete icon; the redraw applies the new mode to every visible cell.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public boolean isFixed(int position) {
        // False for every position, unlike AllSheetGridAdapter, which pins position 0.
        return false;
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
        // item_sheets is shared with AllSheetGridAdapter, so this adapter hides the add icon that
        // the other one uses.
        holder.addIcon.setVisibility(View.GONE);
        String title = apps.get(position).getMenuName();
        holder.title.setText(title);
        if (editMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Called after each completed move with the adapter's own list in its new order.
     */
    public interface OnItemMoveListener {

        void onItemsMoved(List<AllAppBean> apps);
    }
}
