/*
 * Camera capture first goes through ProcessResultUtil for the CAMERA permission, then writes into
 * a timestamped cache file exposed through a FileProvider URI; the album path copies the picked
 * content into the cache. Both requests start from the headless fragment, whose onActivityResult
 * forwards to this object through its mUtil back-reference. setImageResultCallback must be called
 * before either request, because the callback is used without a null check. release() only clears
 * that back-reference, so results arriving afterwards are dropped.
 */
package com.pribetro.phonelive.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;

import com.pribetro.phonelive.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 拍照或从相册选图，结果以缓存目录里的文件交给 ImageResultCallback.
 * 结果经由一个无界面的 Fragment 返回，调用的 Activity 不用转发 onActivityResult.
 */
public class ProcessImageUtil {

    /**
     * Request codes that let onActivityResult tell a camera result from an album result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALUMB = 2;

    private FragmentActivity mActivity;
    private ProcessImageFragment mFragment;
    private ImageResultCallback mResultCallback;
    /**
     * Target file handed to the camera app, kept so the result handler can return it once capture
     * finishes.
     */
    private File mCameraFile;

    public ProcessImageUtil(FragmentActivity activity) {
        mActivity = activity;
        FragmentManager fm = activity.getSupportFragmentManager();
        // Reuses a fragment already attached under this tag, so several utils on one activity
        // share a single fragment.
        mFragment = (ProcessImageFragment) fm.findFragmentByTag("ProcessImageFragment");
        if (mFragment == null) {
            mFragment = new ProcessImageFragment();
            // commitNow attaches the fragment before any startActivityForResult call on it; the
            // state-loss variant lets this run even after the activity saved its state.
            fm.beginTransaction().add(mFragment, "ProcessImageFragment").commitNowAllowingStateLoss();
        }
        // The most recently constructed util receives the results.
        mFragment.mUtil = this;
    }

    public void setImageResultCallback(ImageResultCallback callback) {
        mResultCallback = callback;
    }

    public void getImageByCamera() {
        // The runnable runs at once if the permission is already held, otherwise only after the
        // user grants it.
        new ProcessResultUtil(mActivity).requestPermissions(new String[]{Manifest.permission.CAMERA}, new Runnable() {
            @Override
            public void run() {
                mResultCallback.beforeCamera();
                // Timestamped name such as camera_<millis>.jpg, so repeated captures do not
                // overwrite each other.
                mCameraFile = new File(mActivity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority must match a FileProvider declared for the app, otherwise
                // getUriForFile throws.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, "com.pribetro.phonelive.fileprovider", mCameraFile));
                // Lets the camera app write into the URI it was given.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Started from the fragment so the result arrives at the fragment's
                // onActivityResult.
                mFragment.startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
    }

    public void getImageByAlumb() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mFragment.startActivityForResult(intent, REQUEST_ALUMB);
    }

    /**
     * Anything other than RESULT_OK, such as a cancelled camera, leaves file null and ends in
     * onFailure.
     */
    private void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = null;
        if (resultCode == Activity.RESULT_OK) {
            file = requestCode == REQUEST_CAMERA ? mCameraFile : copyToCache(data.getData());
        }
        // The exists() check turns an OK result with nothing written, or a failed copy, into
        // onFailure.
        if (file != null && file.exists()) {
            mResultCallback.onSuccess(file);
        } else {
            mResultCallback.onFailure();
        }
    }

    /**
     * 把相册返回的内容复制到缓存目录
     */
    private File copyToCache(Uri uri) {
        File file = new File(mActivity.getCacheDir(), "alumb_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams whether the copy finishes or fails.
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file;
        } catch (Exception e) {
            // Any failure to open, read or write returns null, which the caller reports as
            // onFailure.
            return null;
        }
    }

    public void release() {
        mFragment.mUtil = null;
    }

    /**
     * 无界面的 Fragment，只用来接收 onActivityResult
     */
    public static class ProcessImageFragment extends Fragment {

        /**
         * Set by the ProcessImageUtil constructor and cleared by release().
         */
        private ProcessImageUtil mUtil;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (mUtil != null) {
                mUtil.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
