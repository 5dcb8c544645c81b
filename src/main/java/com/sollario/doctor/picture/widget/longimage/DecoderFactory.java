/*
 * Declares a generic factory whose make call produces a T instance.
 */
package com.sollario.doctor.picture.widget.longimage;

public interface DecoderFactory<T> {
    T make() throws IllegalAccessException, java.lang.InstantiationException;
}
