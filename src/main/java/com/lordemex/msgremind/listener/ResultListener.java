/*
 * Callback that delivers an untyped Object result, which implementers must cast.
 */
package com.lordemex.msgremind.listener;

public interface ResultListener
{
    void onResultLisener(Object object);
}
