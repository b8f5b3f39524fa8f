// Stand-in for the game's EntityDataAccessor (the game is not served here): an id and its serializer.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
