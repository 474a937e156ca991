/*
 * Stand-in for the TTT voice-call engine SDK (not the real one): the sound effect player only
 * records the effect file it was given.
 */
package com.wushuangtech.wstechapi;

import java.io.File;

public class TTTAudioEffectManager {

    private String mLastEffectFile;

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, int gain, boolean publish) {
        if (filePath == null || !new File(filePath).isFile()) {
            return -1;
        }
        mLastEffectFile = filePath;
        return 0;
    }

    public String getLastEffectFile() {
        return mLastEffectFile;
    }
}
