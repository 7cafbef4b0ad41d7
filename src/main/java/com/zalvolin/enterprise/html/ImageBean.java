/*
 * Carries an image result back to the page: either a single local path or a list of local paths.
 * The caller sets one of them before the object is serialized as the result payload.
 */
package com.zalvolin.enterprise.html;

import java.util.List;

public class ImageBean {
    private String path;//单图片本地路径
    private List<String> imageList;//多图片本地路径

    public List<String> getImageList() {
        return imageList;
    }

    public String getPath() {
        return path;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
