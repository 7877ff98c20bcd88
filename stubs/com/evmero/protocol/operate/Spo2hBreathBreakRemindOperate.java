// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): an operation the app never starts (created by OperateFactory only).
package com.evmero.protocol.operate;

import com.evmero.protocol.BleOperateBase;

public class Spo2hBreathBreakRemindOperate extends BleOperateBase {
}
