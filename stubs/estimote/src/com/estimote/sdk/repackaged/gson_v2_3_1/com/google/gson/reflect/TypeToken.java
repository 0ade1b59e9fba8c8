/*
 * Stand-in for the copy of Gson's TypeToken that the Estimote SDK (not served) repackages. It is
 * Gson's own TypeToken: an anonymous subclass new TypeToken<List<X>>() {} gives that type through
 * getType().
 */
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.reflect;

public class TypeToken<T> extends com.google.gson.reflect.TypeToken<T> {

    protected TypeToken() {
        super();
    }
}
