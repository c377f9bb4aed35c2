/* Stand-in for the Spigot API: org.bukkit.entity.ArmorStand. */
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public interface ArmorStand extends LivingEntity {
    ItemStack getHelmet();
    void setHelmet(ItemStack item);
    ItemStack getChestplate();
    void setChestplate(ItemStack item);
    boolean isVisible();
    void setVisible(boolean visible);
    boolean isSmall();
    void setSmall(boolean small);
    boolean hasArms();
    void setArms(boolean arms);
    boolean hasBasePlate();
    void setBasePlate(boolean basePlate);
    EulerAngle getLeftLegPose();
    void setLeftLegPose(EulerAngle pose);
    EulerAngle getRightLegPose();
    void setRightLegPose(EulerAngle pose);
}
