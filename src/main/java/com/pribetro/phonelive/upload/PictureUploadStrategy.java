package com.pribetro.phonelive.upload;

/**
 * 只作为 EditForceActivity 的字段类型 (上传走 HttpUtil.updateAvatar)
 */
public class PictureUploadStrategy {
}
