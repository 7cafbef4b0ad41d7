/*
 * Carries one int, updatePage, which setUpdatePage can still change after construction.
 */
package com.zalvolin.enterprise.model;

public class MessageEvent {

    private int updatePage;

    public MessageEvent(int updatePage) {
        this.updatePage = updatePage;
    }

    public int getUpdatePage() {
        return updatePage;
    }

    public void setUpdatePage(int updatePage) {
        this.updatePage = updatePage;
    }
}
