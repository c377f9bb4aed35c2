/*
 * Spawns and animates decorative player heads: each FloatingHead puts a skull item on an
 * invisible, invulnerable, gravity-less armor stand, optionally with a hologram above it. The
 * constructor stores itself as the static instance and starts a repeating task with no delay and a
 * one-tick period that calls update on every registered head. Each tick a head turns, may bob up
 * and down, and may emit particles. Heads are kept in a map keyed by entity id. Lookups by armor
 * stand or by location scan all values and return null when nothing matches.
 */
package dev.luan.core.bukkit.manager;

import dev.luan.core.Core;
import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.bukkit.utils.ItemBuilder;

import eu.decentsoftware.holograms.api.holograms.Hologram;

import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/**
 * Constructing a second manager replaces the static instance and starts another timer task
 * alongside the first.
 */
public class FloatingHeadsManager {
    @Getter
    private static FloatingHeadsManager instance;

    @Getter
    private final HashMap<String, FloatingHead> floatingHeadDatas;

    public FloatingHeadsManager() {
        instance = this;
        this.floatingHeadDatas = new HashMap<>();

        // Updater

        Bukkit.getScheduler().runTaskTimer(BukkitBootstrap.getPlugin(), () -> {
            // Animation
            for (FloatingHead floatingHead : this.floatingHeadDatas.values()) {
                floatingHead.update();
            }
        }, 0, 1);
    }

    public FloatingHead createFloatingHead(String entityId, Location location, String valueURL, List<String> lines) {
        FloatingHead floatingHead = new FloatingHead(entityId, location, valueURL, lines);
        // A head already stored under the same id is replaced in the map, and the timer no longer
        // updates it.
        this.floatingHeadDatas.put(entityId, floatingHead);
        return floatingHead;
    }

    public FloatingHead getFloatingHead(String entityId) {
        return this.floatingHeadDatas.get(entityId);
    }

    public FloatingHead getFloatingHeadByArmorStand(ArmorStand armorStand) {
        for (FloatingHead floatingHead : this.floatingHeadDatas.values()) {
            if (floatingHead.getArmorStand().equals(armorStand)) {
                return floatingHead;
            }
        }
        return null;
    }

    public FloatingHead getFloatingHeadByLocation(Location location) {
        for (FloatingHead floatingHead : this.floatingHeadDatas.values()) {
            // Location.equals compares world, x, y, z, yaw and pitch exactly, and the stored
            // location is the spawn point, not the armor stand's current bobbed position.
            if (floatingHead.getLocation().equals(location)) {
                return floatingHead;
            }
        }
        return null;
    }

    /**
     * This is a non-static inner class, so each head belongs to an enclosing manager instance; the
     * class-level Getter generates a getter for every field.
     */
    @Getter
    public class FloatingHead {

        private final String entityId;
        private final Location location;
        private final ArmorStand armorStand;
        @Setter
        private Hologram hologram;

        // Floating Data

        private final ItemStack itemStack;
        @Setter
        private float yaw = 0F;
        @Setter
        private double y;
        @Setter
        private boolean floatUp = true;

        private boolean smallSize = false;
        @Setter
        private boolean moveUpAndDown = false;
        @Setter
        private double yHighest = 0.15;
        @Setter
        private double yLowest = 0.15;

        // Particle data

        @Setter
        private Particle particle;
        @Setter
        private int count;
        @Setter
        private double offsetX = 0.1, offsetY = 0.1, offsetZ = 0.1;
        @Setter
        private double extra = 0.1;
        @Setter
        private Particle.DustOptions dustOptions;

        public FloatingHead(String entityId, Location location, String valueURL, List<String> lines) {
            this.entityId = entityId;

            this.itemStack = new ItemBuilder(Material.PLAYER_HEAD).setSkullOwner(valueURL).build();
            this.location = location;

            // Without lines no hologram is made and the field stays null until setHologram is
            // called. With lines, the hologram sits 2.75 blocks above the spawn point and starts
            // hidden, so HologramManager's language rules decide who sees it.
            if (lines != null && !lines.isEmpty()) {
                this.hologram = Core.getInstance().getHologramManager()
                        .createHologram(entityId, this.location.clone().add(0, 2.75, 0), lines, false);
            }

            this.armorStand = (ArmorStand) this.location.getWorld().spawnEntity(this.location, EntityType.ARMOR_STAND);
            this.armorStand.setGravity(false);
            this.armorStand.setInvulnerable(true);
            this.armorStand.setHelmet(this.itemStack);
            this.armorStand.setVisible(false);

            this.y = this.armorStand.getLocation().getY();
        }

        /**
         * This setter is written by hand so the armor stand is resized at once; smallSize also
         * lowers the particle origin from 1 to 0.5 blocks above the stand.
         */
        public void setSmallSize(boolean smallSize) {
            this.smallSize = smallSize;
            this.armorStand.setSmall(smallSize);
        }

        public void update() {
            // Yaw advances 5 degrees per tick and wraps to 0 once it reaches 360, so a full turn
            // takes 72 ticks: 0, 5, ..., 355, then 360 resets to 0 before it is applied.
            if (this.yaw >= 360F) {
                this.yaw = 0;
            }

            this.armorStand.setRotation(this.yaw, 0F);
            this.yaw += 5F;

            // Bobbing moves the stand 0.015 blocks per tick between the spawn y minus yLowest and
            // the spawn y plus yHighest. With both at the default 0.15 the span is 0.3 blocks,
            // about 20 ticks each way. The bound checks flip floatUp before each step, so the
            // stand can pass a bound by at most one step.
            if (this.moveUpAndDown) {
                if (this.armorStand.getLocation().getY() >= this.location.getY() + this.yHighest) {
                    this.floatUp = false;
                }
                if (this.armorStand.getLocation().getY() <= this.location.getY() - this.yLowest) {
                    this.floatUp = true;
                }

                if (this.floatUp) {
                    Location location = this.armorStand.getLocation().clone().add(0, 0.015, 0);
                    this.armorStand.teleport(location);
                } else {
                    Location location = this.armorStand.getLocation().clone().add(0, -0.015, 0);
                    this.armorStand.teleport(location);
                }
            }

            // Particles appear only once a particle type is set, and dustOptions is passed as the
            // particle's data argument.
            if (this.particle != null) {
                this.location.getWorld().spawnParticle(
                    this.particle,
                    this.armorStand.getLocation().clone().add(0, this.smallSize ? 0.5 : 1, 0),
                    this.count,
                    this.offsetX,
                    this.offsetY,
                    this.offsetZ,
                    this.extra,
                    this.dustOptions
                );
            }
        }

        public void remove() {
            // Heads created without lines have no hologram
            if (this.hologram != null) {
                this.hologram.delete();
            }
            this.armorStand.remove();
        }
    }
}
