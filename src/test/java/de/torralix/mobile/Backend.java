package de.torralix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.rules.ExternalResource;

import backend.StandInBackend;

/**
 * Runs the stand-in backend on the app's api_host for a test class, and waits on the main looper
 * for what the app does with the backend's replies.
 */
public class Backend extends ExternalResource {

    public interface Condition {
        boolean holds() throws Exception;
    }

    private StandInBackend backend;

    @Override
    protected void before() throws Throwable {
        backend = new StandInBackend(new File(StandInBackend.DATA_FILE));
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public void start() throws Exception {
        backend.start(StandInBackend.PORT);
    }

    public void stop() {
        backend.stop();
    }

    /** Runs the main looper, frames included, until the condition holds; fails after ten seconds. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (condition.holds()) {
                    return;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
