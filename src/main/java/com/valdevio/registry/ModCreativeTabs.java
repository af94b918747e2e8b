/*
 * Registers one creative tab, valdevio:main, in a deferred register. The tab uses the plain
 * revolver as its icon and lists the six revolver items followed by the bullet. The icon and the
 * item list are both lambdas that read ModItems through get(), so item lookups wait until the tab
 * is actually built or shown rather than running when the class loads.
 */
package com.valdevio.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> REGISTER =
            DeferredRegister.create(Registries.f_279569_, "valdevio");

    public static final RegistryObject<CreativeModeTab> MAIN = REGISTER.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.valdevio"))
                    .m_257737_(() -> new ItemStack(ModItems.REVOLVER.get()))
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257501_((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted here, with the
                        // bullet last.
                        output.m_246326_(ModItems.REVOLVER.get());
                        output.m_246326_(ModItems.EXPLOSIVE_REVOLVER.get());
                        output.m_246326_(ModItems.ECHO_REVOLVER.get());
                        output.m_246326_(ModItems.BLOOD_REVOLVER.get());
                        output.m_246326_(ModItems.IGNITING_REVOLVER.get());
                        output.m_246326_(ModItems.SLIME_REVOLVER.get());
                        output.m_246326_(ModItems.BULLET.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }
}
