/*
 * Empty LifeCycleListener implementation, so subclasses override only the lifecycle callbacks they
 * need.
 */
package com.pribetro.phonelive.interfaces;

public class LifeCycleAdapter implements LifeCycleListener {
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
