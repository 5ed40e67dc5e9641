// Replacement for the Curios mod class (outside code): constructed by the host as mod "curios";
// puts the Curios replacement's handlers on the Forge bus.
package top.theillusivec4.curios;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.common.CuriosEvents;

@Mod(Curios.MODID)
public class Curios {

    public static final String MODID = "curios";

    public Curios() {
        MinecraftForge.EVENT_BUS.register(CuriosEvents.class);
    }
}
