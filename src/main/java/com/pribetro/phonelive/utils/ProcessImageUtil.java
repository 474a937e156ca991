package com.pribetro.phonelive.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.pribetro.phonelive.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图，结果以缓存目录里的文件交给 ImageResultCallback.
 * 结果经由一个无界面的 Fragment 的 onActivityResult 返回，所以调用的 Activity 不需要改动.
 */
public class ProcessImageUtil {

    private static final String TAG = "ProcessImageFragment";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALUMB = 2;

    private FragmentActivity mActivity;
    private ProcessResultUtil mProcessResultUtil;
    private ProcessImageFragment mFragment;
    private ImageResultCallback mResultCallback;
    private File mCameraFile;

    public ProcessImageUtil(FragmentActivity activity) {
        mActivity = activity;
        mProcessResultUtil = new ProcessResultUtil(activity);
        FragmentManager fm = activity.getSupportFragmentManager();
        mFragment = (ProcessImageFragment) fm.findFragmentByTag(TAG);
        if (mFragment == null) {
            mFragment = new ProcessImageFragment();
            fm.beginTransaction().add(mFragment, TAG).commitNowAllowingStateLoss();
        }
        mFragment.mUtil = this;
    }

    public void setImageResultCallback(ImageResultCallback callback) {
        mResultCallback = callback;
    }

    /**
     * 拍照 (需要相机权限)
     */
    public void getImageByCamera() {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.CAMERA}, new Runnable() {
            @Override
            public void run() {
                takePhoto();
            }
        });
    }

    private void takePhoto() {
        if (mResultCallback != null) {
            mResultCallback.beforeCamera();
        }
        mCameraFile = new File(mActivity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        start(intent, REQUEST_CAMERA);
    }

    /**
     * 相册
     */
    public void getImageByAlumb() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_ALUMB);
    }

    private void start(Intent intent, int requestCode) {
        try {
            mFragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可用的应用");
            onFailure();
        }
    }

    private void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            onFailure();
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (mCameraFile != null && mCameraFile.exists()) {
                onSuccess(mCameraFile);
            } else {
                onFailure();
            }
        } else if (requestCode == REQUEST_ALUMB) {
            File file = data != null && data.getData() != null ? copyToCache(data.getData()) : null;
            if (file != null) {
                onSuccess(file);
            } else {
                onFailure();
            }
        }
    }

    /**
     * 把相册返回的内容复制到缓存目录
     */
    private File copyToCache(Uri uri) {
        File file = new File(mActivity.getCacheDir(), "alumb_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mActivity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onSuccess(File file) {
        if (mResultCallback != null) {
            mResultCallback.onSuccess(file);
        }
    }

    private void onFailure() {
        if (mResultCallback != null) {
            mResultCallback.onFailure();
        }
    }

    public void release() {
        mResultCallback = null;
        if (mFragment != null) {
            mFragment.mUtil = null;
        }
    }

    /**
     * 无界面的 Fragment，只用来接收 onActivityResult
     */
    public static class ProcessImageFragment extends Fragment {

        private ProcessImageUtil mUtil;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (mUtil != null) {
                mUtil.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
