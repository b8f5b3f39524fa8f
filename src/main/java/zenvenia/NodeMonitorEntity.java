/*
 * Animates and drives the node monitor. On the client it spins while inactive and keeps the prior
 * rotation; on the server it reads the node behind it and updates ACTIVE.
 */
package zenvenia;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.ScannableNode;

/**
 * A change writes the new state with flag 3 and notifies neighbours so redstone reacts. For
 * example, aspect amounts {5, 1} set ACTIVE. An unloaded target skips the tick, while a loaded
 * non-node breaks the block with drops.
 */
public final class NodeMonitorEntity extends BlockEntity { public float previousRotation; public float rotation; public NodeMonitorEntity(BlockPos p, BlockState s) { super(Horizons.NODE_MONITOR_ENTITY.get(), p, s); } public void tick() { if (f_58857_ == null) return; if (f_58857_.f_46443_) { previousRotation = rotation; if (!m_58900_().m_61143_(NodeMonitorBlock.ACTIVE)) rotation++; return; } var state = m_58900_(); var target = f_58858_.m_121945_(state.m_61143_(NodeMonitorBlock.FACING).m_122424_()); if (!f_58857_.m_46805_(target)) return; if (f_58857_.m_7702_(target) instanceof ScannableNode node) { /* active while any aspect of the node is nearly drained */ var active = node.aspects().view().values().stream().anyMatch(x -> x <= 1); if (active != state.m_61143_(NodeMonitorBlock.ACTIVE)) { f_58857_.m_7731_(f_58858_, state.m_61124_(NodeMonitorBlock.ACTIVE, active), 3); f_58857_.m_46672_(f_58858_, state.m_60734_()); m_6596_(); } } else f_58857_.m_46961_(f_58858_, true); } }
