/*
 * Checks how TextFormatter turns & colour and style codes into a component with one styled sibling
 * per segment, fills numbered placeholders, and reports the style in effect at a text's end.
 */
package net.valrevel.teamchatmod.client.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

import org.junit.jupiter.api.Test;

class TextFormatterTest {
    /**
     * Code colours are compared as plain RGB colours built from the formatting's colour value.
     */
    private static Style color(ChatFormatting format) {
        return Style.EMPTY.withColor(TextColor.fromRgb(format.getColor()));
    }

    private static Style styleOf(MutableComponent text, int sibling) {
        return text.getSiblings().get(sibling).getStyle();
    }

    @Test
    void codesStyleTheSegmentsAndAppendedTextStaysPlain() {
        // The segments are green 'Hi ', green bold 'there', reset ' plain ', and hex-coloured 'hex
        // &z'; &z is no code and stays as text.
        MutableComponent text = TextFormatter.formatText("&aHi &lthere&r plain &#12ab9Fhex &z");
        assertEquals("Hi there plain hex &z", text.getString());
        // The root stays unstyled, which is why text appended later stays plain.
        assertEquals(Style.EMPTY, text.getStyle());
        assertEquals(color(ChatFormatting.GREEN), styleOf(text, 0));
        assertEquals(color(ChatFormatting.GREEN).withBold(true), styleOf(text, 1));
        assertEquals(Style.EMPTY, styleOf(text, 2));
        assertEquals(Style.EMPTY.withColor(TextColor.fromRgb(0x12AB9F)), styleOf(text, 3));

        text.append(Component.literal("after"));
        assertEquals(Style.EMPTY, text.getSiblings().getLast().getStyle());
    }

    @Test
    void onlyTheListedArgsGetTheirCodesApplied() {
        MutableComponent text = TextFormatter.formatText("&e{0} says {1}", List.of("&cBob", "&c&lhi"), List.of(0));
        assertEquals("Bob says &c&lhi", text.getString());
        // The argument's &c comes right after &e, so red wins and Bob is red.
        assertEquals(color(ChatFormatting.RED), styleOf(text, 0));
        // Null args and indices leave the placeholders as typed.
        assertEquals("{0} and {1}", TextFormatter.formatText("{0} and {1}", null, null).getString());
    }

    @Test
    void theTextStyleIsTheStyleInEffectAtTheEnd() {
        assertEquals(color(ChatFormatting.GREEN).withBold(true), TextFormatter.getTextStyle("&aHi &lthere"));
        // A trailing &r resets everything.
        assertEquals(Style.EMPTY, TextFormatter.getTextStyle("&e&lTEAM CHAT&r"));
        // A start style carries green bold in, and &o adds italic.
        assertEquals(color(ChatFormatting.GREEN).withBold(true).withItalic(true),
                TextFormatter.formatText("&oit", TextFormatter.getTextStyle("&aHi &lthere")).getSiblings().get(0).getStyle());
    }
}
