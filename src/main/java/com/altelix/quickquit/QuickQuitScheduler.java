package com.altelix.quickquit;

/**
 * Tiny countdown scheduler that lets the /quickquit command request
 * "quit in N seconds". Call {@link #tick()} once per client tick; it
 * returns true on the tick the countdown expires, then self-clears.
 */
public class QuickQuitScheduler {

    /** Ticks remaining before the scheduled quit fires. -1 = inactive. */
    private static long remainingTicks = -1;

    public static void schedule(long totalSeconds) {
        // At 20 ticks per second, 300 seconds becomes 6000 ticks.
        remainingTicks = totalSeconds * 20L;
    }

    public static void cancel() {
        remainingTicks = -1;
    }

    public static boolean isScheduled() {
        return remainingTicks >= 0;
    }

    /**
     * Advances the countdown by one tick.
     *
     * @return true exactly once, on the tick the countdown reaches zero.
     */
    public static boolean tick() {
        if (remainingTicks < 0) {
            return false;
        }
        // Zero is checked before decrementing, so a countdown of N ticks fires on the (N+1)th
        // call.
        if (remainingTicks == 0) {
            remainingTicks = -1;
            return true;
        }
        remainingTicks--;
        return false;
    }
}
