/*
 * Accompaniment track from the music list; fastjson fills the public fields, and the dialog sets
 * path after the download.
 */
package com.pribetro.phonelive.music;

/**
 * 伴奏音乐，path 为下载后的本地文件；toString 为列表和播放条显示的文字
 */
public class LiveMusicBean {

    public String id;
    public String title;
    public String author;
    public String url;
    public String path;

    @Override
    public String toString() {
        return title + " - " + author;
    }
}
