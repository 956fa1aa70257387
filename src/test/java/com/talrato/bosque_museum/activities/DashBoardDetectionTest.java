package com.talrato.bosque_museum.activities;

import android.content.Intent;

import com.talrato.bosque_museum.Beacons;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DashBoardDetectionTest extends ServerTestBase {

    @Before
    public void phone() throws Exception {
        Beacons.phoneWithBluetooth();
    }

    @Test
    public void oneExhibitNearOpensIt() throws Exception {
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        PrefManager prefs = new PrefManager(activity);
        waitFor(() -> !prefs.getSensorIDList(Beacons.UUID + "1001").isEmpty());
        Beacons.range(Beacons.beacon(100, 1));
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProximityBusinessInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("sensorIds"));
    }
}
