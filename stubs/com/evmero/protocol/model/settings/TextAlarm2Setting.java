// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one alarm with a text.
package com.evmero.protocol.model.settings;

public class TextAlarm2Setting extends Alarm2Setting {
}
