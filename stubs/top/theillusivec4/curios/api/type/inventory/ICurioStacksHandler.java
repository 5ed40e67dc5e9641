// Replacement for Curios' ICurioStacksHandler (outside code): the stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {

    String getIdentifier();

    IDynamicStackHandler getStacks();

    int getSlots();
}
