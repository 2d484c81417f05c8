/*
 * Serializable request that holds only the fixed product id, without the base fields.
 */
package com.lordemex.msgremind.reqInfo;

import java.io.Serializable;

public class ReqInfo2 implements Serializable {
    public String pid = "501";//产品方提供
}
