package com.tornerel.tax.resize;

// The last setResizeProperties values: size and offsets in dp
public class ResizeProperties {
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public boolean allowOffscreen;
}
