/*
 * Turns aspect amounts into essence crystal items at one point, on an all-or-nothing basis.
 */
package zenvenia.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.AspectAmounts;
import tc4revival.content.TCItems;

/**
 * Each aspect's amount times mult is counted in long arithmetic and split into stacks of at most
 * 64; for example, 150 gives 64, 64 and 22. Empty aspects return an empty list, which counts as
 * success because only null signals failure.
 */
public final class CrystalDrops {
    private CrystalDrops() {}
    // Returns null and discards every crystal already spawned when any spawn fails.
    public static List<ItemEntity> spawn(ServerLevel l, Vec3 p, AspectAmounts aspects, int mult) { var out = new ArrayList<ItemEntity>(); for (var e : aspects.view().entrySet()) for (long n = (long)e.getValue()*mult; n > 0; ) { int c = (int)Math.min(64, n); n -= c; var i = new ItemEntity(l, p.f_82479_, p.f_82480_, p.f_82481_, TCItems.ESSENCE_CRYSTAL.get().of(e.getKey(), c)); i.m_20331_(true); i.m_32060_(); if (!l.m_7967_(i)) { out.forEach(Entity::m_146870_); return null; } out.add(i); } return out; }
}
