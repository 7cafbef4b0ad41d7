/*
 * Shows search results grouped by pId, with a header row at the start of each group. The
 * constructor and setItems walk the list in order. They mark the first bean seen for each pId as
 * first and every later bean with that pId as not first, storing the flag on the beans themselves.
 * getView shows the group title only on rows marked first. Tapping a row opens MyWebActivity with
 * the bean's web_url.
 */
package com.zalvolin.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.application.AppListBean2;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索结果列表
 */
public class SearchResultAdapter extends BaseAdapter {

	private List<AppListBean2> items;
	/**
	 * Records the pIds already met during a marking pass. It is cleared before each new list is
	 * marked.
	 */
	private Set<Integer> seenIds = new HashSet<>();
	private LayoutInflater inflater;
	private Context context;

	public SearchResultAdapter(Context context, List<AppListBean2> list) {
		items = list;
		// Example: pIds [3,3,5,3] give first flags [true,false,true,false]. Headers appear on rows
		// 0 and 2, and row 3 shows no header even though it follows a 5.
		for (AppListBean2 bean : items) {
			if (seenIds.contains(bean.getpId())) {
				bean.setFirst(false);
			} else {
				bean.setFirst(true);
				seenIds.add(bean.getpId());
			}
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<AppListBean2> list) {
		// Without clearing, pIds from the old list would mark every matching bean in the new list
		// as not first, and their headers would disappear.
		seenIds.clear();
		items = list;
		for (AppListBean2 bean : items) {
			if (seenIds.contains(bean.getpId())) {
				bean.setFirst(false);
			} else {
				bean.setFirst(true);
				seenIds.add(bean.getpId());
			}
		}
		// Called after marking so the redraw reads the updated first flags.
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.item_search_result_list, null);
			holder = new ViewHolder();
			holder.groupTitleView = (TextView) convertView.findViewById(R.id.tv_group_title);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.search_item_rlayout);
			holder.nameView = (TextView) convertView.findViewById(R.id.search_type_name);
			holder.introView = (TextView) convertView.findViewById(R.id.search_type_notice);
			holder.approvedView = (TextView) convertView.findViewById(R.id.tv_get_approved);
			holder.iconView = (ImageView) convertView.findViewById(R.id.search_type_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AppListBean2 bean = items.get(position);
		holder.nameView.setText(bean.getName());
		holder.introView.setText(bean.getIntroduction());

		// Visibility is set in both branches because a reused row may still show a header from its
		// earlier item.
		if (items.get(position).isFirst()) {
			holder.groupTitleView.setVisibility(View.VISIBLE);
			holder.groupTitleView.setText(bean.getGroupTitle());
		} else {
			holder.groupTitleView.setVisibility(View.GONE);
		}
		// 图片
		String icon = bean.getIcon();
		// Picasso runs only when the icon is non-empty, with ic_default as the placeholder. An
		// empty icon cancels a recycled row's pending load and shows ic_default.
		if (!TextUtils.isEmpty(icon)) {
			Picasso.with(context).load(icon).placeholder(R.mipmap.ic_default).into(holder.iconView);
		} else {
			Picasso.with(context).cancelRequest(holder.iconView);
			holder.iconView.setImageResource(R.mipmap.ic_default);
		}
		// Status 1 disables the label and shows "opened" text. Any other status enables it and
		// shows "details" text.
		if (bean.getStatus() == 1) {
			// 已开通
			holder.approvedView.setEnabled(false);
			holder.approvedView.setText("已开通");
		} else {
			// 详情
			holder.approvedView.setEnabled(true);
			holder.approvedView.setText("详情");
		}
		// The listener sits on the whole item layout, not on the status label, so the disabled
		// label does not block opening the page. The URL is passed without a null check.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyWebActivity.class);
				intent.putExtra("web_title", "应用详情");
				intent.putExtra("web_url", bean.getWeb_url());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds one row's header, layout, text and icon views.
	 */
	static class ViewHolder {
		protected TextView groupTitleView;
		protected RelativeLayout itemLayout;
		protected TextView nameView;
		protected TextView introView;
		protected TextView approvedView;
		protected ImageView iconView;
	}

}
