package com.talrato.bosque_museum;

import android.content.pm.PackageManager;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part of beacon detection (shared/BUILD.md): a phone with Bluetooth LE, and beacons
 * in range handed to the notifiers that the app registered, through the real AltBeacon types.
 */
public final class Beacons {

    /** The beacons of the server replacement's seed all share this uuid. */
    public static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";

    private Beacons() {
    }

    /** Call before the screen starts: Bluetooth LE on, and a fresh BeaconManager. */
    public static void phoneWithBluetooth() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Clearing the static instance makes the next getInstanceForApplication build a new
        // manager. It sees the Bluetooth LE feature set above and carries no notifiers from an
        // earlier test.
        Field instance = BeaconManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static Beacon beacon(int major, int minor) {
        return new Beacon.Builder().setId1(UUID).setId2(String.valueOf(major)).setId3(String.valueOf(minor))
                .setRssi(-60).setTxPower(-59).build();
    }

    /** Hands one ranging pass with these beacons to every notifier the app registered. */
    public static void range(Beacon... beacons) {
        List<Beacon> list = new ArrayList<>();
        for (Beacon beacon : beacons) list.add(beacon);
        BeaconManager manager = BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication());
        // Iterates over a copy, so a notifier that registers or removes notifiers during the pass
        // does not break the loop.
        for (RangeNotifier notifier : new ArrayList<>(manager.getRangingNotifiers())) {
            notifier.didRangeBeaconsInRegion(list, new Region("myRangingUniqueId", null, null, null));
        }
    }
}
