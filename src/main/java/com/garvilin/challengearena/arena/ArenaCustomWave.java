/*
 * Holds one custom wave: mobs to spawn, rewards to give and a modifier string. It has two parallel
 * serializations, NBT through save/load and JSON through toJson/fromJson. Each of them writes the
 * wave-level fields and then delegates every list element to MobEntry or RewardEntry. Loading
 * fills a fresh instance, so a loaded wave never shares its lists with the source.
 */
package com.garvilin.challengearena.arena;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;

public class ArenaCustomWave {
    /**
     * Both lists are final and start empty, so callers add entries to them in place.
     */
    public final List<MobEntry> mobs = new ArrayList<>();
    public final List<RewardEntry> rewards = new ArrayList<>();
    /**
     * save and toJson write "none" when this is null, so the stored key always holds a string.
     */
    public String modifier = "none";

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("modifier", modifier == null ? "none" : modifier);
        ListTag mobList = new ListTag();
        for (MobEntry entry : mobs) mobList.add(entry.save());
        tag.m_128365_("mobs", mobList);
        ListTag rewardList = new ListTag();
        for (RewardEntry entry : rewards) rewardList.add(entry.save());
        tag.m_128365_("rewards", rewardList);
        return tag;
    }

    public static ArenaCustomWave load(CompoundTag tag) {
        ArenaCustomWave wave = new ArenaCustomWave();
        // Read with no fallback, unlike save, which substitutes "none".
        wave.modifier = tag.m_128461_("modifier");
        // Only compound elements are read, each passed to MobEntry.load in stored order.
        ListTag mobs = tag.m_128437_("mobs", Tag.TAG_COMPOUND);
        for (int i = 0; i < mobs.size(); i++) wave.mobs.add(MobEntry.load(mobs.m_128728_(i)));
        ListTag rewards = tag.m_128437_("rewards", Tag.TAG_COMPOUND);
        for (int i = 0; i < rewards.size(); i++) wave.rewards.add(RewardEntry.load(rewards.m_128728_(i)));
        return wave;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("modifier", modifier == null ? "none" : modifier);
        JsonArray mobArray = new JsonArray();
        for (MobEntry entry : mobs) mobArray.add(entry.toJson());
        json.add("mobs", mobArray);
        JsonArray rewardArray = new JsonArray();
        for (RewardEntry entry : rewards) rewardArray.add(entry.toJson());
        json.add("rewards", rewardArray);
        return json;
    }

    /**
     * Missing keys keep the defaults, and array elements that are not objects are skipped. A
     * present key of the wrong type makes Gson throw, and a reward stack that is not SNBT throws.
     */
    public static ArenaCustomWave fromJson(JsonObject json) throws CommandSyntaxException {
        ArenaCustomWave wave = new ArenaCustomWave();
        if (json.has("modifier")) wave.modifier = json.get("modifier").getAsString();
        if (json.has("mobs") && json.get("mobs").isJsonArray()) for (JsonElement element : json.getAsJsonArray("mobs")) if (element.isJsonObject()) wave.mobs.add(MobEntry.fromJson(element.getAsJsonObject()));
        if (json.has("rewards") && json.get("rewards").isJsonArray()) for (JsonElement element : json.getAsJsonArray("rewards")) if (element.isJsonObject()) wave.rewards.add(RewardEntry.fromJson(element.getAsJsonObject()));
        return wave;
    }

    /**
     * One spawn line of a wave. The field initialisers are the values kept when fromJson finds no
     * key for them.
     */
    public static class MobEntry {
        public String id = "minecraft:zombie";
        public int count = 1;
        public double health = 1.0;
        public double damage = 1.0;
        public double speed = 1.0;
        public boolean boss = false;
        public String name = "";
        public String kind = "custom";

        public MobEntry() {}

        /**
         * Sets only id and count; the others keep their defaults.
         */
        public MobEntry(String id, int count) {
            this.id = id;
            this.count = count;
        }

        /**
         * A null name is saved as "" and a null kind as "custom", but id is written as it stands.
         */
        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("id", this.id);
            tag.m_128405_("count", this.count);
            tag.m_128347_("health", this.health);
            tag.m_128347_("damage", this.damage);
            tag.m_128347_("speed", this.speed);
            tag.m_128379_("boss", this.boss);
            tag.m_128359_("name", this.name == null ? "" : this.name);
            tag.m_128359_("kind", this.kind == null ? "custom" : this.kind);
            return tag;
        }

        public static MobEntry load(CompoundTag tag) {
            MobEntry entry = new MobEntry();
            entry.id = tag.m_128461_("id");
            // Floored at 1, so a stored 0 or -5 loads as 1.
            entry.count = Math.max(1, tag.m_128451_("count"));
            // health, damage and speed are read only when m_128441_ passes for their key and are
            // otherwise 1.0, so a tag lacking them loads with the same values a fresh entry has.
            entry.health = tag.m_128441_("health") ? tag.m_128459_("health") : 1.0;
            entry.damage = tag.m_128441_("damage") ? tag.m_128459_("damage") : 1.0;
            entry.speed = tag.m_128441_("speed") ? tag.m_128459_("speed") : 1.0;
            // boss, name and kind take whatever the tag yields, with no "custom" default for kind
            // as save applies.
            entry.boss = tag.m_128471_("boss");
            entry.name = tag.m_128461_("name");
            entry.kind = tag.m_128461_("kind");
            return entry;
        }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", this.id);
            json.addProperty("count", this.count);
            json.addProperty("health", this.health);
            json.addProperty("damage", this.damage);
            json.addProperty("speed", this.speed);
            json.addProperty("boss", this.boss);
            json.addProperty("name", this.name);
            json.addProperty("kind", this.kind);
            return json;
        }

        /**
         * Every key is optional. count is floored at 1, e.g. "count": 0 gives 1; the doubles are
         * taken unclamped.
         */
        public static MobEntry fromJson(JsonObject json) {
            MobEntry entry = new MobEntry();
            if (json.has("id")) entry.id = json.get("id").getAsString();
            if (json.has("count")) entry.count = Math.max(1, json.get("count").getAsInt());
            if (json.has("health")) entry.health = json.get("health").getAsDouble();
            if (json.has("damage")) entry.damage = json.get("damage").getAsDouble();
            if (json.has("speed")) entry.speed = json.get("speed").getAsDouble();
            if (json.has("boss")) entry.boss = json.get("boss").getAsBoolean();
            if (json.has("name")) entry.name = json.get("name").getAsString();
            if (json.has("kind")) entry.kind = json.get("kind").getAsString();
            return entry;
        }
    }

    /**
     * A reward is either an id/count/chance triple or, when stackTag is set, a full stored item
     * stack that toStack rebuilds.
     */
    public static class RewardEntry {
        public String id = "minecraft:diamond";
        public int count = 1;
        public double chance = 1.0;
        /**
         * Null means "no stored stack"; save and toJson then omit the "stack" key.
         */
        public CompoundTag stackTag = null;

        public RewardEntry() {}

        public RewardEntry(String id, int count, double chance) {
            this.id = id;
            this.count = count;
            this.chance = chance;
        }

        /**
         * Clears id and fixes chance at 1.0. The stack is written into a fresh compound through
         * m_41739_, and count is copied from m_41613_.
         */
        public static RewardEntry fromStack(ItemStack stack) {
            RewardEntry entry = new RewardEntry();
            entry.id = "";
            entry.count = stack.m_41613_();
            entry.chance = 1.0;
            entry.stackTag = stack.m_41739_(new CompoundTag());
            return entry;
        }

        /**
         * Only a non-empty stackTag produces a stack from data; id and count are never used to
         * build one, so entries read from JSON without a stack return ItemStack.f_41583_.
         */
        public ItemStack toStack() {
            if (this.stackTag != null && !this.stackTag.m_128456_()) {
                return ItemStack.m_41712_(this.stackTag);
            }
            return ItemStack.f_41583_;
        }

        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("id", this.id);
            tag.m_128405_("count", this.count);
            tag.m_128347_("chance", this.chance);
            // Omitted when null, so load leaves stackTag null for such entries.
            if (this.stackTag != null) tag.m_128365_("stack", this.stackTag);
            return tag;
        }

        public static RewardEntry load(CompoundTag tag) {
            // Goes through the three-argument constructor: count is floored at 1, and chance is
            // 1.0 when the key fails m_128441_.
            RewardEntry entry = new RewardEntry(tag.m_128461_("id"), Math.max(1, tag.m_128451_("count")), tag.m_128441_("chance") ? tag.m_128459_("chance") : 1.0);
            // The compound returned by m_128469_ is kept as stackTag without a further copy here.
            if (tag.m_128441_("stack")) entry.stackTag = tag.m_128469_("stack");
            return entry;
        }

        /**
         * JSON keeps id, count and chance, and stackTag as its SNBT text under "stack", e.g.
         * "{id:\"minecraft:diamond_sword\",Count:1b,tag:{Damage:7}}".
         */
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", this.id);
            json.addProperty("count", this.count);
            json.addProperty("chance", this.chance);
            if (this.stackTag != null) json.addProperty("stack", this.stackTag.toString());
            return json;
        }

        /**
         * Chance is taken as given, with no clamp to a range; count is floored at 1. A "stack"
         * that is not SNBT throws.
         */
        public static RewardEntry fromJson(JsonObject json) throws CommandSyntaxException {
            RewardEntry entry = new RewardEntry();
            if (json.has("id")) entry.id = json.get("id").getAsString();
            if (json.has("count")) entry.count = Math.max(1, json.get("count").getAsInt());
            if (json.has("chance")) entry.chance = json.get("chance").getAsDouble();
            if (json.has("stack")) entry.stackTag = TagParser.m_129359_(json.get("stack").getAsString());
            return entry;
        }
    }
}
