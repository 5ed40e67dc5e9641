// Stand-in for Forge's LogicalSide (host): which half of the integrated game runs the code.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT,
    SERVER
}
