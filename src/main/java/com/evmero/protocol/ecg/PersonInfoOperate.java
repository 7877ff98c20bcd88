/*
 * Sends the user's profile to the device as one 20-byte packet and reports the device's reply to
 * an IPersonInfoDataListener as success, failure or unknown.
 */
package com.evmero.protocol.ecg;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IPersonInfoDataListener;
import com.evmero.protocol.model.datas.PersonInfoData;
import com.evmero.protocol.model.enums.EOprateStauts;
import com.evmero.protocol.model.enums.ESex;
import com.evmero.protocol.util.VpBleByteUtil;

public class PersonInfoOperate extends BleOperateBase {
    IPersonInfoDataListener listener;

    @Override
    public void setPersonInfo(BluetoothClient mClient, String mac, BleWriteResponse response, PersonInfoData personInfoData) {
        super.setPersonInfo(mClient, mac, response, personInfoData);

        byte[] datas = buildPersonInfoCommand(personInfoData);
        super.send(datas, mClient, mac, response);
    }

    /**
     * Byte 0 is the command code, then 1 height, 2 weight, 3 age, 4 sex, 5 and 6 the step aim and
     * 7 and 8 the sleep aim, each aim high byte first; bytes 9 to 19 stay zero. Height, weight and
     * age each contribute only element 3 of the array intToBytes returns.
     */
    private byte[] buildPersonInfoCommand(PersonInfoData data) {
        byte[] datas = new byte[20];
        int j = 0;

        datas[j++] = (byte) CommandCodes.PERSON_INFO;
        byte[] heights = VpBleByteUtil.intToBytes(data.getHeight());
        datas[j++] = heights[3];
        byte[] weights = VpBleByteUtil.intToBytes(data.getWeight());
        datas[j++] = weights[3];
        byte[] ages = VpBleByteUtil.intToBytes(data.getAge());
        datas[j++] = ages[3];
        byte sex = sexToByte(data.getESex());
        datas[j++] = sex;
        // The cast to short keeps only the low 16 bits of the aim before it is split into two
        // bytes.
        byte sportAimHi = VpBleByteUtil.hiUint16((short) data.getStepAim());
        datas[j++] = sportAimHi;
        byte sportAimLo = VpBleByteUtil.loUint16((short) data.getStepAim());
        datas[j++] = sportAimLo;
        byte sleepAimHi = VpBleByteUtil.hiUint16((short) data.getSleepAim());
        datas[j++] = sleepAimHi;
        byte sleepAimLo = VpBleByteUtil.loUint16((short) data.getSleepAim());
        datas[j++] = sleepAimLo;

        return datas;
    }

    /**
     * Any sex other than WOMEN is sent as 1.
     */
    private byte sexToByte(ESex sex) {
        switch (sex) {
            case MAN:
                return (byte) 0x01;
            case WOMEN:
                return (byte) 0x00;
            default:
                return (byte) 0x01;
        }
    }

    @Override
    public void setDataListener(byte[] value, IListener listener) {
        // The listener must be an IPersonInfoDataListener or the cast throws ClassCastException;
        // it is stored first because handler reports through this field.
        this.listener = (IPersonInfoDataListener) listener;
        handler(value);
    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        // Byte 1 of the reply carries the outcome: 1 is success and 0 is failure. Any other value,
        // or a reply under two bytes, is reported as unknown.
        if (value.length < 2) {
            listener.OnPersoninfoDataChange(EOprateStauts.UNKNOW);
            return;
        }
        int type = value[1];
        if (type == 1) {
            listener.OnPersoninfoDataChange(EOprateStauts.OPRATE_SUCCESS);
        } else if (type == 0) {
            listener.OnPersoninfoDataChange(EOprateStauts.OPRATE_FAIL);
        } else {
            listener.OnPersoninfoDataChange(EOprateStauts.UNKNOW);
        }
    }


}
