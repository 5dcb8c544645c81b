/*
 * Callbacks that report the start, finish or failure of saving an image.
 */
package com.sollario.doctor.image;

public interface DisCacheLisener {

    void startCacche();

    void isCacheFinish();

     void onFailed();
}
