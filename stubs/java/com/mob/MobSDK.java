/*
 * Stand-in for MobSDK (com.mob), the share service's base SDK, which is not rebuilt here.
 * MobSDK: there is no share service to tell, so a privacy-grant result is taken as delivered
 * and the callback hears onComplete at once.
 */
package com.mob;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
