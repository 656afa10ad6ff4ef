// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.saveddata.DimensionDataStorage: only what this mod calls.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

/** SavedData by name, each kept in <dataFolder>/<name>.dat as {"data": the data's tag}. */
public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** computeIfAbsent: the cached data, else the one read from its file, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        SavedData known = cache.get(name);
        if (known != null) return (T) known;
        File file = fileFor(name);
        T data;
        if (file.exists()) {
            data = load.apply(read(file).m_128469_("data"));
        } else {
            data = factory.get();
        }
        cache.put(name, data);
        return data;
    }

    /** Writes every dirty data to its file and marks it clean. */
    public void save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            SavedData data = e.getValue();
            if (!data.isDirty()) continue;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            try {
                Files.createDirectories(dataFolder);
                NbtIo.write(root, fileFor(e.getKey()));
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            data.setDirty(false);
        }
    }

    private File fileFor(String name) {
        return dataFolder.resolve(name + ".dat").toFile();
    }

    private static CompoundTag read(File file) {
        try {
            return NbtIo.read(file);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
