// Replacement for the other mod's ClientKnowledge, written from this mod's calls: the client's copy of the player's knowledge.
package tc4revival.client;

import java.util.Optional;

import tc4revival.research.PlayerKnowledge;

public final class ClientKnowledge {
    private static PlayerKnowledge current;

    private ClientKnowledge() {
    }

    public static Optional<PlayerKnowledge> snapshot() {
        return Optional.ofNullable(current);
    }

    /** Set by the sync from the server (or cleared with null on logout). */
    public static void update(PlayerKnowledge knowledge) {
        current = knowledge;
    }
}
