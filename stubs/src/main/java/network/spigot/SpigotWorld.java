/* Stand-in: the Spigot server's one world "world": blocks kept by position (saved to and loaded from
 * <server folder>/world.yml), spawned armor stands, block states and signs written back by update(). */
package network.spigot;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.yaml.snakeyaml.Yaml;

final class SpigotWorld implements World {
    private final SpigotServer server;
    /** Non-air blocks by position; signs keep their four lines. */
    final Map<Pos, Cell> blocks = new LinkedHashMap<>();
    final List<SpigotEntity> entities = new CopyOnWriteArrayList<>();

    SpigotWorld(SpigotServer server) {
        this.server = server;
    }

    record Pos(int x, int y, int z) {
    }

    record Cell(Material type, String[] lines) {
        Cell(Material type) {
            this(type, new String[]{"", "", "", ""});
        }
    }

    static boolean isSign(Material type) {
        return type.name().endsWith("_SIGN");
    }

    @Override public String getName() { return "world"; }
    @Override public Block getBlockAt(int x, int y, int z) { return new B(this, x, y, z); }
    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    Location spawn() { return new Location(this, 0.5, 64, 0.5); }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Bukkit spawns any spawnable entity type; this world accepts only ARMOR_STAND and throws
        // for every other type.
        if (type != EntityType.ARMOR_STAND) throw new IllegalArgumentException("The stand-in world cannot spawn " + type);
        SpigotEntity.Stand stand = new SpigotEntity.Stand(server, location);
        entities.add(stand);
        return stand;
    }

    // Particles are not rendered.
    @Override public void spawnParticle(Particle p, Location l, int count) { }
    @Override public <T> void spawnParticle(Particle p, Location l, int count, double ox, double oy, double oz, double extra, T data) { }

    synchronized Cell cell(int x, int y, int z) {
        return blocks.get(new Pos(x, y, z));
    }

    synchronized void put(int x, int y, int z, Cell cell) {
        if (cell.type.isAir()) blocks.remove(new Pos(x, y, z));
        else blocks.put(new Pos(x, y, z), cell);
    }

    @SuppressWarnings("unchecked")
    synchronized void load(File file) throws IOException {
        if (!file.exists()) return;
        Map<String, Object> root = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (root == null || !(root.get("blocks") instanceof List)) return;
        for (Map<String, Object> b : (List<Map<String, Object>>) root.get("blocks")) {
            Cell c = new Cell(Material.valueOf(b.get("type").toString()));
            List<Object> lines = (List<Object>) b.getOrDefault("lines", List.of());
            for (int i = 0; i < 4 && i < lines.size(); i++) c.lines[i] = String.valueOf(lines.get(i));
            put(((Number) b.get("x")).intValue(), ((Number) b.get("y")).intValue(), ((Number) b.get("z")).intValue(), c);
        }
    }

    synchronized void save(File file) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        blocks.forEach((pos, cell) -> {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("x", pos.x);
            b.put("y", pos.y);
            b.put("z", pos.z);
            b.put("type", cell.type.name());
            if (isSign(cell.type)) b.put("lines", Arrays.asList(cell.lines));
            list.add(b);
        });
        Files.write(file.toPath(), new Yaml().dump(Map.of("blocks", list)).getBytes(StandardCharsets.UTF_8));
    }

    /** A block position; equal by world and position. */
    record B(SpigotWorld world, int x, int y, int z) implements Block {
        @Override public World getWorld() { return world; }
        @Override public Location getLocation() { return new Location(world, x, y, z); }

        @Override
        public Material getType() {
            Cell c = world.cell(x, y, z);
            return c == null ? Material.AIR : c.type;
        }

        /** A new type resets the block (sign lines are cleared). */
        @Override
        public void setType(Material type) {
            if (type != getType()) world.put(x, y, z, new Cell(type));
        }

        @Override
        public BlockState getState() {
            Cell c = world.cell(x, y, z);
            return c != null && isSign(c.type) ? new SignState(this, c.type, c.lines.clone()) : new State(this, getType());
        }
    }

    static class State implements BlockState {
        final B block;
        final Material type;

        State(B block, Material type) {
            this.block = block;
            this.type = type;
        }

        @Override public Block getBlock() { return block; }
        @Override public Material getType() { return type; }
        @Override public Location getLocation() { return block.getLocation(); }
        @Override public boolean update() { return update(false); }

        /** Fails when the block changed type since the snapshot, unless forced. */
        @Override
        public boolean update(boolean force) {
            if (block.getType() != type) {
                if (!force) return false;
                block.setType(type);
            }
            return true;
        }
    }

    static final class SignState extends State implements Sign {
        private final String[] lines;

        SignState(B block, Material type, String[] lines) {
            super(block, type);
            this.lines = lines;
        }

        @Override public String[] getLines() { return lines.clone(); }
        @Override public String getLine(int index) { return lines[index]; }
        @Override public void setLine(int index, String line) { lines[index] = line == null ? "" : line; }

        @Override
        public boolean update(boolean force) {
            if (!super.update(force)) return false;
            synchronized (block.world) {
                Cell c = block.world.cell(block.x, block.y, block.z);
                if (c != null) System.arraycopy(lines, 0, c.lines, 0, 4);
            }
            return true;
        }
    }
}
