/*
 * Groups an empty Pool interface and two empty pool classes in a non-instantiable holder.
 */
package com.huxq17.handygridview.utils;

public final class Pools {

    private Pools() {
    }

    ;

    public interface Pool<T> {
    }

    ;

    public static class SimplePool<T> implements Pool<T> {
    }

    ;

    public static class SynchronizedPool<T> extends SimplePool<T> {
    }

    ;
}
