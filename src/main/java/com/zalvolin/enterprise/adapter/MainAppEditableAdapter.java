/*
 * Backs a draggable home grid of MainAppBean apps, showing each app's name and its icon string
 * loaded as a rounded image through ImageLoaderUtil. Each drag reorders the held list in place by
 * removing and reinserting the moved bean. The full list is then passed to an optional
 * OnItemMoveListener, so the caller can keep the new order.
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
import com.zalvolin.enterprise.imageloader.ImageLoaderUtil;
import com.zalvolin.enterprise.model.application.MainAppBean;

import java.util.List;

public class MainAppEditableAdapter extends BaseAdapter implements OnItemMovedListener {

    private LayoutInflater inflater;
    private List<MainAppBean> apps;
    /**
     * Optional; when null, a move only reorders the list.
     */
    private OnItemMoveListener moveListener;
    private Context context;

    public MainAppEditableAdapter(Context context, List<MainAppBean> apps, OnItemMoveListener moveListener) {
        this.apps = apps;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.moveListener = moveListener;
    }

    static class ViewHolder {
        protected ImageView icon;
        protected TextView title;
    }

    @Override
    public void onItemMoved(int oldPosition, int newPosition) {
        // For example, [A,B,C] moved from 0 to 2 becomes [B,C] and then [B,C,A].
        MainAppBean model = apps.remove(oldPosition);
        apps.add(newPosition, model);

        if (moveListener != null) {
            moveListener.onItemsMoved(apps);
        }
    }

    /**
     * Later drags mutate this new list, and listener callbacks receive it instead of the earlier
     * one.
     */
    public void setApps(List<MainAppBean> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }


    @Override
    public boolean isFixed(int position) {
        // False for every position, so no app is pinned in place.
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

            view = inflater.inflate(R.layout.item_editable_functions, null);
            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.iv_funcs);
            holder.title = view.findViewById(R.id.tv_funcs);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String title = apps.get(position).getMenuName();
        String icon = apps.get(position).getIcon();
        // Reloaded on every bind so a recycled cell never keeps another app's image.
        ImageLoaderUtil.loadRoundImage(context, holder.icon, icon, R.mipmap.ic_default);
        holder.title.setText(title);

        return view;
    }

    public interface OnItemMoveListener {
        void onItemsMoved(List<MainAppBean> apps);
    }
}
