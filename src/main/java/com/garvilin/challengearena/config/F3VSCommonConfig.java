/*
 * Defines the arena mod's common settings with Forge's ForgeConfigSpec builder. The static block
 * declares each value with its default and allowed range under two sections, "arena" and
 * "wave100", then builds SPEC from the same builder. The wave-100 counts for mobs, withers and
 * wardens are kept as five separate per-phase fields. Three lookup methods turn a phase number
 * into the matching value, and callers read settings through these fields or methods.
 */
package com.garvilin.challengearena.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class F3VSCommonConfig {
    /**
     * Assigned last in the static block, after every value is defined, so the built spec covers
     * the keys of both sections.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue SOLO_ONLY;
    public static final ForgeConfigSpec.BooleanValue DISABLE_ARENA_MOB_LOOT;
    public static final ForgeConfigSpec.BooleanValue DISABLE_ARENA_MOB_XP;
    public static final ForgeConfigSpec.IntValue REST_PHASE_SECONDS;
    public static final ForgeConfigSpec.IntValue MAX_WAVE;

    public static final ForgeConfigSpec.IntValue W100_PHASE_1_MOBS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_2_MOBS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_3_MOBS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_4_MOBS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_5_MOBS;

    public static final ForgeConfigSpec.IntValue W100_PHASE_1_WITHERS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_2_WITHERS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_3_WITHERS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_4_WITHERS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_5_WITHERS;

    public static final ForgeConfigSpec.IntValue W100_PHASE_1_WARDENS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_2_WARDENS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_3_WARDENS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_4_WARDENS;
    public static final ForgeConfigSpec.IntValue W100_PHASE_5_WARDENS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Each push is paired with a pop, so keys such as solo_only sit under "arena" and the
        // phase keys under "wave100".
        b.push("arena");
        SOLO_ONLY = b.comment("Only one active challenger per arena.").define("solo_only", true);
        DISABLE_ARENA_MOB_LOOT = b.comment("Arena mobs drop no loot.").define("disable_arena_mob_loot", true);
        DISABLE_ARENA_MOB_XP = b.comment("Arena mobs drop no XP.").define("disable_arena_mob_xp", true);
        // The arguments after the key are default, minimum and maximum in that order: 15 seconds
        // by default, allowed from 0 to 120, so 0 is a valid setting.
        REST_PHASE_SECONDS = b.comment("Rest phase duration every 10 waves.").defineInRange("rest_phase_seconds", 15, 0, 120);
        MAX_WAVE = b.comment("Maximum wave. Current reward logic expects 100.").defineInRange("max_wave", 100, 10, 1000);
        b.pop();

        b.push("wave100");
        // The phase entries carry no comment text. Phase 5 mobs may go up to 600 while the other
        // phases cap at 500, and every mob count must be at least 1, whereas wither and warden
        // counts may be 0.
        W100_PHASE_1_MOBS = b.defineInRange("phase1_mobs", 140, 1, 500);
        W100_PHASE_2_MOBS = b.defineInRange("phase2_mobs", 160, 1, 500);
        W100_PHASE_3_MOBS = b.defineInRange("phase3_mobs", 180, 1, 500);
        W100_PHASE_4_MOBS = b.defineInRange("phase4_mobs", 200, 1, 500);
        W100_PHASE_5_MOBS = b.defineInRange("phase5_mobs", 230, 1, 600);

        W100_PHASE_1_WITHERS = b.defineInRange("phase1_withers", 1, 0, 10);
        W100_PHASE_2_WITHERS = b.defineInRange("phase2_withers", 1, 0, 10);
        W100_PHASE_3_WITHERS = b.defineInRange("phase3_withers", 2, 0, 10);
        W100_PHASE_4_WITHERS = b.defineInRange("phase4_withers", 2, 0, 10);
        W100_PHASE_5_WITHERS = b.defineInRange("phase5_withers", 2, 0, 10);

        W100_PHASE_1_WARDENS = b.defineInRange("phase1_wardens", 1, 0, 20);
        W100_PHASE_2_WARDENS = b.defineInRange("phase2_wardens", 2, 0, 20);
        W100_PHASE_3_WARDENS = b.defineInRange("phase3_wardens", 3, 0, 20);
        W100_PHASE_4_WARDENS = b.defineInRange("phase4_wardens", 4, 0, 20);
        W100_PHASE_5_WARDENS = b.defineInRange("phase5_wardens", 5, 0, 20);
        b.pop();

        SPEC = b.build();
    }

    /**
     * Any phase other than 1 to 4 falls to the default branch, so 0, negative numbers and values
     * above 5 all read the phase 5 entry. For example, wave100MobCount(9) returns phase5_mobs,
     * which is 230 unless configured otherwise. The two methods below map phases the same way.
     */
    public static int wave100MobCount(int phase) {
        return switch (phase) {
            case 1 -> W100_PHASE_1_MOBS.get();
            case 2 -> W100_PHASE_2_MOBS.get();
            case 3 -> W100_PHASE_3_MOBS.get();
            case 4 -> W100_PHASE_4_MOBS.get();
            default -> W100_PHASE_5_MOBS.get();
        };
    }

    public static int wave100Withers(int phase) {
        return switch (phase) {
            case 1 -> W100_PHASE_1_WITHERS.get();
            case 2 -> W100_PHASE_2_WITHERS.get();
            case 3 -> W100_PHASE_3_WITHERS.get();
            case 4 -> W100_PHASE_4_WITHERS.get();
            default -> W100_PHASE_5_WITHERS.get();
        };
    }

    public static int wave100Wardens(int phase) {
        return switch (phase) {
            case 1 -> W100_PHASE_1_WARDENS.get();
            case 2 -> W100_PHASE_2_WARDENS.get();
            case 3 -> W100_PHASE_3_WARDENS.get();
            case 4 -> W100_PHASE_4_WARDENS.get();
            default -> W100_PHASE_5_WARDENS.get();
        };
    }
}
