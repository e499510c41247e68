/*
 * Checks Data.getAverageLatency: 0 with no samples, the mean while fewer than three exist, and the
 * mean of the newest three after that.
 */
package net.alderen.eslium.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.util.debugchart.LocalSampleLogger;
import org.junit.jupiter.api.Test;

class DataTest {
    @Test
    void averageLatencyIsTheMeanOfTheNewestThreeSamples() {
        LocalSampleLogger pings = new LocalSampleLogger();
        assertEquals(0, Data.getAverageLatency(pings));
        pings.logSample(40);
        pings.logSample(60);
        assertEquals(50, Data.getAverageLatency(pings));
        pings.logSample(80);
        assertEquals(60, Data.getAverageLatency(pings));
        pings.logSample(100);
        // (60 + 80 + 100) / 3 = 80; the 40 has dropped out.
        assertEquals(80, Data.getAverageLatency(pings));
    }
}
