/*
 * Invokes a method by name and parameter types on an object through reflection. It returns the
 * result, or null when the object is null, the name is empty, no match exists, or the call throws.
 */
package com.huxq17.handygridview.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class ReflectUtil {
        public static Object invokeMethod(final Object object,
                                          final String methodName,
                                          final Object[] args,
                                          final Class[] types) {
            if (object == null) {
                return null;
            }
            if (TextUtils.isEmpty(methodName)) {
                return null;
            }

            Method method = null;
            Class clazz = null;
            clazz = object.getClass();
            // Walks from the runtime class up through its superclasses, so private methods
            // declared in a superclass are found; Object's own methods are never searched.
            for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
                try {
                    method = clazz.getDeclaredMethod(methodName, types);
                    break;
                } catch (final Exception ex) {
                    // not declared here, try the superclass
                }
            }
            if (method == null) {
                return null;
            }

            method.setAccessible(true);

            try {
                return method.invoke(object, args);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }
