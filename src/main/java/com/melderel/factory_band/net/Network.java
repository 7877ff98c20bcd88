/*
 * Creates a new BandRemoteService from the shared Retrofit instance on every call.
 */
package com.melderel.factory_band.net;

public class Network {
    public static BandRemoteService remoteBand() {
        return com.melderel.com.factory.net.Network.INSTANCE.getRetrofit().create(BandRemoteService.class);
    }
}
