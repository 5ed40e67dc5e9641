// Stand-in for Minecraft's InteractionResult (host): outcome of a use/interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    CONSUME_PARTIAL,
    PASS,
    FAIL;

    /** True when the interaction did something (the hand swings / the action is used up). */
    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME || this == CONSUME_PARTIAL;
    }

    /** sidedSuccess: SUCCESS on the client, CONSUME on the server. */
    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
