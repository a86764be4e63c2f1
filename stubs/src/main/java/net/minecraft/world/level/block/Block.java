// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);

    /**
     * Ignores properties, which Minecraft keeps.
     */
    public Block(BlockBehaviour.Properties properties) {
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }
}
