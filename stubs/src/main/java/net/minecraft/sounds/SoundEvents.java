// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents: only the sounds this mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Vanilla sounds with their 1.20.1 ids; the SRG fields are named by their meaning in comments. */
public class SoundEvents {
    public static final SoundEvent EVOKER_CAST_SPELL = register("entity.evoker.cast_spell");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("entity.warden.sonic_boom");
    /** ARMOR_EQUIP_NETHERITE: the Aqeeq armor material's equip sound. */
    public static final SoundEvent f_11679_ = register("item.armor.equip_netherite");
    /** BEACON_ACTIVATE: second sound of a Last Stand Hourglass use. */
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    /** CHEST_CLOSE: the reward chest's lid shuts on its scheduled tick. */
    public static final SoundEvent f_11747_ = register("block.chest.close");
    /** CHEST_LOCKED: a player denied access to a reward chest. */
    public static final SoundEvent f_11748_ = register("block.chest.locked");
    /** CHEST_OPEN: the reward chest's lid opens. */
    public static final SoundEvent f_11749_ = register("block.chest.open");
    /** ENDERMAN_TELEPORT: the portal burst at a spawn marker. */
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    /** END_PORTAL_FRAME_FILL: the warning before a wave (below 100) spawns. */
    public static final SoundEvent f_11859_ = register("block.end_portal_frame.fill");
    /** EVOKER_PREPARE_SUMMON: the start of a wave below 100. */
    public static final SoundEvent f_11868_ = register("entity.evoker.prepare_summon");
    /** PLAYER_LEVELUP: a wave cleared, rest phase. */
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    /** UI_TOAST_CHALLENGE_COMPLETE: wave 100 won. */
    public static final SoundEvent f_12496_ = register("ui.toast.challenge_complete");
    /** WITHER_SPAWN: wave 100 warning and start. */
    public static final SoundEvent f_12563_ = register("entity.wither.spawn");
    /** AMETHYST_BLOCK_CHIME: first sound of a Last Stand Hourglass use. */
    public static final SoundEvent f_144243_ = register("block.amethyst_block.chime");
    /** AMETHYST_BLOCK_RESONATE: a Last Stand Hourglass granted for a kill. */
    public static final SoundEvent f_276532_ = register("block.amethyst_block.resonate");

    private static SoundEvent register(String path) {
        return SoundEvent.createVariableRangeEvent(new ResourceLocation("minecraft", path));
    }
}
