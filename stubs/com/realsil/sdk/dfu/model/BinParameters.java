/*
 * Stand-in for the Realtek (realsil) DFU SDK, which no registry serves: the members the app calls,
 * enough for its OTA helpers to run without the vendor engine.
 */
package com.realsil.sdk.dfu.model;

/** Which firmware file the DFU sends, and which of its images. */
public class BinParameters {
    public static final int[] FILTER_INDICATOR_ALL = {0xFFFFFFFF};
    public static final int[] SORT_REFERENCE_ALL = {0};

    public String filePath = "";
    public int storageType;
    public boolean filterEnabled;
    public int[] filterIndicator = FILTER_INDICATOR_ALL;
    public boolean sortEnabled;
    public int[] sortReference = SORT_REFERENCE_ALL;

    public static class Builder {
        private final BinParameters parameters = new BinParameters();

        public Builder filePath(String path) {
            parameters.filePath = path;
            return this;
        }

        public Builder storageType(int type) {
            parameters.storageType = type;
            return this;
        }

        public Builder filter(boolean enabled, int[] indicator) {
            parameters.filterEnabled = enabled;
            parameters.filterIndicator = indicator;
            return this;
        }

        public Builder sort(boolean enabled, int... reference) {
            parameters.sortEnabled = enabled;
            parameters.sortReference = reference;
            return this;
        }

        public BinParameters build() {
            return parameters;
        }
    }
}
