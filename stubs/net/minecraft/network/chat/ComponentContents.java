// Stand-in for Minecraft's ComponentContents (host): what a text component holds.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** Plain text of this part alone (translations resolved by the stand-in's language table). */
    String text();
}
