// Stand-in for the JieLi RCSP SDK (jl_rcsp, vendor AAR, not served): state of the network module.
package com.jieli.jl_rcsp.model.device.settings.v0;

public class NetworkInfo {
    private final boolean mandatoryOTA;

    public NetworkInfo(boolean mandatoryOTA) {
        this.mandatoryOTA = mandatoryOTA;
    }

    public boolean isMandatoryOTA() {
        return mandatoryOTA;
    }
}
