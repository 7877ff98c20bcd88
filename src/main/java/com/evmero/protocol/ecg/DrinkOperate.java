/*
 * Requests the device's drink records and turns each reply packet into a DrinkData for an
 * IDrinkDataListener. readN sends the DRINK_READ command. Replies arrive through setDataListener,
 * which stores the listener and then calls handler, so the listener is in place before handler
 * uses it. handler ignores packets under 20 bytes and passes each valid record to the listener
 * with the record count from byte 1. It signals completion when the position bytes or the count
 * show no more records remain.
 */
package com.evmero.protocol.ecg;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.IDrinkDataListener;
import com.evmero.protocol.model.datas.DrinkData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.util.DayIndexUtil;
import com.evmero.protocol.util.VpBleByteUtil;

public class DrinkOperate extends BleOperateBase {

    IDrinkDataListener listener;

    @Override
    public void readN(BluetoothClient client, String deviceAddress, BleWriteResponse writeResponse) {
        super.readN(client, deviceAddress, writeResponse);
        super.send(CommandCodes.DRINK_READ, client, deviceAddress, writeResponse);
    }

    private DrinkData parseDrinkData(byte[] res) {
        DrinkData drinkData = new DrinkData();
        TimeData drinkStartTime = new TimeData();
        TimeData drinkWakeupTime = new TimeData();
        // Fields are read by index: bytes 4 to 7 hold the start month, day, hour and minute, and
        // bytes 10 to 13 the same for the wake-up time. Byte 14 is the level and byte 15 the
        // allergy flag; bytes 8 and 9 are not read.
        int[] ints = VpBleByteUtil.byte2HexToIntArr(res);
        // 从设备返回的Start_Time 数据中不包含年数据,为了保存到数据带year使用 系统当前时间
        drinkStartTime.setYear(TimeData.getSysYear());
        drinkStartTime.setMonth(ints[4]);
        drinkStartTime.setDay(ints[5]);
        drinkStartTime.setHour(ints[6]);
        drinkStartTime.setMinute(ints[7]);

        // 从设备返回的Wake_up_time 数据中不包含年数据,为了保存到数据带year使用 系统当前时间
        drinkWakeupTime.setYear(TimeData.getSysYear());
        drinkWakeupTime.setMonth(ints[10]);
        drinkWakeupTime.setDay(ints[11]);
        drinkWakeupTime.setHour(ints[12]);
        drinkWakeupTime.setMinute(ints[13]);
        // An invalid start or wake-up time returns the DrinkData before any of this method's
        // setters run.
        if (!DayIndexUtil.isValidDateTime(drinkStartTime.getDateAndClockForDb())) {
            return drinkData;
        }
        if (!DayIndexUtil.isValidDateTime(drinkWakeupTime.getDateAndClockForDb())) {
            return drinkData;
        }
        int drinkLevel = ints[14];
        int drinkAllergyInt = ints[15];
        // Any nonzero byte counts as true.
        boolean drinkAllergy = (drinkAllergyInt == 0 ? false : true);
        drinkData.setDrinkStartTime(drinkStartTime);
        drinkData.setDrinkWakeupTime(drinkWakeupTime);
        drinkData.setDrinkLevel(drinkLevel);
        drinkData.setDrinkAllergy(drinkAllergy);
        return drinkData;
    }

    @Override
    public void setDataListener(byte[] res,com.evmero.protocol.listener.base.IListener listener) {
        this.listener = (IDrinkDataListener) listener;
        handler(res);
    }

    @Override
    public void handler(byte[] res) {
        super.handler(res);
        if (res.length < 20) {
            return;
        }
        //第二位 Data type-+ " Number of all the alcohol drinking records of the day"
        //第三位 Index_Record  " Current alcohol drinking record position"
        byte Number_of_all_drink_records = res[1];
        byte Current_drink_record_position = res[2];
        byte Current_drink_record_position1 = res[3];

        DrinkData drinkData = parseDrinkData(res);
        // parseDrinkData sets a start time only after both times pass validation, so this check
        // filters out packets with bad times.
        if (drinkData.getDrinkStartTime() != null) {
            listener.onDrinkDataChange(Number_of_all_drink_records, drinkData);
        }
        // Completion is checked even after a record was just delivered, so one packet can both
        // report a record and end the read. Positions both 0xFF (-1 as a signed byte), positions
        // both zero, or a zero record count each end it.
        if ((Current_drink_record_position == Current_drink_record_position1 && Current_drink_record_position1 == -1)
                || (Current_drink_record_position == Current_drink_record_position1 && Current_drink_record_position1 == 0)
                || Number_of_all_drink_records == 0) {
            listener.onReadDrinkComplete();
            return;
        }
    }

}
