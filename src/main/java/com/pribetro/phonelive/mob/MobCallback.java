/*
 * Share result callback; MobShareUtil calls onSuccess with the share type, then onFinish.
 */
package com.pribetro.phonelive.mob;

public interface MobCallback {

    void onSuccess(Object data);

    void onCancel();

    void onFinish();

    void onError();
}
