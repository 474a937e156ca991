/*
 * Defines the callbacks through which VoiceHttpPerseneterlmpl delivers room details, notice text,
 * seats with sealed micids, and the instruction to leave the room.
 */
package com.pribetro.phonelive.voicelive.persenter;

import com.pribetro.phonelive.voicelive.bean.MiclistsBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveDetailsBean;

import java.util.List;

public interface VoiceHttpView {

    void getNoticeData(String NoticeContent);

    void getIntoData(VoiceLiveDetailsBean bean);

    void getExitRoom();

    void getMikeInformation(List<MiclistsBean> miclistsBeans, List<String> sealmic);
}
