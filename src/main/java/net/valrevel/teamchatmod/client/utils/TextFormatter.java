package net.valrevel.teamchatmod.client.utils;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.valrevel.teamchatmod.client.TeamChatModClient;

/**
 * Turns '&' codes into styled text: colours &0-&9 and &a-&f, formats &k &l &m &n &o, reset &r and
 * hex colours &#RRGGBB (codes in either case). A colour, hex included, drops the formats before it;
 * a format adds to the current style. An '&' that starts no code stays as text.
 *
 * <p>Each result is a new component with an empty style whose siblings are the styled pieces, so
 * text appended to it later does not take on a piece's style.
 */
public class TextFormatter {

    public static MutableComponent formatText(String text) {
        return formatText(text, Style.EMPTY);
    }

    /**
     * Like formatText(text), but the text starts in the given style, e.g. the style a wrapped line
     * ended with.
     */
    public static MutableComponent formatText(String text, Style style) {
        Parser parser = new Parser(style, Component.empty());
        parser.add(text, null, null);
        parser.finish();
        return parser.out;
    }

    /**
     * Each {i} in the template becomes args.get(i). Only the args whose index is in formattedArgs
     * get their codes applied; the others go in as plain text, so an '&' in a name stays an '&'.
     * The template's codes are applied, and the style runs on through the args as if they were
     * part of the template. Null lists count as empty; a {i} with no arg stays as written.
     */
    public static MutableComponent formatText(String template, List<String> args, List<Integer> formattedArgs) {
        Parser parser = new Parser(Style.EMPTY, Component.empty());
        parser.add(template,
                args == null ? List.of() : args,
                formattedArgs == null ? List.of() : formattedArgs);
        parser.finish();
        return parser.out;
    }

    /**
     * The style in effect at the end of the text.
     */
    public static Style getTextStyle(String text) {
        Parser parser = new Parser(Style.EMPTY, null);
        parser.add(text, null, null);
        return parser.finish();
    }

    /**
     * The chat prefix, formatted, followed by a space.
     */
    public static MutableComponent prefixText() {
        return formatText(TeamChatModClient.prefix).append(" ");
    }

    /**
     * Collects text in the current style and adds it to out as one piece whenever the style
     * changes. With out null it only tracks the style.
     */
    private static final class Parser {
        private final MutableComponent out;
        private final StringBuilder piece = new StringBuilder();
        private Style style;

        Parser(Style style, MutableComponent out) {
            this.style = style;
            this.out = out;
        }

        /**
         * Adds text, applying its codes. With args non-null, {i} placeholders are filled in; an
         * arg's own {i} are not.
         */
        void add(String text, List<String> args, List<Integer> formattedArgs) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '{' && args != null) {
                    int close = text.indexOf('}', i);
                    int index = close < 0 ? -1 : parseIndex(text.substring(i + 1, close));
                    if (index >= 0 && index < args.size()) {
                        String arg = String.valueOf(args.get(index));
                        if (formattedArgs.contains(index)) {
                            add(arg, null, null);
                        } else {
                            piece.append(arg);
                        }
                        i = close;
                        continue;
                    }
                }
                if (c == '&' && i + 1 < text.length()) {
                    int length = codeAt(text, i);
                    if (length > 0) {
                        i += length - 1;
                        continue;
                    }
                }
                piece.append(c);
            }
        }

        /**
         * Applies the code at text[i] (an '&') and returns its length, or returns 0 when there is
         * no valid code there.
         */
        private int codeAt(String text, int i) {
            char code = text.charAt(i + 1);
            if (code == '#') {
                if (i + 8 > text.length()) return 0;
                int rgb = 0;
                for (int k = i + 2; k < i + 8; k++) {
                    int digit = Character.digit(text.charAt(k), 16);
                    if (digit < 0) return 0;
                    rgb = rgb * 16 + digit;
                }
                setStyle(Style.EMPTY.withColor(TextColor.fromRgb(rgb)));
                return 8;
            }
            ChatFormatting format = ChatFormatting.getByCode(code);
            if (format == null) return 0;
            if (format.isColor()) {
                setStyle(Style.EMPTY.withColor(TextColor.fromRgb(format.getColor())));
            } else {
                setStyle(switch (format) {
                    case OBFUSCATED -> style.withObfuscated(true);
                    case BOLD -> style.withBold(true);
                    case STRIKETHROUGH -> style.withStrikethrough(true);
                    case UNDERLINE -> style.withUnderlined(true);
                    case ITALIC -> style.withItalic(true);
                    default -> Style.EMPTY; // RESET
                });
            }
            return 2;
        }

        private void setStyle(Style next) {
            flush();
            style = next;
        }

        private void flush() {
            if (piece.isEmpty()) return;
            if (out != null) {
                out.append(Component.literal(piece.toString()).setStyle(style));
            }
            piece.setLength(0);
        }

        /** Adds the last piece and returns the style in effect at the end. */
        Style finish() {
            flush();
            return style;
        }

        /** The number in a placeholder such as {12}, or -1 when it is not a plain number. */
        private static int parseIndex(String digits) {
            if (digits.isEmpty() || digits.length() > 9) return -1;
            for (int k = 0; k < digits.length(); k++) {
                if (!Character.isDigit(digits.charAt(k))) return -1;
            }
            return Integer.parseInt(digits);
        }
    }
}
