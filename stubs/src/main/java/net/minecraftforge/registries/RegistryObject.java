// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: a registry entry filled when its registry event fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;

    RegistryObject(ResourceLocation name) {
        this.name = name;
    }

    /** Stand-in: an object that holds its value from the start (Forge's own entries, e.g. ForgeMod's attributes). */
    public static <T> RegistryObject<T> of(ResourceLocation name, T value) {
        RegistryObject<T> object = new RegistryObject<>(name);
        object.value = value;
        return object;
    }

    /** Throws until the registry event has filled the object, as in Forge. */
    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    public ResourceLocation getId() {
        return name;
    }

    void updateReference(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
