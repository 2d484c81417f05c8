/*
 * Callback with one method that passes a single int selection to its implementer.
 */
package com.lordemex.msgremind.listener;

public interface PopClickItemListener {

    void onResultLisener(int type);
}
