// Stand-in for a chat text component (see README).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    /** The plain text of this component and then of its siblings, in order. */
    String getString();

    /** This component's own style; siblings keep their own. */
    Style getStyle();

    List<Component> getSiblings();
}
