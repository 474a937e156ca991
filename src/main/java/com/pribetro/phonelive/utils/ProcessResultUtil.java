package com.pribetro.phonelive.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

/**
 * 申请权限，全部获得后执行任务。结果由一个无界面的Fragment接收
 */
public class ProcessResultUtil {

    private static final String TAG = "ProcessResultFragment";
    private FragmentActivity mActivity;

    public ProcessResultUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    public void requestPermissions(String[] permissions, Runnable runnable) {
        if (isAllGranted(permissions)) {
            runnable.run();
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        ProcessFragment fragment = (ProcessFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ProcessFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.mRunnable = runnable;
        fragment.requestPermissions(permissions, 0);
    }

    private boolean isAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class ProcessFragment extends Fragment {

        Runnable mRunnable;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("权限未开启");
                    return;
                }
            }
            if (mRunnable != null && grantResults.length > 0) {
                mRunnable.run();
            }
        }
    }
}
