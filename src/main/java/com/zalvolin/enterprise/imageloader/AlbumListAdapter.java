/*
 * Binds a list of AlbumBean to rows that show the cover, folder name and photo count. Rows are
 * recycled through a ViewHolder kept in the row's tag, and Picasso loads each cover from its local
 * file, cropped to fill the image view.
 */
package com.zalvolin.enterprise.imageloader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvolin.enterprise.R;

import java.io.File;
import java.util.List;

/**
 * 相册列表：封面、名称、张数
 */
public class AlbumListAdapter extends BaseAdapter {

    private Context context;
    private List<AlbumBean> albums;

    public AlbumListAdapter(Context context, List<AlbumBean> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    /**
     * Cached row subviews, kept in the row's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
            holder = new ViewHolder();
            holder.cover = convertView.findViewById(R.id.iv_album_item_cover);
            holder.name = convertView.findViewById(R.id.tv_album_item_name);
            holder.count = convertView.findViewById(R.id.tv_album_item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumBean album = albums.get(position);
        holder.name.setText(album.folderName);
        holder.count.setText(album.imageCounts + "张");
        // Picasso ties the request to the image view, so a recycled row's new load replaces the
        // one for its previous album; fit() waits until the view has been measured.
        Picasso.with(context).load(new File(album.topImagePath)).fit().centerCrop().into(holder.cover);
        return convertView;
    }
}
