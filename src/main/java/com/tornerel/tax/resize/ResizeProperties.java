package com.tornerel.tax.resize;

// The last setResizeProperties values: size and offsets in dp
public class ResizeProperties {
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public boolean allowOffscreen;
    // Index of customClosePosition in top-left, top-center, top-right, center, bottom-left,
    // bottom-center, bottom-right; -1 when missing or unknown
    public int customClosePosition;
}
