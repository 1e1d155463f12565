/*
 * Parses the resize parameters from the command map into the display controller's
 * ResizeProperties, where ResizeCommand reads them later. It changes no layout itself.
 */
package com.tornerel.tax.resize;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class SetResizePropertiesCommand extends MraidCommand {
    public SetResizePropertiesCommand(Map<String, String> parameters, MraidAdView adView) {
        super(parameters, adView);
    }

    @Override // com.tornerel.tax.resize.MraidCommand
    public void execute() {
        DisplayController displayController = this.adView.getDisplayController();
        Map<String, String> map = this.parameters;
        Objects.requireNonNull(displayController);
        // Integer.parseInt throws NumberFormatException for a missing or non-integer value. All
        // parsing runs before any field is set, so a bad value leaves the old properties
        // untouched.
        int width = Integer.parseInt(map.get("width"));
        int height = Integer.parseInt(map.get("height"));
        int offsetX = Integer.parseInt(map.get("offsetX"));
        int offsetY = Integer.parseInt(map.get("offsetY"));
        String customClosePosition = map.get("customClosePosition");
        // Boolean.parseBoolean gives false for a missing value or anything but "true" in any case.
        boolean allowOffscreen = Boolean.parseBoolean(map.get("allowOffscreen"));
        ResizeProperties resizeProperties = displayController.resizeProperties;
        resizeProperties.width = width;
        resizeProperties.height = height;
        resizeProperties.offsetX = offsetX;
        resizeProperties.offsetY = offsetY;
        // The stored value is the position's index from 0 to 6; for example "center" gives 3, and
        // an unknown or missing value gives -1.
        resizeProperties.customClosePosition = Arrays.asList("top-left", "top-center", "top-right", "center", "bottom-left", "bottom-center", "bottom-right").indexOf(customClosePosition);
        displayController.resizeProperties.allowOffscreen = allowOffscreen;
    }
}
