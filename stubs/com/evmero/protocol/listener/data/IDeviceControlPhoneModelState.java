// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the watch controls the phone.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

public interface IDeviceControlPhoneModelState extends IListener {
    void sos();
    void appAnswerCall();
    void inPttModel();
    void oprateMusicSuccess();
    void knocknotify(int count);
    void cliencePhone();
    void outPttModel();
    void oprateMusicFail();
    void playMusic();
    void pauseMusic();
    void previousMusic();
    void voiceUp();
    void nextMusic();
    void pauseAndPlayMusic();
    void rejectPhone();
    void voiceDown();
}
