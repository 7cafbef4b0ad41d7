/*
 * Holds a minimal package-private ParameterizedType whose raw type and type arguments are set
 * directly through its fields; its owner type is always null.
 */
package com.syvero.open.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class StringUtil {

    static final class ParameterizedTypeImpl implements ParameterizedType {
        Type[] typeArguments;
        Type rawType;

        @Override
        public Type[] getActualTypeArguments() {
            return typeArguments;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return rawType;
        }
    }
}
