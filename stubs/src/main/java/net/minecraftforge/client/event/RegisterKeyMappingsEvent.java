// Stand-in for Forge's key mapping event.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent {
    public void register(KeyMapping mapping) { KeyMapping.REGISTERED.add(mapping); }
}
