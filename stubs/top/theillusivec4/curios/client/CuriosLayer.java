// Replacement for Curios' render layer (outside code): added to every player renderer; draws each worn curio
// through the renderer registered for its item in CuriosRendererRegistry.
package top.theillusivec4.curios.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

@Mod.EventBusSubscriber(modid = "curios", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CuriosLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final RenderLayerParent<T, M> parent;

    public CuriosLayer(RenderLayerParent<T, M> parent) {
        super(parent);
        this.parent = parent;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (String skin : event.getSkins()) {
            LivingEntityRenderer renderer = event.getSkin(skin);
            renderer.m_115326_(new CuriosLayer<>(renderer));
        }
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        CuriosApi.getCuriosInventory(entity).ifPresent(inventory -> {
            for (ICurioStacksHandler handler : inventory.getCurios().values()) {
                for (int i = 0; i < handler.getSlots(); i++) {
                    ItemStack stack = handler.getStacks().getStackInSlot(i);
                    // Every slot is drawn with cosmetic false and visible true. Curios skips a
                    // slot whose render toggle is off, and draws the cosmetic stack in place of
                    // the worn one when a cosmetic slot holds an item.
                    SlotContext slot = new SlotContext(handler.getIdentifier(), entity, i, false, true);
                    CuriosRendererRegistry.getRenderer(stack.m_41720_()).ifPresent(renderer -> {
                        poseStack.m_85836_();
                        renderer.render(stack, slot, poseStack, parent, buffer, light, limbSwing, limbSwingAmount,
                                partialTick, ageInTicks, netHeadYaw, headPitch);
                        poseStack.m_85849_();
                    });
                }
            }
        });
    }
}
