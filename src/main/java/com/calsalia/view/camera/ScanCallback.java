/*
 * Receives the text produced by a scan as a single string.
 */
package com.calsalia.view.camera;

public interface ScanCallback {
    void onScanResult(String result);
}
