/*
 * Stand-in for MobSDK (com.mob), the share service's base SDK, which is not rebuilt here.
 * OperationCallback: the outcome of a MobSDK call.
 */
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
