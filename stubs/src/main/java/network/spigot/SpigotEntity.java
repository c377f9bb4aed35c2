/* Stand-in: the Spigot server's entities: the common part (location, rotation, removal, permissions, potion effects
 * kept until removed), armor stands and the painting that "hit-hanging" breaks. */
package network.spigot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.EulerAngle;

abstract class SpigotEntity implements LivingEntity {
    final SpigotServer server;
    final UUID uuid;
    private Location location;
    private boolean dead, invulnerable, gravity = true, op;
    private final List<PermissionAttachment> attachments = new CopyOnWriteArrayList<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    SpigotEntity(SpigotServer server, UUID uuid, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.location = location.clone();
    }

    @Override public UUID getUniqueId() { return uuid; }
    @Override public synchronized Location getLocation() { return location.clone(); }
    /**
     * This always succeeds, whereas Spigot refuses, returning false, for a dead entity or one that
     * carries passengers.
     */
    @Override public synchronized boolean teleport(Location to) { location = to.clone(); return true; }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public Server getServer() { return server; }
    @Override public String getName() { return getType().name(); }
    @Override public boolean isDead() { return dead; }
    @Override public void setInvulnerable(boolean flag) { invulnerable = flag; }
    @Override public boolean isInvulnerable() { return invulnerable; }
    @Override public void setGravity(boolean gravity) { this.gravity = gravity; }
    @Override public boolean hasGravity() { return gravity; }
    @Override public void sendMessage(String message) { }

    /** Yaw normalised to [-180, 180) as Spigot does. */
    @Override
    public synchronized void setRotation(float yaw, float pitch) {
        yaw %= 360F;
        location.setYaw(yaw >= 180F ? yaw - 360F : yaw < -180F ? yaw + 360F : yaw);
        // The pitch is stored as given, whereas Spigot clamps it to the range -90 to 90 and
        // rejects values that are not finite.
        location.setPitch(pitch);
    }

    @Override
    public void remove() {
        dead = true;
        ((SpigotWorld) getWorld()).entities.remove(this);
    }

    // Permissions: the newest attachment that sets a node decides, else op.
    @Override public boolean isOp() { return op; }
    @Override public void setOp(boolean value) { op = value; }

    @Override
    public boolean hasPermission(String name) {
        // Only nodes set directly on attachments count: child permissions and the defaults of
        // registered permissions are not applied, unlike Bukkit's permission handling, so an unset
        // node falls back to op alone.
        Boolean value = null;
        for (PermissionAttachment a : attachments) {
            Boolean v = a.getPermissions().get(name.toLowerCase(Locale.ROOT));
            if (v != null) value = v;
        }
        return value != null ? value : op;
    }

    @Override
    public PermissionAttachment addAttachment(Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalArgumentException("Plugin " + plugin.getName() + " is disabled");
        PermissionAttachment a = new PermissionAttachment(plugin, this);
        attachments.add(a);
        return a;
    }

    @Override
    public void removeAttachment(PermissionAttachment attachment) {
        if (!attachments.remove(attachment)) throw new IllegalArgumentException("Given attachment is not part of Permissible object " + this);
    }

    @Override
    public synchronized boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override public synchronized void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    @Override public synchronized boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
    @Override public synchronized Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    static final class Stand extends SpigotEntity implements ArmorStand {
        private ItemStack helmet, chestplate;
        private boolean visible = true, small, arms, basePlate = true;
        /**
         * Both leg poses start at zero, whereas a Minecraft armor stand starts with its left leg
         * at (-1, 0, -1) degrees and its right leg at (1, 0, 1) degrees.
         */
        private EulerAngle leftLeg = EulerAngle.ZERO, rightLeg = EulerAngle.ZERO;

        Stand(SpigotServer server, Location location) {
            super(server, UUID.randomUUID(), location);
        }

        @Override public EntityType getType() { return EntityType.ARMOR_STAND; }
        @Override public ItemStack getHelmet() { return helmet == null ? null : helmet.clone(); }
        @Override public void setHelmet(ItemStack item) { helmet = item == null ? null : item.clone(); }
        @Override public ItemStack getChestplate() { return chestplate == null ? null : chestplate.clone(); }
        @Override public void setChestplate(ItemStack item) { chestplate = item == null ? null : item.clone(); }
        @Override public boolean isVisible() { return visible; }
        @Override public void setVisible(boolean visible) { this.visible = visible; }
        @Override public boolean isSmall() { return small; }
        @Override public void setSmall(boolean small) { this.small = small; }
        @Override public boolean hasArms() { return arms; }
        @Override public void setArms(boolean arms) { this.arms = arms; }
        @Override public boolean hasBasePlate() { return basePlate; }
        @Override public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }
        @Override public EulerAngle getLeftLegPose() { return leftLeg; }
        @Override public void setLeftLegPose(EulerAngle pose) { leftLeg = pose; }
        @Override public EulerAngle getRightLegPose() { return rightLeg; }
        @Override public void setRightLegPose(EulerAngle pose) { rightLeg = pose; }
    }

    static final class Painting extends SpigotEntity implements Hanging {
        Painting(SpigotServer server, Location location) {
            super(server, UUID.randomUUID(), location);
        }

        @Override public EntityType getType() { return EntityType.PAINTING; }
    }
}
