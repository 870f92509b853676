// Stand-in for Forge's tick events.
package net.minecraftforge.event;

public class TickEvent {
    public static class ClientTickEvent {
        public static class Post extends ClientTickEvent {}
    }
}
