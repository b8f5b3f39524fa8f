/*
 * Tracks the essentia an infusion needs and holds. demand sets the amount required per aspect,
 * accept fills the stored amounts toward those limits, and wanted, paid, consume and consumeAll
 * read or spend what is held. Both maps keep insertion order, so wanted reports the
 * earliest-listed aspect that is still short.
 */
package zenvenia.vat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class VatEssentia {
    private final LinkedHashMap<String, Integer> required = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> stored = new LinkedHashMap<>();

    /**
     * Every entry is checked into a scratch map before any state changes, so an invalid cost
     * throws and leaves required and stored untouched. Stored amounts survive a new demand but are
     * capped by it: with 9 stored and a new cost of 5, the store becomes 5.
     */
    public void demand(Map<String, Integer> costs) {
        LinkedHashMap<String, Integer> checked = new LinkedHashMap<>();
        if (costs.size() > 128) throw new IllegalArgumentException("Too many aspects");
        costs.forEach((key, value) -> {
            if (key == null || key.isBlank() || value == null || value <= 0 || value > Short.MAX_VALUE) {
                throw new IllegalArgumentException("Invalid essentia cost");
            }
            checked.put(key, value);
        });
        required.clear();
        required.putAll(checked);
        // Drop stored essentia that is no longer needed and cap the rest at the new demand
        stored.keySet().retainAll(required.keySet());
        stored.replaceAll((key, value) -> Math.min(value, required.get(key)));
    }

    public Map<String, Integer> required() {
        return Collections.unmodifiableMap(required);
    }

    public Map<String, Integer> stored() {
        return Collections.unmodifiableMap(stored);
    }

    public String wanted() {
        for (Map.Entry<String, Integer> entry : required.entrySet()) {
            if (amount(entry.getKey()) < entry.getValue()) return entry.getKey();
        }
        return null;
    }

    public int amount(String key) {
        return stored.getOrDefault(key, 0);
    }

    /**
     * Only the shortfall is taken. With 10 required, 7 stored and 5 offered, 3 is accepted and the
     * store reaches 10. An unknown aspect or an amount of zero or less returns 0.
     */
    public int accept(String key, int amount) {
        if (amount <= 0 || !required.containsKey(key)) return 0;
        int accepted = Math.min(amount, required.get(key) - amount(key));
        if (accepted > 0) stored.merge(key, accepted, Integer::sum);
        return accepted;
    }

    public boolean paid() {
        // An empty bill never counts as paid, so a cleared instance, or one never given a demand,
        // cannot complete.
        return !required.isEmpty() && wanted() == null;
    }

    public boolean consume(String key, int count) {
        if (count <= 0 || amount(key) < count) return false;
        int left = amount(key) - count;
        // An entry that reaches zero is removed rather than kept as 0, so stored only lists
        // positive amounts.
        if (left == 0) stored.remove(key);
        else stored.put(key, left);
        return true;
    }

    public boolean consumeAll() {
        if (!paid()) return false;
        clear();
        return true;
    }

    public void clear() {
        required.clear();
        stored.clear();
    }
}
