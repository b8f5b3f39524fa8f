/*
 * Lets a player with the warped_tumor self-infusion move warp out of their research knowledge into
 * a tag in their persistent data, up to a configured capacity. absorb fills the free room from
 * permanent, then sticky, then temporary warp, recording each kind under its own name in the
 * TumorWarp tag. release adds every stored kind back onto the knowledge and removes the tag. Both
 * run only for server players and change knowledge through KnowledgeSavedData.update.
 */
package zenvenia.vat;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeConfigSpec;

import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import zenvenia.LegacyConfig;

public final class WarpTumor {
    public static final ForgeConfigSpec CONFIG;
    public static final ForgeConfigSpec.IntValue CAPACITY;
    /**
     * The fill order for absorb; index i in the arrays used below matches ORDER[i].
     */
    private static final PlayerKnowledge.WarpKind[] ORDER = {
        PlayerKnowledge.WarpKind.PERMANENT,
        PlayerKnowledge.WarpKind.STICKY,
        PlayerKnowledge.WarpKind.TEMPORARY
    };

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        CAPACITY = builder.comment("扭曲肿瘤容纳的扭曲值；初始 50，范围 0..100000；降低容量不丢失已存扭曲；重启世界。",
            "Warp held by a warped tumor; default 50, range 0..100000; reducing capacity never discards stored warp; restart the world.")
            .defineInRange("warpedTumorValue", 50, 0, 100_000);
        // LegacyConfig.define gets the same builder before build, so what it defines shares this
        // spec.
        LegacyConfig.define(builder);
        CONFIG = builder.build();
    }

    public static void absorb(Player player) {
        if (!(player instanceof ServerPlayer self) || !SelfInfusions.has(player, "warped_tumor")) {
            return;
        }
        CompoundTag tumor = stored(player);
        // Summed as a long with negatives counted as zero, so a bad entry cannot push room above
        // capacity.
        long occupied = 0L;
        for (PlayerKnowledge.WarpKind kind : ORDER) {
            occupied += Math.max(0, tumor.m_128451_(kind.name()));
        }
        // Capacity 50 with 20 permanent and 10 sticky stored leaves room 20. A lowered capacity
        // below the stored total gives 0, so nothing is taken and nothing stored is removed.
        int room = (int) Math.max(0L, CAPACITY.get() - occupied);
        if (room == 0) {
            return;
        }
        KnowledgeSavedData data = KnowledgeSavedData.get(self.f_8924_);
        Optional<PlayerKnowledge> snapshot = data.snapshot(player.m_20148_());
        if (snapshot.isEmpty() || Arrays.stream(ORDER).allMatch(kind -> snapshot.get().warp(kind) == 0)) {
            return;
        }
        // Room 20 against permanent 5, sticky 30 and temporary 10 takes [5, 15, 0].
        int[] moved = data.update(player.m_20148_(), player.m_217043_()::m_188503_, knowledge -> {
            int allowed = room;
            int[] taken = new int[3];
            for (int index = 0; index < ORDER.length; index++) {
                int amount = Math.min(allowed, knowledge.warp(ORDER[index]));
                taken[index] = amount;
                knowledge.changeWarp(ORDER[index], -amount);
                allowed -= amount;
            }
            return taken;
        });
        for (int index = 0; index < ORDER.length; index++) {
            tumor.m_128405_(ORDER[index].name(), Math.max(0, tumor.m_128451_(ORDER[index].name())) + moved[index]);
        }
        // Put back because getCompound returns a new, unattached tag when the key is absent.
        player.getPersistentData().m_128469_("thaumichorizons:self_infusions").m_128365_("TumorWarp", tumor);
    }

    public static void release(Player player) {
        if (!(player instanceof ServerPlayer self)) {
            return;
        }
        CompoundTag tumor = stored(player);
        if (Arrays.stream(ORDER).noneMatch(kind -> tumor.m_128451_(kind.name()) > 0)) {
            return;
        }
        KnowledgeSavedData.get(self.f_8924_).update(player.m_20148_(), player.m_217043_()::m_188503_, knowledge -> {
            for (PlayerKnowledge.WarpKind kind : ORDER) {
                // Summed as a long and capped at Integer.MAX_VALUE so large values cannot wrap
                // negative.
                long combined = (long) knowledge.warp(kind) + Math.max(0, tumor.m_128451_(kind.name()));
                knowledge.setWarp(kind, (int) Math.min(Integer.MAX_VALUE, combined));
            }
            return null;
        });
        // Removed after the knowledge update, so the same warp is not handed back twice.
        player.getPersistentData().m_128469_("thaumichorizons:self_infusions").m_128473_("TumorWarp");
    }

    /**
     * Returns a new empty tag, not attached to the player, when nothing is stored yet.
     */
    private static CompoundTag stored(Player player) {
        return player.getPersistentData().m_128469_("thaumichorizons:self_infusions").m_128469_("TumorWarp");
    }
}
