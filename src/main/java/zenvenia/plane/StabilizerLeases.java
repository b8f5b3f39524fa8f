/*
 * Keeps one expiry tick per source name; renewing a source overwrites its expiry, and count prunes
 * expired leases before reporting how many remain.
 */
package zenvenia.plane;

import java.util.HashMap;
import java.util.Map;

public final class StabilizerLeases {
  private final Map<String, Long> leases = new HashMap<>();

  // a lease expires 12 ticks after its last renewal
  public void renew(String source, long tick) {
    leases.put(source, tick + 12L);
  }

  public void remove(String source) {
    leases.remove(source);
  }

  public int count(long tick) {
    // An expiry equal to the tick counts as expired: a lease renewed at 100 is still counted at
    // 111 but dropped at 112.
    leases.values().removeIf(expiry -> expiry <= tick);
    return leases.size();
  }
}
