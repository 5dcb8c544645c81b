/*
 * Generic callback that receives a load failure message or the loaded resource, and returns a
 * boolean.
 */
package com.sollario.doctor.image;

public interface ImageLoaderRequestListener<R> {

    boolean onLoadFailed(String e, boolean isFirstResource);

    boolean onResourceReady(R resource, boolean isFirstResource);
}
