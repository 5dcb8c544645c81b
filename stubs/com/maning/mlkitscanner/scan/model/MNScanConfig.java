/*
 * Stand-in for the MN camera scanner (not reachable here): the scan screen's look, which is taken
 * and not kept since no camera screen is shown here, written from the app's calls.
 */
package com.maning.mlkitscanner.scan.model;

public class MNScanConfig {

    public enum LaserStyle {
        Line
    }

    private MNScanConfig() {
    }

    public static class Builder {

        public MNScanConfig builder() {
            return new MNScanConfig();
        }

        public Builder isShowVibrate(boolean show) { return this; }

        public Builder isShowBeep(boolean show) { return this; }

        public Builder isShowPhotoAlbum(boolean show) { return this; }

        public Builder isShowLightController(boolean show) { return this; }

        public Builder setScanHintText(String text) { return this; }

        public Builder setScanHintTextColor(String color) { return this; }

        public Builder setScanHintTextSize(int size) { return this; }

        public Builder setScanColor(String color) { return this; }

        public Builder setLaserStyle(LaserStyle style) { return this; }

        public Builder setBgColor(String color) { return this; }

        public Builder setGridScanLineColumn(int columns) { return this; }

        public Builder setGridScanLineHeight(int height) { return this; }

        public Builder setFullScreenScan(boolean fullScreen) { return this; }

        public Builder setResultPointConfigs(int size, int innerSize, int ringSize, String color, String innerColor) { return this; }

        public Builder setStatusBarConfigs(String color, boolean darkText) { return this; }
    }
}
