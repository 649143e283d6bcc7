// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. ChatMessage: a chat text made from a string.
package net.minecraft.server.v1_16_R1;

public class ChatMessage implements IChatBaseComponent {

    private final String text;

    public ChatMessage(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
