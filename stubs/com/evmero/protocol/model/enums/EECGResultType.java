// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): where an ECG result came from.
package com.evmero.protocol.model.enums;

public enum EECGResultType {
    DATA_FORM_APP, DATA_FORM_AUTO, DATA_FORM_HANDLER
}
