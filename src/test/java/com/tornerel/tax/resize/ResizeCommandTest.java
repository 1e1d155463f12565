/*
 * Checks the two-step MRAID resize on an MraidAdView whose applyLayout only counts calls.
 * SetResizePropertiesCommand parses a string map into the display controller's ResizeProperties.
 * ResizeCommand then sizes the ad and its container from those properties, in pixels at xhdpi
 * density 2. The test subscribes to the controller's event bus to record each ViewStateEvent.
 */
package com.tornerel.tax.resize;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.common.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// An MRAID bridge sets the resize properties, then resizes the ad
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ResizeCommandTest {
    private final List<ViewStateEvent> events = new ArrayList<>();
    private int layouts;
    private MraidAdView ad;
    private FrameLayout container;

    @Subscribe
    public void onViewState(ViewStateEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Overriding applyLayout with a counter lets the test see how often ResizeCommand lays the
        // ad out, without running the real layout.
        ad = new MraidAdView(activity) {
            @Override
            public void applyLayout() {
                layouts++;
            }
        };
        // The default corner (10, 20) is what the resize offsets are added to.
        ad.defaultRect.set(10, 20, 650, 120);
        ad.currentRect.set(ad.defaultRect);
        container = new FrameLayout(activity);
        container.addView(ad);
        FrameLayout root = new FrameLayout(activity);
        root.addView(container);
        activity.setContentView(root);
        ad.getDisplayController().eventBus.register(this);
    }

    /**
     * Every value arrives as a string; customClosePosition is top-right in every case.
     */
    private static Map<String, String> props(String width, String height, String x, String y, String offscreen) {
        Map<String, String> map = new HashMap<>();
        map.put("width", width);
        map.put("height", height);
        map.put("offsetX", x);
        map.put("offsetY", y);
        map.put("customClosePosition", "top-right");
        map.put("allowOffscreen", offscreen);
        return map;
    }

    @Test
    public void setPropertiesThenResizeSizesOffsetsAndReportsResized() {
        new SetResizePropertiesCommand(props("300", "250", "5", "7", "true"), ad).execute();
        ResizeProperties stored = ad.getDisplayController().resizeProperties;
        assertEquals(300, stored.width);
        assertEquals(250, stored.height);
        assertEquals(5, stored.offsetX);
        assertEquals(7, stored.offsetY);
        assertEquals(2, stored.customClosePosition);
        assertTrue(stored.allowOffscreen);

        // An empty map is enough, because the resize reads the properties stored by the previous
        // command.
        new ResizeCommand(new HashMap<>(), ad).execute();
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, box.width);
        // At density 2, 250 dp becomes 500 px, and offsets of 5 and 7 dp become margins of 10 and
        // 14 px.
        assertEquals(500, box.height);
        assertEquals(10, box.leftMargin);
        assertEquals(14, box.topMargin);
        FrameLayout.LayoutParams adParams = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(600, adParams.width);
        assertEquals(500, adParams.height);
        assertEquals(Gravity.CENTER, adParams.gravity);
        // The default corner moves by the offsets, (10+10, 20+14) = (20, 34), and spans 600 by 500
        // px to (620, 534).
        assertEquals(new android.graphics.Rect(20, 34, 620, 534), ad.currentRect);
        assertEquals(1, layouts);
        assertEquals(MraidAdView.State.RESIZED, ad.getDisplayController().state);
        assertEquals(1, events.size());
        assertEquals(MraidAdView.State.RESIZED, events.get(0).state);

        // A second resize while already RESIZED does no layout but still posts another RESIZED
        // event.
        new ResizeCommand(new HashMap<>(), ad).execute();
        assertEquals(1, layouts);
        assertEquals(2, events.size());
    }

    @Test
    public void aContainerInALinearLayoutKeepsItsParamsAndGetsTheOffsets() {
        LinearLayout column = new LinearLayout(ad.getContext());
        ((ViewGroup) container.getParent()).removeView(container);
        column.addView(container);
        new SetResizePropertiesCommand(props("300", "250", "5", "7", "false"), ad).execute();
        new ResizeCommand(new HashMap<>(), ad).execute();
        LinearLayout.LayoutParams box = (LinearLayout.LayoutParams) container.getLayoutParams();
        assertEquals(500, box.height);
        assertEquals(10, box.leftMargin);
        assertEquals(14, box.topMargin);
        column.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        assertEquals(500, container.getMeasuredHeight());
    }

    @Test
    public void aBadNumberLeavesThePropertiesUnchanged() {
        new SetResizePropertiesCommand(props("300", "250", "5", "7", "true"), ad).execute();
        // Width and height 320 and 50 differ from the stored values but stay at 300 and 250, so a
        // failed parse stores none of the new values.
        assertThrows(NumberFormatException.class,
                () -> new SetResizePropertiesCommand(props("320", "50", "x", "0", "false"), ad).execute());
        ResizeProperties stored = ad.getDisplayController().resizeProperties;
        assertEquals(300, stored.width);
        assertEquals(250, stored.height);
        assertEquals(5, stored.offsetX);
        assertTrue(stored.allowOffscreen);
    }
}
