/*
 * Room details as public fields: guard info, mic seats, sealed-mic entries, chat server, and
 * several flags and totals kept as strings.
 */
package com.pribetro.phonelive.voicelive.bean;

import com.pribetro.phonelive.bean.LiveGuardInfo;

import java.util.List;

public class VoiceLiveDetailsBean {

    public LiveGuardInfo liveGuardInfo;
    public List<MiclistsBean> miclists;
    public String isattention;
    public String votestotal;
    public String openmike;
    public List<String> sealmic;
    public String chatserver;
    public String sex;
}
