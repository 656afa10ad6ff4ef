// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.EntityModelSet: bakes the model layers this mod uses.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Knows only the player layer, built from the vanilla player proportions (4-pixel arms). */
public class EntityModelSet {
    public EntityModelSet() {
    }

    /** A fresh part tree for the layer. */
    public ModelPart bakeLayer(ModelLayerLocation layer) {
        if (ModelLayers.f_171162_.equals(layer)) {
            return player();
        }
        throw new IllegalArgumentException("No model for layer " + layer);
    }

    private static ModelPart player() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        // Each outer layer (hat, jacket, sleeves, pants) is its inner part's box grown a little.
        parts.put("head", part(-4, -8, -4, 8, 8, 8, 0F, 0, 0, 0));
        parts.put("hat", part(-4, -8, -4, 8, 8, 8, 0.5F, 0, 0, 0));
        parts.put("body", part(-4, 0, -2, 8, 12, 4, 0F, 0, 0, 0));
        parts.put("jacket", part(-4, 0, -2, 8, 12, 4, 0.25F, 0, 0, 0));
        parts.put("right_arm", part(-3, -2, -2, 4, 12, 4, 0F, -5, 2, 0));
        parts.put("right_sleeve", part(-3, -2, -2, 4, 12, 4, 0.25F, -5, 2, 0));
        parts.put("left_arm", part(-1, -2, -2, 4, 12, 4, 0F, 5, 2, 0));
        parts.put("left_sleeve", part(-1, -2, -2, 4, 12, 4, 0.25F, 5, 2, 0));
        parts.put("right_leg", part(-2, 0, -2, 4, 12, 4, 0F, -1.9F, 12, 0));
        parts.put("right_pants", part(-2, 0, -2, 4, 12, 4, 0.25F, -1.9F, 12, 0));
        parts.put("left_leg", part(-2, 0, -2, 4, 12, 4, 0F, 1.9F, 12, 0));
        parts.put("left_pants", part(-2, 0, -2, 4, 12, 4, 0.25F, 1.9F, 12, 0));
        return new ModelPart(List.of(), parts);
    }

    private static ModelPart part(float x, float y, float z, float w, float h, float d, float grow,
                                  float px, float py, float pz) {
        ModelPart part = new ModelPart(List.of(new ModelPart.Cube(x, y, z, w, h, d, grow)), Map.of());
        part.x = px;
        part.y = py;
        part.z = pz;
        return part;
    }
}
