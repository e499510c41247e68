/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.util.debugchart;

import java.util.ArrayList;
import java.util.List;

/** Ping samples in milliseconds, oldest first. */
public class LocalSampleLogger {
    private final List<Long> samples = new ArrayList<>();

    public void logSample(long sample) {
        samples.add(sample);
    }

    public int size() {
        return samples.size();
    }

    public long get(int index) {
        return samples.get(index);
    }
}
