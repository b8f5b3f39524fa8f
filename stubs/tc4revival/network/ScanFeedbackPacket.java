// Replacement for the other mod's ScanFeedbackPacket API, written from this mod's calls.
package tc4revival.network;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.FriendlyByteBuf;
import tc4revival.aspect.Aspect;
import tc4revival.research.ScanTarget;

/** What a finished scan gave: the target key and the pool points per aspect tag. */
public record ScanFeedbackPacket(String key, Map<String, Integer> points) {
    public static ScanFeedbackPacket from(ScanTarget.Scan scan) {
        Map<String, Integer> points = new LinkedHashMap<>();
        for (Aspect a : scan.aspects().aspects()) points.put(a.tag(), scan.pool().amount(a));
        return new ScanFeedbackPacket(scan.key(), points);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130072_(key, 512);
        buf.m_130130_(points.size());
        points.forEach((k, v) -> { buf.m_130072_(k, 64); buf.m_130130_(v); });
    }

    public static ScanFeedbackPacket decode(FriendlyByteBuf buf) {
        String key = buf.m_130136_(512);
        int n = buf.m_130242_();
        Map<String, Integer> points = new LinkedHashMap<>();
        for (int i = 0; i < n && i < 256; i++) points.put(buf.m_130136_(64), buf.m_130242_());
        return new ScanFeedbackPacket(key, points);
    }
}
