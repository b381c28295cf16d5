// Stand-in for the Bukkit API's ArmorStand: its equipment, pose and flags.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends LivingEntity {
    /**
     * An empty slot gives null here, even after being set to null, where Bukkit gives an air
     * stack; the setters also keep the caller's own stack object, so later changes to it show
     * through, while Bukkit stores a copy.
     */
    private ItemStack itemInHand, helmet, chestplate, leggings, boots;
    private EulerAngle headPose = EulerAngle.ZERO, bodyPose = EulerAngle.ZERO, leftArmPose = EulerAngle.ZERO,
            rightArmPose = EulerAngle.ZERO, leftLegPose = EulerAngle.ZERO, rightLegPose = EulerAngle.ZERO;
    private boolean visible = true, small, gravity = true, arms, basePlate = true, marker;

    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    public ItemStack getItemInHand() { return itemInHand; }

    public void setItemInHand(ItemStack item) { this.itemInHand = item; }

    public ItemStack getHelmet() { return helmet; }

    public void setHelmet(ItemStack item) { this.helmet = item; }

    public ItemStack getChestplate() { return chestplate; }

    public void setChestplate(ItemStack item) { this.chestplate = item; }

    public ItemStack getLeggings() { return leggings; }

    public void setLeggings(ItemStack item) { this.leggings = item; }

    public ItemStack getBoots() { return boots; }

    public void setBoots(ItemStack item) { this.boots = item; }

    public EulerAngle getHeadPose() { return headPose; }

    public void setHeadPose(EulerAngle pose) { this.headPose = pose; }

    public EulerAngle getBodyPose() { return bodyPose; }

    public void setBodyPose(EulerAngle pose) { this.bodyPose = pose; }

    public EulerAngle getLeftArmPose() { return leftArmPose; }

    public void setLeftArmPose(EulerAngle pose) { this.leftArmPose = pose; }

    public EulerAngle getRightArmPose() { return rightArmPose; }

    public void setRightArmPose(EulerAngle pose) { this.rightArmPose = pose; }

    public EulerAngle getLeftLegPose() { return leftLegPose; }

    public void setLeftLegPose(EulerAngle pose) { this.leftLegPose = pose; }

    public EulerAngle getRightLegPose() { return rightLegPose; }

    public void setRightLegPose(EulerAngle pose) { this.rightLegPose = pose; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isSmall() { return small; }

    public void setSmall(boolean small) { this.small = small; }

    public boolean hasGravity() { return gravity; }

    public void setGravity(boolean gravity) { this.gravity = gravity; }

    public boolean hasArms() { return arms; }

    public void setArms(boolean arms) { this.arms = arms; }

    public boolean hasBasePlate() { return basePlate; }

    public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }

    public boolean isMarker() { return marker; }

    public void setMarker(boolean marker) { this.marker = marker; }
}
