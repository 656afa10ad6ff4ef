// Stand-in for Forge's net.minecraftforge.common.ForgeMod: the reach attributes Forge adds.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    /**
     * Forge also marks both reach attributes syncable; this stub does not.
     */
    public static final RegistryObject<Attribute> BLOCK_REACH = RegistryObject.of(
            new ResourceLocation("forge", "block_reach"), new RangedAttribute("forge.block_reach", 4.5D, 0.0D, 1024.0D));
    public static final RegistryObject<Attribute> ENTITY_REACH = RegistryObject.of(
            new ResourceLocation("forge", "entity_reach"), new RangedAttribute("forge.entity_reach", 3.0D, 0.0D, 1024.0D));
}
