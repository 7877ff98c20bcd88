// Stand-in for the JieLi OTA SDK (jl_bt_ota, vendor AAR, not served): result of a query.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IActionCallback<T> {
    void onSuccess(T result);
    void onError(BaseError error);
}
