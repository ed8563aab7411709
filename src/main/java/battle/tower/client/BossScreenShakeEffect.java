/*
 * Drives a decaying camera shake. trigger starts or restarts a burst, tick counts it down once per
 * game tick, and the sample methods return sine-wave yaw and pitch offsets scaled by the fraction
 * of the burst still left. The partial tick lets samples move smoothly between ticks.
 */
package battle.tower.client;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Client-side helper that powers a decaying screen-shake burst.
 */
public final class BossScreenShakeEffect {
    private static int ticksRemaining = 0;
    private static int totalTicks = 0;
    private static float maxYawDegrees = 0f;
    private static float maxPitchDegrees = 0f;
    private static float yawPhase = 0f;
    private static float pitchPhase = 0f;

    private BossScreenShakeEffect() {
    }

    public static void trigger(int durationTicks, float yawDegrees, float pitchDegrees) {
        // A non-positive duration is ignored, leaving any burst already running untouched.
        if (durationTicks <= 0) {
            return;
        }
        ticksRemaining = durationTicks;
        totalTicks = durationTicks;
        // Negative magnitudes are clamped to zero, which makes that axis return no offset at all.
        maxYawDegrees = Math.max(0f, yawDegrees);
        maxPitchDegrees = Math.max(0f, pitchDegrees);
        // Random phases stop each burst from starting at the same point of the wave.
        yawPhase = randomPhase();
        pitchPhase = randomPhase();
    }

    public static void tick() {
        if (ticksRemaining <= 0 || totalTicks <= 0) {
            return;
        }
        ticksRemaining--;
    }

    public static float sampleYawOffset(float partialTick) {
        return sampleOffset(maxYawDegrees, 1.25f, yawPhase, partialTick);
    }

    public static float samplePitchOffset(float partialTick) {
        return sampleOffset(maxPitchDegrees, 1.45f, pitchPhase, partialTick);
    }

    private static float sampleOffset(float magnitude, float frequency, float phase, float partialTick) {
        if (magnitude <= 0f || ticksRemaining <= 0 || totalTicks <= 0) {
            return 0f;
        }

        float clampedPartial = Math.max(0f, partialTick);
        // Example: with 20 total ticks, 10 remaining and a partial tick of 0.5, remaining is 9.5,
        // strength is 0.475 and elapsed is 10.5, so yaw is sin(13.125 + phase) × magnitude ×
        // 0.475.
        float remaining = Math.max(0f, ticksRemaining - clampedPartial);
        if (remaining <= 0f) {
            return 0f;
        }

        float strength = remaining / totalTicks;
        float elapsed = totalTicks - remaining;
        return (float) Math.sin(elapsed * frequency + phase) * magnitude * strength;
    }

    private static float randomPhase() {
        return (float) (ThreadLocalRandom.current().nextDouble() * Math.PI * 2.0);
    }
}
