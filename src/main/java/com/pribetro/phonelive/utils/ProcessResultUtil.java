/*
 * Checks a set of runtime permissions and runs a task once all of them are held, either
 * immediately or after the user answers the system dialog. When any permission is missing, it
 * attaches or reuses a headless ProcessFragment under a fixed tag, stores the task on it and
 * requests through the fragment. The fragment's onRequestPermissionsResult runs the task only if
 * every permission was granted. A later request on the same activity replaces the stored task.
 */
package com.pribetro.phonelive.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

/**
 * 申请权限，全部获得后执行任务 (结果由Fragment接收)
 */
public class ProcessResultUtil {

    private FragmentActivity mActivity;

    public ProcessResultUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    public void requestPermissions(String[] permissions, Runnable runnable) {
        boolean granted = true;
        for (String permission : permissions) {
            // &= keeps granted true only if every permission is held; an empty array leaves it
            // true and runs the task at once.
            granted &= ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            runnable.run();
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        ProcessFragment fragment = (ProcessFragment) fm.findFragmentByTag("ProcessResultFragment");
        if (fragment == null) {
            fragment = new ProcessFragment();
            // commitNow attaches the fragment before requestPermissions is called on it.
            fm.beginTransaction().add(fragment, "ProcessResultFragment").commitNow();
        }
        fragment.mRunnable = runnable;
        fragment.requestPermissions(permissions, 0);
    }

    public static class ProcessFragment extends Fragment {

        Runnable mRunnable;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // A single denial returns without running the task, and the task is not kept for
            // later.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // An empty result array also skips the task.
            if (grantResults.length > 0) {
                mRunnable.run();
            }
        }
    }
}
