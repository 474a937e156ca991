/*
 * Resume, pause and destroy callbacks; LifeCycleAdapter supplies empty defaults for all three.
 */
package com.pribetro.phonelive.interfaces;

public interface LifeCycleListener {
    void onResume();

    void onPause();

    void onDestroy();
}
