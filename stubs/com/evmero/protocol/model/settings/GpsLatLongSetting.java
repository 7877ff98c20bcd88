// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): a setting named only in operation hooks.
package com.evmero.protocol.model.settings;

public class GpsLatLongSetting {
}
