/*
 * Backs a message list in which each row shows a title, the content, a relative time, a type icon
 * and an unread badge. getView reuses the ViewHolder stored as the row's tag, so each inflated row
 * creates its badge once and later binds only change it. Types "1" to "3" map to fixed icons. Any
 * other type takes its icon from the order_type field in the row's JSON extras. setMsgItems swaps
 * the backing list and notifies the view, which then asks getView again for the visible rows.
 */
package com.zalvolin.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.msg.MsgItemBean;
import com.zalvolin.enterprise.utils.DateUtil;
import com.zalvolin.enterprise.utils.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Msg info
 */
public class MsgAdapter extends BaseAdapter {
    /**
     * Held by reference and read on every getCount and getView call, so the adapter always
     * reflects the list's current contents.
     */
    private List<MsgItemBean> msgItems;
    private LayoutInflater inflater;
    /**
     * Used to create each row's badge view and to show the toast when a badge is dragged away.
     */
    private Context context;
    
    public MsgAdapter(Context context, List<MsgItemBean> list) {
        msgItems = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Replaces the list reference. notifyDataSetChanged must follow, or the list view keeps
     * drawing rows from the old data.
     */
    public void setMsgItems(List<MsgItemBean> list) {
        msgItems = list;
        // 更新视图
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return msgItems.size();
    }
    
    @Override
    public Object getItem(int position) {
        return msgItems.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is only the position, so a row's id changes when items are inserted or removed
        // ahead of it.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Views are inflated and looked up only when there is no view to reuse. Later binds
            // fetch them from the tag instead.
            convertView = inflater.inflate(R.layout.item_msg_list, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.msg_type_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.msg_type_notice);
            holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.msg_type_image);
            // The badge is bound to the type icon once per inflated row. Its text colour is set to
            // its own background colour, so any number it holds is drawn as a plain dot.
            holder.badge = new QBadgeView(context).bindTarget(holder.imageView);
            holder.badge.setBadgeTextSize(4.0F, true);
            holder.badge.setBadgeTextColor(holder.badge.getBadgeBackgroundColor());
            holder.badge.setBadgePadding(7.0F, true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(msgItems.get(position).getTitle());
        holder.contentView.setText(msgItems.get(position).getContent());
        // A read_status of "1" sets the badge number to 0. Any other status sets 1, which shows as
        // the dot.
        if (msgItems.get(position).getRead_status().equals("1")) {
            holder.badge.setBadgeNumber(0);
        } else {
            holder.badge.setBadgeNumber(1);
        }
        // Types are compared as strings, so a value such as "01" falls through to the extras
        // branch.
        if (msgItems.get(position).getType().equals("1")) {
            holder.imageView.setImageResource(R.mipmap.msg_type_notice0);
        } else if (msgItems.get(position).getType().equals("2")) {
            holder.imageView.setImageResource(R.mipmap.msg_type_notice1);
        } else if (msgItems.get(position).getType().equals("3")) {
            holder.imageView.setImageResource(R.mipmap.msg_type_notice2);
        } else {
            // Trace: {"order_type":1} gives the failure icon, and {"order_type":2} gives the
            // inspect icon. Empty extras, malformed extras, or extras without the key give
            // notice1.
            String extras = msgItems.get(position).getExtras();
            LogUtil.info("extras " + extras);
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject json = new JSONObject(extras);
                    // The cast needs the parsed value to be an Integer. Any other value is caught
                    // below, and the row gets the icon of empty extras.
                    int orderType = (int) json.get("order_type");
                    if (orderType == 1) {
                        holder.imageView.setImageResource(R.mipmap.msg_type_failure);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.msg_type_inspect);
                    }
                } catch (JSONException e) {
                    // org.json also throws JSONException from get when order_type is missing, so a
                    // missing key ends up here.
                    e.printStackTrace();
                    holder.imageView.setImageResource(R.mipmap.msg_type_notice1);
                } catch (Exception e) {
                    LogUtil.warn(e.toString());
                    holder.imageView.setImageResource(R.mipmap.msg_type_notice1);
                }
            } else {
                holder.imageView.setImageResource(R.mipmap.msg_type_notice1);
            }
        }
        
        // 监听拖动消失
        holder.badge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                // 5: 拖动消失成功
                if (dragState == Badge.OnDragStateChangedListener.STATE_SUCCEED) {
                    // Shown only when the drag dismissal succeeds. The message bean's read status
                    // is left unchanged.
                    Toast.makeText(context, "易办通祝您工作愉快！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // For example, 1500000000 seconds becomes 1500000000000 ms. An empty or null create_time
        // skips the formatting and clears the time.
        if (!TextUtils.isEmpty(msgItems.get(position).getCreate_time())) {
            // 时间戳单位为秒, 乘1000转为毫秒
            long timestamp = Long.parseLong(msgItems.get(position).getCreate_time()) * 1000;
            // 格式化时间字符串
            String timeAgo = DateUtil.formatTimeAgo(timestamp);
            holder.timeView.setText(timeAgo);
        } else {
            // Clearing the text stops a reused row from showing the previous item's time.
            holder.timeView.setText("");
        }
        return convertView;
    }
    
    /**
     * Caches one row's child views and its badge so that binding skips findViewById.
     */
    static class ViewHolder {
        protected TextView titleView;
        protected TextView contentView;
        protected TextView timeView;
        protected ImageView imageView;
        protected Badge badge;
    }
    
}
