// Stand-in for the holder DBFlow's annotation processor generates for the band module (the
// processor is not served): it names the band's database, which FactoryBand hands to
// FlowManager.initModule.
package com.raizlabs.android.dbflow.config;

import com.melderel.factory_band.model.db.BandDatabase;

public final class BandDatabaseGeneratedDatabaseHolder extends DatabaseHolder {
    public BandDatabaseGeneratedDatabaseHolder() {
        addDatabase(BandDatabase.class);
    }
}
