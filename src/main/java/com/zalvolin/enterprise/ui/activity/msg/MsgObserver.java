package com.zalvolin.enterprise.ui.activity.msg;

import java.util.Observer;

public interface MsgObserver extends Observer {
}
