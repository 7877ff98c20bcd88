// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch language.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.enums.ELanguage;

public interface ILanguageDataListener extends IListener {
    void onLanguageDataChange(ELanguage language);
}
