package com.zalvolin.enterprise.ui.activity.msg;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zalvolin.enterprise.App;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import q.rorbin.badgeview.QBadgeView;

/**
 * 消息管理类
 * 主要负责消息总数量的显示维护
 */

public class MsgManager {
	private static MsgManager instance;
	private MsgObservable observable;
	private List<QBadgeView> badgeViews;

	public static MsgManager getInstance() {
		if (instance == null) {
			synchronized (MsgManager.class) {
				if (instance == null) {
					instance = new MsgManager();
				}
			}
		}
		return instance;
	}

	public QBadgeView bindBadge(Context context, View target) {
		return bindBadge(context, target, 0);
	}

	public QBadgeView bindBadge(Context context, View target, int count) {
		QBadgeView badge = new QBadgeView(context);
		badge.bindTarget(target)
				.setBadgeNumber(count);
		return badge;
	}

	public void setUnreadCount(int unreadCount) {
		setUnreadCount(unreadCount, false);
	}

	public void setUnreadCount(int unreadCount, boolean highlight) {
		if (badgeViews == null) {
			badgeViews = new ArrayList<>();
		}

		for (QBadgeView badge : badgeViews) {
			if (highlight) {
				badge.setBadgeTextColor(badge.getBadgeBackgroundColor());
				badge.setBadgeTextSize(4.0F, true);
				badge.setBadgePadding(7.0F, true);
			} else {
				//自定义显示样式
				badge.setBadgeTextColor(Color.WHITE);
				badge.setBadgeTextSize(11.0F, true);
				badge.setBadgePadding(0.0F, true);
			}
			badge.setBadgeNumber(unreadCount);
		}

		if (unreadCount > 0) {
			ShortcutBadger.applyCount(App.getContext(), unreadCount);
		} else {
			ShortcutBadger.removeCount(App.getContext());
		}
	}

	public void registerObserver(MsgObserver observer, QBadgeView badgeView) {
		if (observable == null) {
			observable = new MsgObservable();
		}
		observable.addObserver(observer);
		if (badgeViews == null) {
			badgeViews = new ArrayList<>();
		}
		badgeViews.add(badgeView);
	}

	/**
	 * 通知消息状态被更改,需要更新消息
	 */
	public void notifyMsgChanged(boolean isRead) {
		if (observable != null) {
			observable.notifyStatus(isRead);
		}
	}

	public void resetBadges() {
		notifyMsgChanged(false);
	}

	public void unregisterObserver(MsgObserver observer, QBadgeView badgeView) {
		if (observable != null) {
			observable.deleteObserver(observer);
		}
		if (badgeViews != null) {
			if (badgeViews.contains(badgeView)) {
				badgeViews.remove(badgeView);
			}
		}
	}
}
