/*
 * Builds and draws a timed, animated notification box for the HUD. The constructor wraps &-coded
 * text to a 220-pixel content width, styles each wrapped line, and fixes the box size from the
 * longest visible line. render is called every frame with an anchor point. It derives opacity,
 * slide offset and optional scale from the milliseconds since startTime, through fade-in, hold and
 * fade-out phases. isExpired uses the same total duration, so a caller can tell when to drop the
 * toast.
 */
package net.valrevel.teamchatmod.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.MutableComponent;
import net.valrevel.teamchatmod.client.utils.TextFormatter;

public class ToastMessage {
    public enum ToastPosition {
        TOP_LEFT,TOP_RIGHT,BOTTOM_LEFT,BOTTOM_RIGHT
    }

    public enum SlideDirection {
        NONE,LEFT,RIGHT,UP,DOWN
    }

    /**
     * Chainable settings, since each setter returns this. Durations are in milliseconds and
     * default to 150 + 2600 + 250 = 3000 ms in total.
     */
    public static class ToastOptions {
        public ToastPosition position = ToastPosition.TOP_RIGHT;
        public SlideDirection slideDirection = SlideDirection.RIGHT;
        public boolean fade = true;
        public boolean scalePop = false;
        public long fadeInDuration = 150;
        public long visibleDuration = 2600;
        public long fadeOutDuration = 250;

        public static ToastOptions defaults(){ return new ToastOptions(); }

        public ToastOptions position(ToastPosition pos){ this.position = pos; return this; }
        public ToastOptions slide(SlideDirection dir){ this.slideDirection = dir; return this; }
        public ToastOptions fade(boolean value){ this.fade = value; return this; }
        public ToastOptions scalePop(boolean value){ this.scalePop = value; return this; }
        public ToastOptions durations(long fadeIn, long visible, long fadeOut){
            this.fadeInDuration = fadeIn; this.visibleDuration = visible; this.fadeOutDuration = fadeOut; return this;
        }
    }

    private final List<MutableComponent> formattedLines = new ArrayList<>();
    private final int width; private final int height;
    public final ToastPosition position;
    private final SlideDirection slideDirection;
    private final boolean fade;
    private final boolean scalePop;
    private final long fadeInDuration;
    private long visibleDuration;
    private final long fadeOutDuration;
    /**
     * Sum of the three phase lengths. setVisibleDuration keeps it in step with visibleDuration,
     * and both isExpired and render compare elapsed time against it.
     */
    private long totalDuration;
    /**
     * Taken at construction; every phase is measured from it, so changing it shifts the whole
     * timeline.
     */
    public long startTime = System.currentTimeMillis();

    public ToastMessage(String text){ this(text, ToastOptions.defaults()); }

    public ToastMessage(String text, ToastOptions options){
        this.position = options.position;
        this.slideDirection = options.slideDirection;
        this.fade = options.fade;
        this.scalePop = options.scalePop;
        this.fadeInDuration = options.fadeInDuration;
        this.visibleDuration = options.visibleDuration;
        this.fadeOutDuration = options.fadeOutDuration;
        this.totalDuration = fadeInDuration + visibleDuration + fadeOutDuration;

        int maxWidth = 220;
        int padding = 10;
        int minWidth = 120;
        List<String> rawLines = autoWrap(text, maxWidth);

        String previousRaw = "";
        for (int i = 0; i < rawLines.size(); i++) {
            String lineRaw = rawLines.get(i);
            MutableComponent formatted;
            // Later lines get the style that TextFormatter.getTextStyle reads from all earlier raw
            // lines joined with newlines, so a colour code set on one wrapped line carries into
            // the next.
            if (i == 0) {
                formatted = TextFormatter.formatText(lineRaw);
            } else {
                formatted = TextFormatter.formatText(lineRaw, TextFormatter.getTextStyle(previousRaw));
            }
            formattedLines.add(formatted);
            if (previousRaw.isEmpty()) previousRaw = lineRaw; else previousRaw += "\n" + lineRaw;
        }

        Minecraft mc = Minecraft.getInstance();
        Font fr = mc.font;
        int longest = 0;
        for(String s: rawLines){
            int w = fr.width(stripCodes(s));
            if(w>longest) longest=w;
        }
        // Widths are measured on code-stripped text. Example: a longest line of 80 px gives 80 +
        // 20 = 100, which is raised to 120. Three lines give a height of 3 * 10 + 20 = 50. Empty
        // text wraps to no lines, giving a 120 by 20 box.
        int computedWidth = longest + padding*2;
        if(computedWidth < minWidth) computedWidth = minWidth;
        this.width = computedWidth;
        this.height = rawLines.size()*10 + padding*2;
    }

    /**
     * Moves the fade-out window and the expiry point too, since both read totalDuration.
     */
    public void setVisibleDuration(long visibleDuration){
        this.visibleDuration = visibleDuration;
        this.totalDuration = fadeInDuration + visibleDuration + fadeOutDuration;
    }

    public boolean isExpired(){
        return System.currentTimeMillis() - startTime >= totalDuration;
    }

    public int getWidth(){ return width; }
    public int getHeight(){ return height; }
    public ToastPosition getPosition(){ return position; }

    public void render(GuiGraphicsExtractor ctx, int baseX, int baseY){
        Minecraft mc = Minecraft.getInstance();
        Font fr = mc.font;
        int padding = 10;
        long now = System.currentTimeMillis();
        long elapsed = now - startTime;
        float alphaFactor = 1f;
        float animT = 1f;
        // Example: 75 ms into a 150 ms fade-in gives t = 0.5, animT = 0.75 and, with fade on,
        // alpha 0.5. A zero-length phase uses t = 1 instead of dividing by zero.
        if(elapsed <= fadeInDuration){
            float t = fadeInDuration>0? (float)elapsed/fadeInDuration:1f;
            animT = easeOut(t);
            alphaFactor = fade? t:1f;
        } else if(elapsed <= fadeInDuration+visibleDuration){
            animT = 1f; alphaFactor = 1f;
        } else if(elapsed <= totalDuration){
            long outElapsed = elapsed - fadeInDuration - visibleDuration;
            float t = fadeOutDuration>0? (float)outElapsed/fadeOutDuration:1f;
            float inv = 1f - t;
            animT = easeIn(inv);
            alphaFactor = fade? inv:1f;
        } else { animT = 0f; alphaFactor = 0f; }

        int slideDistance = 30;
        int drawX = baseX;
        int drawY = baseY;
        if(slideDirection != SlideDirection.NONE){
            // With animT 0.75 the offset is 7.5, which is truncated to 7 pixels from the anchor.
            // It reaches zero at animT 1.
            float offset = (1f - animT)*slideDistance;
            switch (slideDirection){
                case LEFT -> drawX = (int)(baseX - offset);
                case RIGHT -> drawX = (int)(baseX + offset);
                case UP -> drawY = (int)(baseY - offset);
                case DOWN -> drawY = (int)(baseY + offset);
            }
        }

        float scale = 1f;
        if(scalePop){ scale = 0.9f + 0.1f*animT; }

        int bgBaseAlpha = 170;
        // Colours are ARGB. The background is black at up to 170/255 opacity, and the border and
        // text are white. All alphas are scaled by alphaFactor and masked to one byte.
        int bgAlpha = ((int)(bgBaseAlpha * alphaFactor))&0xFF;
        int bgColor = (bgAlpha<<24);
        int borderAlpha = ((int)(255*alphaFactor))&0xFF;
        int borderColor = (borderAlpha<<24) | 0xFFFFFF;
        int textColor = (borderAlpha<<24) | 0xFFFFFF;

        // The scale is applied around the box centre by translating there and back. Pushing the
        // pose keeps that transform to this toast until popMatrix.
        ctx.pose().pushMatrix();
        if(scalePop){
            float cx = drawX + width/2f;
            float cy = drawY + height/2f;
            ctx.pose().translate(cx, cy);
            ctx.pose().scale(scale, scale);
            ctx.pose().translate(-cx, -cy);
        }

        ctx.fill(drawX, drawY, drawX+width, drawY+height, bgColor);
        drawBorder(ctx, drawX, drawY, width, height, borderColor);

        int drawYText = drawY + padding;
        int drawXText = drawX + padding;
        for(MutableComponent line: formattedLines){
            ctx.text(fr, line, drawXText, drawYText, textColor);
            drawYText += 10;
        }
        ctx.pose().popMatrix();
    }

    /**
     * current holds the raw line including codes, while visible holds only drawn characters and is
     * used for measuring. lastBreakRawIndex is the last space's position in current. A newline
     * always ends a line, so consecutive newlines give empty lines. A trailing newline adds none,
     * because only a non-empty current is kept at the end.
     */
    private List<String> autoWrap(String raw, int maxWidth){
        Minecraft mc = Minecraft.getInstance();
        Font fr = mc.font;
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        StringBuilder visible = new StringBuilder();
        int lastBreakRawIndex = -1;

        for(int i=0;i<raw.length();i++){
            char c = raw.charAt(i);
            if(c=='\n'){
                lines.add(current.toString());
                current.setLength(0);
                visible.setLength(0);
                lastBreakRawIndex = -1;
                continue;
            }
            // A &# code spans eight characters. If fewer remain, it falls through to the
            // two-character rule, and a lone & at the very end counts as visible text.
            if(c=='&' && i+1 < raw.length() && raw.charAt(i+1)=='#' && i+8 <= raw.length()){
                current.append(raw, i, i+8);
                i += 7; // skip rest of the hex color code
                continue;
            }
            if(c=='&' && i+1 < raw.length()){
                current.append(raw, i, i+2);
                i += 1; // skip code
                continue;
            }
            current.append(c);
            visible.append(c);
            if(c==' ') lastBreakRawIndex = current.length()-1;
            if(fr.width(visible.toString()) > maxWidth){
                // Soft wrap: the space is dropped, and the text after it, codes included, starts
                // the next line. visible is rebuilt from that remainder so later width checks
                // include it.
                if(lastBreakRawIndex != -1){
                    String line = current.substring(0, lastBreakRawIndex);
                    lines.add(line);
                    String remainder = current.substring(lastBreakRawIndex+1);
                    current = new StringBuilder(remainder);
                    // Codes in the carried-over text are skipped by the same rules as above.
                    visible = new StringBuilder(stripCodes(remainder));
                    lastBreakRawIndex = -1;
                } else {
                    // hard wrap current char
                    current.deleteCharAt(current.length()-1);
                    // With no space to break at, the overflowing character was removed from this
                    // line and starts the next one, so long words split mid-word.
                    lines.add(current.toString());
                    current = new StringBuilder().append(c);
                    visible = new StringBuilder().append(c);
                }
            }
        }
        if(!current.isEmpty()) lines.add(current.toString());
        return lines;
    }

    /**
     * Uses the same two code rules as autoWrap, so measured widths match drawn text.
     */
    private static String stripCodes(String s){
        StringBuilder out = new StringBuilder();
        for(int i=0;i<s.length();i++){
            char c = s.charAt(i);
            if(c=='&' && i+1 < s.length() && s.charAt(i+1)=='#' && i+8 <= s.length()){
                i += 7; continue;
            }
            if(c=='&' && i+1 < s.length()){
                i += 1; continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    /**
     * Both map 0..1 onto 0..1. easeOut(0.5) = 0.75 moves fast then slows, while easeIn(0.5) = 0.25
     * starts slow.
     */
    private static float easeOut(float t){ return 1f - (1f-t)*(1f-t); }
    private static float easeIn(float t){ return t*t; }

    /**
     * The frame is one pixel thick and lies inside the w by h rectangle. Fill ends are exclusive,
     * so the bottom and right edges start at h-1 and w-1.
     */
    private static void drawBorder(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color){
        // top
        ctx.fill(x, y, x+w, y+1, color);
        // bottom
        ctx.fill(x, y+h-1, x+w, y+h, color);
        // left
        ctx.fill(x, y, x+1, y+h, color);
        // right
        ctx.fill(x+w-1, y, x+w, y+h, color);
    }
}
