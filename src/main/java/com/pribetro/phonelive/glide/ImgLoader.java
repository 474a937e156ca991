/*
 * Static Glide helpers that load a url or file into an ImageView, using the view's own context.
 */
package com.pribetro.phonelive.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImgLoader {

    public static void display(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void display(File file, ImageView imageView) {
        Glide.with(imageView.getContext()).load(file).into(imageView);
    }

    public static void displayAvatar(String url, ImageView imageView) {
        // Avatar variants call dontAnimate, so the image shows without Glide's default fade.
        Glide.with(imageView.getContext()).load(url).dontAnimate().into(imageView);
    }

    public static void displayAvatar(File file, ImageView imageView) {
        Glide.with(imageView.getContext()).load(file).dontAnimate().into(imageView);
    }

    /**
     * 带占位图和出错图
     */
    public static void display(String url, ImageView imageView, int placeholderRes, int errorRes, boolean blur,
                               Integer width, Integer height, Runnable onLoaded) {
        // placeholderRes shows while loading and errorRes shows if the load fails.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }
}
