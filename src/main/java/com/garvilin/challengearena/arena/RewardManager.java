/*
 * Picks and delivers the rewards for a run that reached a given wave. giveReward maps the wave to
 * a tier and builds a list from either the arena's custom wave entries or a fixed tier table. It
 * strips Aqeeq gear unless the settings count as hard-plus, then scales stack counts by the reward
 * multiplier. It fills the arena's linked reward chest and each reward chest block inside the box,
 * and uses the player's inventory only when no chest was filled. Chat messages go to the run's
 * player when that player is found in the level.
 */
package com.garvilin.challengearena.arena;

import com.garvilin.challengearena.blockentity.RewardChestBlockEntity;
import com.garvilin.challengearena.registry.ModBlocks;
import com.garvilin.challengearena.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class RewardManager {
    public static void giveReward(ServerLevel level, ArenaState a, int reachedWave) {
        int tier = tierFor(reachedWave);
        boolean hardPlus = isHardPlus(a);
        // Custom rewards are used only when the customRewards flag is on and an entry exists for
        // exactly this wave number with a non-empty reward list. Example: reaching wave 12 with
        // only a wave-10 entry uses the tier table.
        List<ItemStack> rewards = a.settings.customRewards && a.settings.customWaves.containsKey(reachedWave) && !a.settings.customWaves.get(reachedWave).rewards.isEmpty()
                ? customRewards(level, a, reachedWave)
                : rewardsFor(tier, a.settings.allowAqeeqRewards && hardPlus);
        // This also filters custom lists, so Aqeeq gear from custom entries is removed when the
        // settings are not hard-plus.
        if (!hardPlus) rewards.removeIf(RewardManager::isAqeeqGear);
        // Only multipliers above 1 change counts. Each count is rounded, kept at least 1, and
        // capped by the stack's m_41741_ value. Example: 12 at 1.5 gives 18, while 48 at 1.5 gives
        // 72 before the cap.
        if (a.settings.rewardMultiplier > 1) for (ItemStack stack : rewards) stack.m_41764_(Math.min(stack.m_41741_(), Math.max(1, (int)Math.round(stack.m_41613_() * a.settings.rewardMultiplier))));

        boolean placed = false;
        BlockPos linkedChest = ArenaLinkedChests.get(level).getChest(a.corePos);
        if (linkedChest != null && level.m_7702_(linkedChest) instanceof RewardChestBlockEntity linkedBe) {
            linkedBe.m_6211_();
            linkedBe.setRewardOwner(a.playerId, a.playerName, tier);
            // Slots are filled in list order up to the chest's slot count; rewards past that count
            // are not put in this chest.
            for (int i=0; i<rewards.size() && i<linkedBe.m_6643_(); i++) linkedBe.m_6836_(i, rewards.get(i).m_41777_());
            placed = true;
        }

        // This visits every block position in the box, so its cost grows with box volume. Each
        // reward chest found gets the same list in addition to the linked chest, and placed
        // becomes true if any chest was filled.
        if (a.box != null) for (BlockPos p : BlockPos.m_121940_(a.box.min, a.box.max)) {
            if (level.m_8055_(p).m_60713_(ModBlocks.REWARD_CHEST.get()) && level.m_7702_(p) instanceof RewardChestBlockEntity be) {
                be.m_6211_();
                be.setRewardOwner(a.playerId, a.playerName, tier);
                for (int i=0; i<rewards.size() && i<be.m_6643_(); i++) be.m_6836_(i, rewards.get(i).m_41777_());
                placed = true;
            }
        }

        // With no playerId, or no such player in this level, no message is sent, and if no chest
        // was filled the rewards are not handed out.
        Player player = a.playerId == null ? null : level.m_46003_(a.playerId);
        if (player != null) {
            if (placed) player.m_5661_(Component.m_237113_("Rewards stored in Arena Reward Chest. Tier " + tier).m_130940_(ChatFormatting.GOLD), false);
            else {
                for (ItemStack stack : rewards) player.m_150109_().m_36054_(stack.m_41777_());
                player.m_5661_(Component.m_237113_("No Reward Chest found. Rewards added to inventory. Tier " + tier).m_130940_(ChatFormatting.YELLOW), false);
            }
        }
    }

    private static List<ItemStack> customRewards(ServerLevel level, ArenaState a, int wave) {
        List<ItemStack> out = new ArrayList<>();
        ArenaCustomWave cfg = a.settings.customWaves.get(wave);
        if (cfg == null) return out;
        for (ArenaCustomWave.RewardEntry e : cfg.rewards) {
            // An entry is skipped when the random roll exceeds its chance, so each entry is rolled
            // independently and a larger chance keeps it more often.
            if (level.f_46441_.m_188500_() > e.chance) continue;
            ItemStack saved = e.toStack();
            // The saved stack is preferred. An empty one falls back to looking up the entry's id
            // in the item registry with a count of at least 1, and a blank id adds nothing.
            if (!saved.m_41619_()) out.add(saved);
            else if (e.id != null && !e.id.isBlank()) { var item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.id)); if (item != null) out.add(new ItemStack(item, Math.max(1, e.count))); }
        }
        // If every roll fails, this falls back to the tier table, with the Aqeeq set only for
        // hard-plus settings, as in giveReward.
        return out.isEmpty() ? rewardsFor(tierFor(wave), a.settings.allowAqeeqRewards && isHardPlus(a)) : out;
    }

    /**
     * Rounds the wave down to the nearest threshold from 10 upward: wave 60 gives 50, wave 99
     * gives 90, and wave 150 gives 100. Below 10 the wave itself is the tier, and 0 or a negative
     * wave gives 1.
     */
    private static int tierFor(int wave) {
        if (wave >= 100) return 100;
        if (wave >= 90) return 90;
        if (wave >= 75) return 75;
        if (wave >= 50) return 50;
        if (wave >= 25) return 25;
        if (wave >= 10) return 10;
        return Math.max(1, wave);
    }

    /**
     * Only tier 100 with the aqeeq flag yields the Aqeeq set. Tiers 1 to 9 all share the final
     * list.
     */
    private static List<ItemStack> rewardsFor(int tier, boolean aqeeq) {
        List<ItemStack> r = new ArrayList<>();
        if (tier >= 100 && aqeeq) {
            r.add(new ItemStack(ModItems.AQEEQ_SWORD.get()));
            r.add(new ItemStack(ModItems.AQEEQ_PICKAXE.get()));
            r.add(new ItemStack(ModItems.AQEEQ_AXE.get()));
            r.add(new ItemStack(ModItems.AQEEQ_SHOVEL.get()));
            r.add(new ItemStack(ModItems.AQEEQ_HELMET.get()));
            r.add(new ItemStack(ModItems.AQEEQ_CHESTPLATE.get()));
            r.add(new ItemStack(ModItems.AQEEQ_LEGGINGS.get()));
            r.add(new ItemStack(ModItems.AQEEQ_BOOTS.get()));
            r.add(new ItemStack(ModItems.AQEEQ_INGOT.get(), 64));
            r.add(new ItemStack(Items.f_42686_, 4));
            r.add(new ItemStack(Items.f_42747_, 6));
            r.add(new ItemStack(Items.f_42437_, 12));
            r.add(new ItemStack(Items.f_42418_, 12));
            r.add(new ItemStack(Items.f_42415_, 64));
            r.add(new ItemStack(Items.f_42616_, 64));
        } else if (tier >= 100) {
            r.add(new ItemStack(Items.f_42418_, 8)); r.add(new ItemStack(Items.f_42686_, 2)); r.add(new ItemStack(Items.f_42747_, 4));
            r.add(new ItemStack(Items.f_42437_, 6)); r.add(new ItemStack(Items.f_42415_, 64)); r.add(new ItemStack(Items.f_42612_, 64));
        } else if (tier >= 75) {
            r.add(new ItemStack(Items.f_42418_, 3)); r.add(new ItemStack(Items.f_42747_, 2)); r.add(new ItemStack(Items.f_42437_, 3));
            r.add(new ItemStack(Items.f_42415_, 36)); r.add(new ItemStack(Items.f_42612_, 48));
        } else if (tier >= 50) {
            r.add(new ItemStack(Items.f_42415_, 28)); r.add(new ItemStack(Items.f_42419_, 10)); r.add(new ItemStack(Items.f_42436_, 16));
            r.add(new ItemStack(Items.f_42612_, 32));
        } else if (tier >= 25) {
            r.add(new ItemStack(Items.f_42415_, 14)); r.add(new ItemStack(Items.f_42616_, 28)); r.add(new ItemStack(Items.f_42436_, 8));
            r.add(new ItemStack(Items.f_42612_, 20));
        } else if (tier >= 10) {
            r.add(new ItemStack(Items.f_42416_, 40)); r.add(new ItemStack(Items.f_42417_, 24)); r.add(new ItemStack(Items.f_42612_, 16));
            r.add(new ItemStack(Items.f_42436_, 2));
        } else {
            r.add(new ItemStack(Items.f_42406_, 16)); r.add(new ItemStack(Items.f_42416_, 10)); r.add(new ItemStack(Items.f_42612_, 6));
        }
        return r;
    }

    /**
     * Any one condition is enough: healthMultiplier 1.5 alone qualifies, while a
     * bossHealthMultiplier of exactly 1.2 does not, since that test is strictly greater.
     */
    private static boolean isHardPlus(ArenaState a) {
        return a.settings.healthMultiplier >= 1.5 || a.settings.damageMultiplier >= 1.3
                || a.settings.bossHealthMultiplier > 1.2
                || "nether".equals(a.settings.enemyPreset)
                || "boss_rush".equals(a.settings.enemyPreset);
    }

    /**
     * Matching is by substring on the lowercased registry key, so a key containing "pickaxe"
     * matches through "axe". Keys with "aqeeq" but none of the listed words are kept, and so are
     * items with no registry key.
     */
    private static boolean isAqeeqGear(ItemStack s) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        if (id == null) return false;
        String x = id.toString().toLowerCase();
        return x.contains("aqeeq") && (x.contains("sword") || x.contains("helmet") || x.contains("chestplate") || x.contains("leggings") || x.contains("boots") || x.contains("axe") || x.contains("armor"));
    }
}
