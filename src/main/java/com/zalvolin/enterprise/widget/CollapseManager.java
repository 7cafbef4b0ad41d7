/*
 * Process-wide hub that fans an app bar state out to registered CollapseObserver instances.
 * getInstance creates the single instance lazily under a class lock. Each observer is stored once
 * and is called in registration order on every notifyStateChanged.
 */
package com.zalvolin.enterprise.widget;

import java.util.ArrayList;
import java.util.List;

public class CollapseManager {


    private static CollapseManager instance;
    private List<CollapseObserver> observers = new ArrayList<>();

    public static CollapseManager getInstance(){

        if(instance==null){
            synchronized (CollapseManager.class){
                if(instance==null){
                    instance=new CollapseManager();
                }
            }
        }
        return instance;
    }


    /**
     * Observers must not add or remove observers from inside onStateChanged, because changing the
     * ArrayList during this for-each throws ConcurrentModificationException.
     */
    public void notifyStateChanged(AppBarStateListener.State state){

        for (CollapseObserver collapseObserver : observers) {
            collapseObserver.onStateChanged(state);
        }
    }


    public void addObserver(CollapseObserver observer){

        if(!observers.contains(observer)){

            observers.add(observer);
        }
    }

    public void removeObserver(CollapseObserver observer){

        if(observers.contains(observer)){

            observers.remove(observer);
        }
    }

}
