// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): turns control frames from the watch into phone actions.
package com.evmero.protocol.ecg;

import com.evmero.protocol.listener.data.IDeviceControlPhoneModelState;

public class CommandSender {
    /**
     * A control frame from the watch: byte 1 is the action (1 play/pause, 2 previous, 3 next, 4 volume up,
     * 5 volume down, 6 answer, 7 reject, 8 silence, 9 play, 10 pause, 11 SOS, 12 knocks (count in byte 2),
     * 13/14 push-to-talk on/off, 15/16 music command done/failed).
     */
    public void handleData(String flag, byte[] data, IDeviceControlPhoneModelState state) {
        if (data == null || data.length < 2 || state == null) return;
        switch (data[1]) {
            case 1: state.pauseAndPlayMusic(); break;
            case 2: state.previousMusic(); break;
            case 3: state.nextMusic(); break;
            case 4: state.voiceUp(); break;
            case 5: state.voiceDown(); break;
            case 6: state.appAnswerCall(); break;
            case 7: state.rejectPhone(); break;
            case 8: state.cliencePhone(); break;
            case 9: state.playMusic(); break;
            case 10: state.pauseMusic(); break;
            case 11: state.sos(); break;
            case 12: state.knocknotify(data.length > 2 ? data[2] & 0xff : 0); break;
            case 13: state.inPttModel(); break;
            case 14: state.outPttModel(); break;
            case 15: state.oprateMusicSuccess(); break;
            case 16: state.oprateMusicFail(); break;
            default: break;
        }
    }
}
