/*
 * Declares the entity types for the bullet and the slime wave blob in a deferred register for the
 * valdevio namespace. Each type is built inside a supplier, so the builder only runs when the
 * register fires. Both use MobCategory.MISC together with their own constructor reference.
 */
package com.valdevio.registry;

import com.valdevio.entity.BulletEntity;
import com.valdevio.entity.SlimeWaveBlob;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> REGISTER =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "valdevio");

    /**
     * The id string given to the last builder call repeats the namespace and path this type is
     * registered under, so keep the two in step when renaming.
     */
    public static final RegistryObject<EntityType<BulletEntity>> BULLET = REGISTER.register("bullet",
            () -> EntityType.Builder.<BulletEntity>m_20704_(BulletEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(6)
                    .m_20717_(5)
                    .m_20712_("valdevio:bullet"));

    public static final RegistryObject<EntityType<SlimeWaveBlob>> SLIME_BLOB = REGISTER.register("slime_blob",
            () -> EntityType.Builder.<SlimeWaveBlob>m_20704_(SlimeWaveBlob::new, MobCategory.MISC)
                    .m_20699_(0.9F, 0.9F)
                    .m_20698_()
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("valdevio:slime_blob"));

    private ModEntities() {
    }
}
