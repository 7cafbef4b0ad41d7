package com.zalvolin.enterprise;

import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.model.update.UpdateApk;
import com.zalvolin.enterprise.utils.DateUtil;
import com.zalvolin.enterprise.utils.DialogUtilUpdate;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.MyDialogUpdate;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.text.DecimalFormat;

class MainActivity$3 implements HttpResponseView {
    MainActivity activity;
    int curVersionCode;

    @Override
    public void onSuccess(Object response) {
        this.handleUpdateResponse((UpdateApk) response);
    }

    @Override
    public void onError(String msg) {
        LogUtil.info("MainActivity", msg);
    }

    public void handleUpdateResponse(UpdateApk response) {
        String sversionCode = response.getVersion_code();
        String sflag = "" + response.getIs_force();
        String nowadays = DateUtil.getTodayDate();
        String rd = (String) SPUtil.getValue("update_date", "");

        LogUtil.info("MainActivity", "vcode " + sversionCode + " updateDate:" + nowadays);
        if (TextUtils.isEmpty(sversionCode)) {
            return;
        }

        int sversionCodeInt;
        try {
            sversionCodeInt = Integer.parseInt(sversionCode);
        } catch (Exception e) {
            LogUtil.error("MainActivity", "update versioncode error:" + e.toString());
            sversionCodeInt = -1;
        }
        if (sversionCodeInt > curVersionCode) {
            if (sflag.equals("1") || !nowadays.equals(rd)) {
                //到了更新的时间
                SPUtil.putValue("update_date", nowadays);
                String updateNote = response.getVersion_note();
                updateNote = updateNote.replaceAll("\\\\n", "\n");
                String versionName = response.getVersion_name();
                String apkSize = response.getPkg_size();
                LogUtil.info("MainActivity", "update apksize:" + apkSize);
                String msg = "更新内容：\n"
                        + updateNote + "\n版本号："
                        + versionName;

                if (!TextUtils.isEmpty(apkSize)) {
                    if (apkSize.contains(".")) {
                        String sdata = apkSize.substring(0, apkSize.lastIndexOf("."));
                        apkSize = sdata;
                    }
                    activity.fileSize = Long.parseLong(apkSize);
                    if (activity.fileSize >= 1024) {
                        double mb = activity.fileSize / 1024D;
                        DecimalFormat df = new DecimalFormat("#.0");
                        msg += "\n安装包大小：" + df.format(mb) + "MB";
                    } else {
                        msg += "\n安装包大小：" + apkSize + "KB";
                    }
                }

                activity.downloadUrl = response.getDownload_path();
                activity.downloadFileName = activity.downloadUrl.substring(activity.downloadUrl.lastIndexOf("/") + 1, activity.downloadUrl.length());
                LogUtil.info("MainActivity", "update msg:" + msg);
                LogUtil.info("MainActivity", "sversionCode: " + sversionCodeInt + "curVersionCode:" + curVersionCode);
                if (sflag.equals("1")) {
                    DialogUtilUpdate.showDialog(activity, msg, true, new MyDialogUpdate.ButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            activity.requestStoragePermission(101, "android.permission.WRITE_EXTERNAL_STORAGE");
                        }

                        @Override
                        public void onCancelClick() {
                            DialogUtilUpdate.dismissDialog();
                            TCAgent.onEvent(activity, "取消在线升级");
                        }
                    });
                } else {
                    DialogUtilUpdate.showDialog(activity, msg, new MyDialogUpdate.ButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            activity.requestStoragePermission(101, "android.permission.WRITE_EXTERNAL_STORAGE");
                        }

                        @Override
                        public void onCancelClick() {
                            DialogUtilUpdate.dismissDialog();
                            TCAgent.onEvent(activity, "取消在线升级");
                        }
                    });
                }
            }
        }
        RequestUtil.toJson(response);

    }

}
