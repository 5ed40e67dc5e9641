// Stand-in for Minecraft's ItemStack (host): an item with count, damage and NBT tag; delegates use to its Item.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private static final String ENCHANTMENTS = "Enchantments";

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of: reads what save wrote. */
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
        if (nbt.m_128441_("tag")) {
            stack.tag = nbt.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(this.m_41720_())));
        // Count is written as an int here; the game writes it as a byte.
        nbt.m_128405_("Count", this.count);
        if (this.tag != null) {
            nbt.m_128365_("tag", this.tag.m_6426_());
        }
        return nbt;
    }

    public boolean m_41619_() {
        return this.item == null || this.item == Items.f_41852_ || this.count <= 0;
    }

    public Item m_41720_() {
        return this.m_41619_() ? Items.f_41852_ : this.item;
    }

    public boolean m_150930_(Item other) {
        return this.m_41720_() == other;
    }

    public int m_41613_() {
        return this.m_41619_() ? 0 : this.count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        this.count += amount;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public int m_41741_() {
        return this.m_41720_().getMaxStackSize(this);
    }

    /** isStackable */
    public boolean m_41753_() {
        return this.m_41741_() > 1 && (!this.m_41763_() || this.m_41773_() == 0);
    }

    public ItemStack m_41777_() {
        if (this.m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(this.item, this.count);
        copy.tag = this.tag == null ? null : this.tag.m_6426_();
        return copy;
    }

    /** split */
    public ItemStack m_41620_(int count) {
        int taken = Math.min(count, this.m_41613_());
        ItemStack split = this.m_41777_();
        split.m_41764_(taken);
        this.m_41774_(taken);
        return split;
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (a.m_41720_() != b.m_41720_()) {
            return false;
        }
        return a.m_41619_() || (a.tag == null ? b.tag == null : a.tag.equals(b.tag));
    }

    public boolean m_41782_() {
        // A present but empty tag counts here; the game's hasTag also requires the tag to hold an
        // entry.
        return !this.m_41619_() && this.tag != null;
    }

    public CompoundTag m_41783_() {
        return this.tag;
    }

    public CompoundTag m_41784_() {
        if (this.tag == null) {
            this.tag = new CompoundTag();
        }
        return this.tag;
    }

    /** enchant: adds {id, lvl} to the "Enchantments" list. */
    public void m_41663_(Enchantment enchantment, int level) {
        ListTag list = this.m_41785_();
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
        // The level is stored as an int here; the game stores it as a short.
        entry.m_128405_("lvl", level);
        list.add(entry);
        this.m_41784_().m_128365_(ENCHANTMENTS, list);
    }

    /** getEnchantmentTags */
    public ListTag m_41785_() {
        return this.tag != null && this.tag.m_128441_(ENCHANTMENTS) ? this.tag.m_128437_(ENCHANTMENTS, 10) : new ListTag();
    }

    /** isEnchanted */
    public boolean m_41793_() {
        return !this.m_41785_().isEmpty();
    }

    public boolean m_41614_() {
        return this.m_41720_().isEdible();
    }

    /** isDamageableItem */
    public boolean m_41763_() {
        return !this.m_41619_() && this.m_41776_() > 0 && (this.tag == null || !this.tag.m_128471_("Unbreakable"));
    }

    /** getDamageValue */
    public int m_41773_() {
        return this.tag == null ? 0 : this.tag.m_128451_("Damage");
    }

    /** getMaxDamage */
    public int m_41776_() {
        return this.m_41720_().getMaxDamage(this);
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return this.m_41720_().m_7203_(level, player, hand);
    }

    public InteractionResult m_41661_(UseOnContext context) {
        return this.m_41720_().m_6225_(context);
    }

    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return this.m_41720_().m_5922_(this, level, entity);
    }

    public void m_41731_(Level level, LivingEntity entity, int remaining) {
        this.m_41720_().m_5929_(level, entity, this, remaining);
    }

    /** The item's release of a held use, with the use ticks left. */
    public void releaseUsing(Level level, LivingEntity entity, int remaining) {
        this.m_41720_().m_5551_(this, level, entity, remaining);
    }

    public int m_41779_() {
        return this.m_41720_().m_8105_(this);
    }

    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        if (!this.m_41619_()) {
            this.m_41720_().m_6883_(this, level, entity, slot, selected);
        }
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // Modifiers in the tag's AttributeModifiers list are ignored here; the game uses them in
        // place of the item's defaults when present.
        return this.m_41720_().getAttributeModifiers(slot, this);
    }

    /** getHoverName */
    public Component m_41786_() {
        // A custom display name in the tag is ignored here; the game's hover name returns it
        // first.
        return this.m_41720_().m_7626_(this);
    }

    /** getTooltipLines: name, the item's lines, enchantments, then ItemTooltipEvent. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        // Rarity colouring, hide flags, attribute lines and advanced id or durability lines, all
        // of which the game's tooltip adds, are absent here.
        List<Component> lines = new ArrayList<>();
        lines.add(this.m_41786_());
        this.m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        EnchantmentHelper.m_44831_(this).forEach((e, lvl) -> lines.add(e.m_44700_(lvl)));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }
}
