/*
 * Lets callers renew a named stabilizer at a tick or remove it.
 */
package zenvenia.plane;

public interface StabilizedRift {
  void renewStabilizer(String source, long tick);

  void removeStabilizer(String source);
}
