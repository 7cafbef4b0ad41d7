/*
 * Backs a photo picker grid whose first cell launches the camera and whose other cells show photos
 * that toggle their selection when clicked. Adapter position p above 0 maps to allPhotoList index
 * p - 1, and the selection, capped at maxSelect, keeps the order of picking. The hosting activity
 * must implement CallBackActivity, because the constructor casts it; clicks call back into it to
 * take a picture or to refresh its views after a change. Static helpers query the MediaStore for
 * photos, newest first, on a background pool.
 */
package com.zalvolin.enterprise.imageloader;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zalvolin.enterprise.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * 选择照片的格子：第一格拍照，其余为照片，点击选中或取消
 */
public class SelectPhotoAdapter extends BaseAdapter {

    /**
     * Photos behind cells 1 and up; the camera cell has no entry here.
     */
    public ArrayList<SelectPhotoEntity> allPhotoList;
    /**
     * 已选的照片，按选择的先后排列
     */
    public LinkedHashSet<SelectPhotoEntity> selectedPhotosSet = new LinkedHashSet<>();
    private Activity activity;
    /**
     * The same object as activity, cast at construction; an activity that does not implement the
     * interface fails there with ClassCastException.
     */
    private CallBackActivity callBack;
    /**
     * Upper bound on selections; the two-argument constructor passes Integer.MAX_VALUE, which in
     * practice means no limit.
     */
    private int maxSelect;

    public SelectPhotoAdapter(Activity activity, ArrayList<SelectPhotoEntity> allPhotoList) {
        this(activity, allPhotoList, Integer.MAX_VALUE);
    }

    public SelectPhotoAdapter(Activity activity, ArrayList<SelectPhotoEntity> allPhotoList, int maxSelect) {
        this.activity = activity;
        this.callBack = (CallBackActivity) activity;
        this.allPhotoList = allPhotoList;
        this.maxSelect = maxSelect;
    }

    @Override
    public int getCount() {
        // One extra cell for the camera at position 0, e.g. 3 photos give 4 cells.
        return allPhotoList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The camera cell has no item, so null is returned for it.
        return position == 0 ? null : allPhotoList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView image;
        TextView camera;
        CheckBox check;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_photo, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.iv_select_photo);
            holder.camera = convertView.findViewById(R.id.tv_select_photo_camera);
            holder.check = convertView.findViewById(R.id.cb_select_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            // 拍照
            Picasso.with(activity).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            holder.camera.setVisibility(View.VISIBLE);
            holder.check.setVisibility(View.GONE);
            // A listener is set on every bind because a recycled view may still hold a photo
            // cell's listener.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.takePicture();
                }
            });
        } else {
            // Shifted by one to skip the camera cell.
            final SelectPhotoEntity photo = allPhotoList.get(position - 1);
            holder.camera.setVisibility(View.GONE);
            holder.check.setVisibility(View.VISIBLE);
            // The check state is recomputed from the set on every bind, since a recycled view
            // keeps its last state.
            holder.check.setChecked(selectedPhotosSet.contains(photo));
            Picasso.with(activity).load(new File(photo.url)).fit().centerCrop().into(holder.image);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo is captured at bind time, so a click always toggles the photo the
                    // cell currently shows.
                    toggle(photo);
                }
            });
        }
        return convertView;
    }

    /**
     * Removes a selected photo, or adds one while below maxSelect; at the cap it shows a toast and
     * returns without any change or UI callback. E.g. with maxSelect 3 and 3 chosen, a fourth is
     * refused, yet tapping one already chosen still removes it.
     */
    private void toggle(SelectPhotoEntity photo) {
        if (selectedPhotosSet.contains(photo)) {
            selectedPhotosSet.remove(photo);
        } else if (selectedPhotosSet.size() >= maxSelect) {
            Toast.makeText(activity, "最多只能选择" + maxSelect + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedPhotosSet.add(photo);
        }
        // Rebinds the grid so the check boxes match the set, then lets the activity refresh its
        // own views.
        notifyDataSetChanged();
        callBack.updateSelectActivityViewUI();
    }

    /**
     * 在后台读取最新的500张照片，结果在主线程回调
     */
    public static void get500PhotoFromLocalStorage(final Context context, final LookUpPhotosCallback callback) {
        new AlxMultiTask<Void, Void, ArrayList<SelectPhotoEntity>>() {
            @Override
            protected ArrayList<SelectPhotoEntity> doInBackground(Void... params) {
                // A null folder means no folder filter: the newest 500 photos from all folders.
                return queryPhotos(context, null, 500);
            }

            @Override
            protected void onPostExecute(ArrayList<SelectPhotoEntity> photos) {
                callback.onSuccess(photos);
            }
        }.executeDependSDK();
    }

    /**
     * 查询系统相册中的照片，新的在前；folder不为null时只取该文件夹下的，最多max张
     */
    static ArrayList<SelectPhotoEntity> queryPhotos(Context context, File folder, int max) {
        ArrayList<SelectPhotoEntity> photos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads only the file path column, sorted by modification time, newest first.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // The size is checked before each add, so at most max photos are returned; a null
            // cursor gives an empty list.
            while (cursor != null && cursor.moveToNext() && photos.size() < max) {
                String path = cursor.getString(0);
                // Rows without a path are skipped; with a folder, only files whose direct parent
                // equals it are kept, so subfolders are left out.
                if (path != null && (folder == null || folder.equals(new File(path).getParentFile()))) {
                    SelectPhotoEntity photo = new SelectPhotoEntity();
                    photo.url = path;
                    photos.add(photo);
                }
            }
        } catch (Exception e) {
            // Any query failure is logged, and whatever was collected up to that point is
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in every case, including after an exception.
                cursor.close();
            }
        }
        return photos;
    }

    public interface LookUpPhotosCallback {
        void onSuccess(ArrayList<SelectPhotoEntity> photos);
    }

    /**
     * 使用本adapter的activity需实现
     */
    public interface CallBackActivity {
        void takePicture();

        /**
         * 选择变化后更新界面
         */
        void updateSelectActivityViewUI();
    }

    /**
     * Parcelable so it can be put in a Bundle or Intent; only the path is written and read back.
     */
    public static class SelectPhotoEntity implements Parcelable {

        /**
         * 照片的绝对路径
         */
        public String url;

        public SelectPhotoEntity() {
        }

        protected SelectPhotoEntity(Parcel in) {
            // Reads the fields in the same order writeToParcel writes them.
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SelectPhotoEntity> CREATOR = new Creator<SelectPhotoEntity>() {
            @Override
            public SelectPhotoEntity createFromParcel(Parcel in) {
                return new SelectPhotoEntity(in);
            }

            @Override
            public SelectPhotoEntity[] newArray(int size) {
                return new SelectPhotoEntity[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            // Equality rests on the path alone, so a photo queried again matches one already in
            // the selected set.
            return o instanceof SelectPhotoEntity && url != null && url.equals(((SelectPhotoEntity) o).url);
        }

        @Override
        public int hashCode() {
            // Matches equals: equal paths give equal hashes, and a null path hashes to 0.
            return url == null ? 0 : url.hashCode();
        }
    }
}
