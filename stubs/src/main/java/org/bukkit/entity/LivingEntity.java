/* Stand-in for the Spigot API: org.bukkit.entity.LivingEntity (potion effects). */
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {
    boolean addPotionEffect(PotionEffect effect);
    void removePotionEffect(PotionEffectType type);
    boolean hasPotionEffect(PotionEffectType type);
    Collection<PotionEffect> getActivePotionEffects();
}
