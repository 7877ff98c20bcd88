// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch-face transfer progress.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.EUiUpdateError;

public interface IUiUpdateListener {
    void onUiUpdateStart();
    void onUiUpdateProgress(int currentBlock, int sumBlock, int currentProgress);
    void onUiUpdateSuccess();
    void onUiUpdateFail(EUiUpdateError error);
    void onClearCacheProgress(int currentCount, int sumCount, int currentProgress);
    void onStartClearCache(int sumCount);
    void onFinishClearCache();
}
