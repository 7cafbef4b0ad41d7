/*
 * Declares an abstract Runnable with no members; subclasses supply run.
 */
package com.huxq17.handygridview.scrollrunner;

public abstract class OnceRunnable implements Runnable {
}
