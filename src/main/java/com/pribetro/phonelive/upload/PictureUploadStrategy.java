package com.pribetro.phonelive.upload;

/**
 * 图片上传方式 (EditForceActivity 只声明了这个类型的字段，上传走 HttpUtil.updateAvatar)
 */
public class PictureUploadStrategy {
}
