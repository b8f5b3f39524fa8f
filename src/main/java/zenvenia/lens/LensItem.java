/*
 * A single-stack lens whose key string identifies it when lenses are listed or selected.
 */
package zenvenia.lens;

import net.minecraft.world.item.Item;

public final class LensItem extends Item { public final String key; public LensItem(String key) { super(new Properties().m_41487_(1)); this.key = key; } }
