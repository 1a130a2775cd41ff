package notepad.beiwang.jishi.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Assert;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The one idle-until loop of the tests: runs the main looper (which background threads post their results to)
 * and sleeps a little between rounds, until a condition holds or a time bound ends. Never hangs.
 */
public final class Idle {

    /** The default bound of a wait, in milliseconds. */
    public static final long TIMEOUT_MS = 30_000;

    private Idle() {
    }

    /**
     * A drawer sliding in as the screen draws it: the clock moves on a frame (16 ms) and {@code drawFrame} draws,
     * until the drawer is open (100 frames at most); fails when it does not open.
     */
    public static void untilDrawerOpen(DrawerLayout drawer, Runnable drawFrame) {
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawFrame.run();
        }
        Assert.assertTrue("the drawer opens", drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs what the main looper holds now. */
    public static void now() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds, {@link #TIMEOUT_MS} at most; returns whether it holds. */
    public static boolean until(BooleanSupplier condition) {
        return until(condition, TIMEOUT_MS);
    }

    /** Idles until the condition holds, {@code millis} at most; returns whether it holds. */
    public static boolean until(BooleanSupplier condition, long millis) {
        return until(condition, millis, Duration.ZERO);
    }

    /**
     * Idles until the condition holds, {@code millis} at most; each round also moves the looper's clock on by
     * {@code clockStep} (for screens that post delayed work). Returns whether the condition holds.
     */
    public static boolean until(BooleanSupplier condition, long millis, Duration clockStep) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            if (clockStep.isZero()) {
                now();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            sleep(50);
        }
    }

    /** Reads a value until it passes the check ({@link #TIMEOUT_MS} at most); returns the last value read. */
    public static <T> T until(Callable<T> read, Predicate<T> check) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        T value = read.call();
        while (!check.test(value) && System.currentTimeMillis() < end) {
            now();
            sleep(50);
            value = read.call();
        }
        return value;
    }

    /** Waits for work queued on a background thread; throws TimeoutException after {@link #TIMEOUT_MS}. */
    public static <T> T await(Future<T> future) throws Exception {
        if (!until(future::isDone)) {
            throw new TimeoutException("background work did not finish in " + TIMEOUT_MS / 1000 + " s");
        }
        now();
        return future.get();
    }

    /** Lets background queries post their results for about a second, running each as it comes. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            sleep(50);
            now();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
