/*
 * Holds one ambient-sound item: its id and display name, the download url, and the local file path
 * once the file has been fetched.
 */
package com.pribetro.phonelive.bean;

public class VoiceAirBean {

    private int id;
    private String name;
    public String url;
    /**
     * Null until VoiceAirPopFragment stores the fetched file's absolute path.
     */
    private String filePath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
