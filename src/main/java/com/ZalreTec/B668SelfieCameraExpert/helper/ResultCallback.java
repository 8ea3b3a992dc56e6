/*
 * Single-method callback through which helpers hand back a possibly null result.
 */
package com.ZalreTec.B668SelfieCameraExpert.helper;

public interface ResultCallback{
    void onResult(Object object);
}
