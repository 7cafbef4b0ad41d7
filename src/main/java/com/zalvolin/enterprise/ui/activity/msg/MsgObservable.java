package com.zalvolin.enterprise.ui.activity.msg;

import java.util.Observable;

public class MsgObservable extends Observable {
	public void notifyStatus(boolean isRead) {
		setChanged();
		notifyObservers(isRead);
	}
}
