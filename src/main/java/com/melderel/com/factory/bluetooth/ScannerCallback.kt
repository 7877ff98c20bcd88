/*
 * Holds one optional listener for batches of scan results; registering another listener replaces
 * the previous one.
 */
package com.melderel.com.factory.bluetooth

import no.nordicsemi.android.support.v18.scanner.ScanResult

class ScannerCallback {
    var scanResultCallback: ((List<ScanResult>) -> Unit)? = null

    fun onScannerResults(listener: (List<ScanResult>) -> Unit) {
        this.scanResultCallback = listener
    }
}
