/*
 * Callback with one method that hands five int values, counts and categories, to its implementer.
 */
package com.lordemex.msgremind.listener;

/**
 * 内容描述：回调Activity数据接口
 */
public interface FragmentDataListener {

    void dataChanege(int sunCount, int platform, int type, int callCount, int dataCount);
}
