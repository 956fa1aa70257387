package com.talrato.bosque_museum;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import com.talrato.bosque_museum.api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.Callable;

import museumserver.MuseumServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the museum server replacement for each test and points the app's ApiClient at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected MuseumServer server;

    /** The JVM's own proxy selector, put back after each test. */
    private static final ProxySelector PROXIES = ProxySelector.getDefault();

    @Before
    public void startServer() throws Exception {
        server = new MuseumServer();
        ApiClient.BASE_URL = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Puts back the selector that noNetworkOnMainThread may have installed, so later tests
        // connect normally.
        ProxySelector.setDefault(PROXIES);
    }

    /**
     * The phone's rule for the rest of the test: a connection opened on the main thread throws
     * NetworkOnMainThreadException, as on a device (the JVM's own network does not check).
     */
    public static void noNetworkOnMainThread() {
        // Connections that look up their proxy through the default selector fail here on the main
        // thread before any socket opens. Other threads get the JVM's answer.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (Looper.myLooper() == Looper.getMainLooper()) throw new NetworkOnMainThreadException();
                return PROXIES.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                PROXIES.connectFailed(uri, address, e);
            }
        });
    }

    /** Runs the main looper until the condition holds: a reply has been handled. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 10 s limit. Each round runs the main thread's posted tasks, then sleeps 20 ms so
        // background threads can reply.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // One last check after the deadline, so a late success still passes and a failure carries
        // this message.
        assertTrue("timed out waiting for the app", condition.call());
    }

    /** The message of the alert now showing, or null. */
    public static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert was ever shown or the latest one has been dismissed.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    /**
     * Runs an action that ends the process with System.exit (the logouts): the exit is stopped,
     * what ran before it stays, and its status is returned.
     */
    public static int exitStatusOf(Runnable action) {
        // Stays -1 if the SecurityException came from somewhere other than checkExit.
        final int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Everything else is allowed, including setting the previous manager back in the
            // finally below.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the exit; the exception unwinds through the action to the catch
                // below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
            throw new AssertionError("the action did not end the process");
        } catch (SecurityException expected) {
            return status[0];
        } finally {
            // Reinstated on every path, also when the action throws something else.
            System.setSecurityManager(previous);
        }
    }

    /** Waits for an alert newer than the latest one before the call. */
    public static void waitForAlert() throws Exception {
        AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Identity check: an alert still showing from before does not count. The newer one
                // must also still be showing.
                return ShadowAlertDialog.getLatestAlertDialog() != previous && alertMessage() != null;
            }
        });
    }
}
