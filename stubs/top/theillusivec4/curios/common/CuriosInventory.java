// Replacement for Curios' curio inventory capability (outside code): one entity's slots by slot type,
// equipping, ticking and the worn items' attribute modifiers; a client copy holds its server entity's curios.
package top.theillusivec4.curios.common;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosInventory implements ICuriosItemHandler {

    /**
     * Inventories live only in this weak map and are never written to the entity's saved data, so
     * worn curios are lost once the entity object is gone. Curios keeps them in a capability that
     * is saved with the entity.
     */
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = Collections.synchronizedMap(new WeakHashMap<>());

    private final LivingEntity wearer;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    private CuriosInventory(LivingEntity wearer, List<String> slots) {
        this.wearer = wearer;
        for (String slot : slots) {
            curios.put(slot, new StacksHandler(slot, CuriosData.get().slotSizes().getOrDefault(slot, 1)));
        }
    }

    /** The entity's inventory, made on first use; null when its type has no curio slots. A client's copy of
     *  an entity holds what the server's entity wears, as Curios' sync would send it. */
    public static CuriosInventory of(LivingEntity entity) {
        if (entity == null) return null;
        synchronized (INVENTORIES) {
            CuriosInventory inv = INVENTORIES.get(entity);
            if (inv == null) {
                List<String> slots = CuriosData.get().slotsFor(typeId(entity));
                if (slots.isEmpty()) return null;
                inv = new CuriosInventory(entity, slots);
                INVENTORIES.put(entity, inv);
            }
            if (entity.m_9236_().f_46443_) {
                for (CuriosInventory server : INVENTORIES.values()) {
                    LivingEntity worn = server.wearer;
                    if (!worn.m_9236_().f_46443_ && !worn.m_213877_() && worn.m_20148_().equals(entity.m_20148_())) {
                        inv.copy(server);
                    }
                }
            }
            return inv;
        }
    }

    private void copy(CuriosInventory server) {
        for (ICurioStacksHandler from : server.curios.values()) {
            ICurioStacksHandler to = curios.get(from.getIdentifier());
            if (to == null) continue;
            to.getStacks().grow(from.getSlots() - to.getSlots());
            for (int i = 0; i < from.getSlots(); i++) {
                if (to.getStacks().getStackInSlot(i) != from.getStacks().getStackInSlot(i)) {
                    to.getStacks().setStackInSlot(i, from.getStacks().getStackInSlot(i));
                }
            }
        }
    }

    private static String typeId(LivingEntity entity) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (key != null) return key.toString();
        return entity instanceof Player ? "minecraft:player" : "";
    }

    private static String itemId(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key == null ? "" : key.toString();
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return Collections.unmodifiableMap(curios);
    }

    @Override
    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(curios.get(identifier));
    }

    @Override
    public void growSlotType(String identifier, int amount) {
        ICurioStacksHandler handler = curios.get(identifier);
        if (handler != null && amount > 0) {
            handler.getStacks().grow(amount);
        }
    }

    @Override
    public LivingEntity getWearer() {
        return wearer;
    }

    @Override
    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        ICurioStacksHandler handler = curios.get(identifier);
        if (handler != null && index >= 0 && index < handler.getSlots()) {
            handler.getStacks().setStackInSlot(index, stack);
        }
    }

    @Override
    public Optional<SlotResult> findFirstCurio(Item item) {
        for (ICurioStacksHandler handler : curios.values()) {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStacks().getStackInSlot(i);
                if (!stack.m_41619_() && stack.m_150930_(item)) {
                    return Optional.of(new SlotResult(context(handler.getIdentifier(), i), stack));
                }
            }
        }
        return Optional.empty();
    }

    public SlotContext context(String identifier, int index) {
        // Visible is always true here. Curios takes it from the slot's render toggle.
        return new SlotContext(identifier, wearer, index, false, true);
    }

    /** Whether the stack may go into that slot: the slot's item tag, then the item's canEquip. */
    public boolean isStackValid(SlotContext ctx, ItemStack stack) {
        if (stack.m_41619_() || !CuriosData.get().allows(ctx.identifier(), itemId(stack))) return false;
        return !(stack.m_41720_() instanceof ICurioItem curio) || curio.canEquip(ctx, stack);
    }

    /**
     * Puts one of the stack into the first free slot that accepts it (through canEquipFromUse too when
     * {@code fromUse}). The caller takes the item from its own stack. Returns whether it was equipped.
     */
    public boolean tryEquip(ItemStack stack, boolean fromUse) {
        for (ICurioStacksHandler handler : curios.values()) {
            for (int i = 0; i < handler.getSlots(); i++) {
                if (!handler.getStacks().getStackInSlot(i).m_41619_()) continue;
                SlotContext ctx = context(handler.getIdentifier(), i);
                if (fromUse && !(stack.m_41720_() instanceof ICurioItem curio && curio.canEquipFromUse(ctx, stack))) {
                    continue;
                }
                if (isStackValid(ctx, stack)) {
                    ItemStack one = stack.m_41777_();
                    one.m_41764_(1);
                    handler.getStacks().setStackInSlot(i, one);
                    return true;
                }
            }
        }
        return false;
    }

    /** One tick of the wearer: modifiers follow the slots, then each worn curio ticks. */
    public void tick() {
        for (ICurioStacksHandler handler : curios.values()) {
            StacksHandler stacks = (StacksHandler) handler;
            for (int i = 0; i < stacks.getSlots(); i++) {
                stacks.refresh(i);
                ItemStack stack = stacks.getStackInSlot(i);
                if (!stack.m_41619_() && stack.m_41720_() instanceof ICurioItem curio) {
                    curio.curioTick(context(stacks.getIdentifier(), i), stack);
                }
            }
        }
    }

    private static UUID slotUuid(String identifier, int index) {
        return UUID.nameUUIDFromBytes((identifier + index).getBytes(StandardCharsets.UTF_8));
    }

    /** The stacks of one slot type; remembers what each slot last applied to the wearer. */
    private final class StacksHandler implements ICurioStacksHandler, IDynamicStackHandler {
        private final String identifier;
        private final List<ItemStack> stacks = new ArrayList<>();
        private final List<ItemStack> applied = new ArrayList<>();
        private final List<Item> appliedItem = new ArrayList<>();
        private final List<Multimap<Attribute, AttributeModifier>> modifiers = new ArrayList<>();

        StacksHandler(String identifier, int size) {
            this.identifier = identifier;
            grow(size);
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        @Override
        public int getSlots() {
            return stacks.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks.get(slot);
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            stacks.set(slot, stack == null ? ItemStack.f_41583_ : stack);
            refresh(slot);
        }

        @Override
        public void grow(int amount) {
            for (int i = 0; i < amount; i++) {
                stacks.add(ItemStack.f_41583_);
                applied.add(ItemStack.f_41583_);
                appliedItem.add(null);
                modifiers.add(HashMultimap.create());
            }
        }

        /** Swaps the slot's attribute modifiers when its item changed since they were applied. */
        void refresh(int slot) {
            ItemStack stack = stacks.get(slot);
            Item item = stack.m_41619_() ? null : stack.m_41720_();
            if (stack == applied.get(slot) && item == appliedItem.get(slot)) return;
            for (Map.Entry<Attribute, AttributeModifier> e : modifiers.get(slot).entries()) {
                AttributeInstance inst = wearer.m_21051_(e.getKey());
                if (inst != null) inst.m_22120_(e.getValue().m_22209_());
            }
            Multimap<Attribute, AttributeModifier> added = HashMultimap.create();
            if (item instanceof ICurioItem curio) {
                // Only the item's own getAttributeModifiers is used. Curios also adds modifiers
                // from the stack's CurioAttributeModifiers tag and lets an event change the result
                // before applying it.
                added.putAll(curio.getAttributeModifiers(context(identifier, slot), slotUuid(identifier, slot), stack));
                for (Map.Entry<Attribute, AttributeModifier> e : added.entries()) {
                    AttributeInstance inst = wearer.m_21051_(e.getKey());
                    if (inst != null) {
                        inst.m_22120_(e.getValue().m_22209_());
                        inst.m_22125_(e.getValue());
                    }
                }
            }
            applied.set(slot, stack);
            appliedItem.set(slot, item);
            modifiers.set(slot, added);
        }
    }
}
