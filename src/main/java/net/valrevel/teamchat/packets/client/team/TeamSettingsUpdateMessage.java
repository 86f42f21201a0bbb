/*
 * Partial update of team settings, built by chaining setters. Each setter stores its value and
 * adds the matching TeamSettingsField to the fields set, so a reader checks getFields to learn
 * which values were supplied. Every value that was not set stays null. For example, new
 * TeamSettingsUpdateMessage().setChatMuted(true).setSlowChatDelay(5) leaves getFields holding
 * CHAT_MUTED and SLOW_CHAT_DELAY. Calling a setter twice overwrites the value and leaves the set
 * unchanged, since an EnumSet holds each constant only once.
 */
package net.valrevel.teamchat.packets.client.team;

import java.util.EnumSet;
import java.util.Set;

import net.valrevel.teamchat.api.utils.Colors;
import net.valrevel.teamchat.api.utils.Formatting;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class TeamSettingsUpdateMessage extends BaseMessage {

    /**
     * Records which settings were set. getFields returns this same set rather than a copy, so
     * changes made through it alter what the message reports.
     */
    private final EnumSet<TeamSettingsField> fields =
            EnumSet.noneOf(TeamSettingsField.class);

    /**
     * With boxed types, a value that was never set reads as null rather than false or 0; the
     * fields set tells set from unset.
     */
    private Boolean moderateMessages;
    private Boolean chatMuted;
    private Boolean slowChat;
    /**
     * Setting this value does not change slowChat; the two are set and marked independently.
     */
    private Integer slowChatDelay;

    private Colors leaderNameColor;
    private Colors modNameColor;
    private Colors defaultNameColor;

    /**
     * These set references are stored exactly as passed, so later changes to the caller's set show
     * through the getters.
     */
    private Set<Colors> allowedTextColors;
    private Set<Formatting> allowedTextFormatting;

    private Boolean allowAllCodes;
    private Boolean useProfileColors;
    private Boolean allowUniqueNameColors;
    private Boolean allowUniqueNameFormatting;
    private Boolean allowGuests;

    public TeamSettingsUpdateMessage() {
        super(MessageType.SETTINGS_UPDATE);
    }

    public EnumSet<TeamSettingsField> getFields() {
        return fields;
    }

    public Boolean getModerateMessages() {
        return moderateMessages;
    }

    public Boolean getChatMuted() {
        return chatMuted;
    }

    public Boolean getSlowChat() {
        return slowChat;
    }

    public Integer getSlowChatDelay() {
        return slowChatDelay;
    }

    public Colors getLeaderNameColor() {
        return leaderNameColor;
    }

    public Colors getModNameColor() {
        return modNameColor;
    }

    public Colors getDefaultNameColor() {
        return defaultNameColor;
    }

    public Set<Colors> getAllowedTextColors() {
        return allowedTextColors;
    }

    public Set<Formatting> getAllowedTextFormatting() {
        return allowedTextFormatting;
    }

    public Boolean getAllowAllCodes() {
        return allowAllCodes;
    }

    public Boolean getUseProfileColors() {
        return useProfileColors;
    }

    public Boolean getAllowUniqueNameColors() {
        return allowUniqueNameColors;
    }

    public Boolean getAllowUniqueNameFormatting() {
        return allowUniqueNameFormatting;
    }

    public Boolean getAllowGuests() {
        return allowGuests;
    }

    /**
     * Each setter does the same two steps: it stores the value, then marks its field. Keeping the
     * two together is what lets a receiver rely on getFields.
     */
    public TeamSettingsUpdateMessage setModerateMessages(boolean value) {
        this.moderateMessages = value;
        fields.add(TeamSettingsField.MODERATE_MESSAGES);
        return this;
    }

    public TeamSettingsUpdateMessage setChatMuted(boolean value) {
        this.chatMuted = value;
        fields.add(TeamSettingsField.CHAT_MUTED);
        return this;
    }

    public TeamSettingsUpdateMessage setSlowChat(boolean value) {
        this.slowChat = value;
        fields.add(TeamSettingsField.SLOW_CHAT);
        return this;
    }

    /**
     * The int is autoboxed into the Integer field; for example, setSlowChatDelay(10) stores 10 and
     * adds SLOW_CHAT_DELAY, whether or not setSlowChat was called.
     */
    public TeamSettingsUpdateMessage setSlowChatDelay(int seconds) {
        this.slowChatDelay = seconds;
        fields.add(TeamSettingsField.SLOW_CHAT_DELAY);
        return this;
    }

    public TeamSettingsUpdateMessage setLeaderNameColor(@NotNull Colors color) {
        this.leaderNameColor = color;
        fields.add(TeamSettingsField.LEADER_NAME_COLOR);
        return this;
    }

    public TeamSettingsUpdateMessage setModNameColor(@NotNull Colors color) {
        this.modNameColor = color;
        fields.add(TeamSettingsField.MOD_NAME_COLOR);
        return this;
    }

    public TeamSettingsUpdateMessage setDefaultNameColor(@NotNull Colors color) {
        this.defaultNameColor = color;
        fields.add(TeamSettingsField.DEFAULT_NAME_COLOR);
        return this;
    }

    /**
     * The field is marked even when the set is empty, so an empty set means "no colours allowed"
     * rather than "not set".
     */
    public TeamSettingsUpdateMessage setAllowedTextColors(@NotNull Set<Colors> colors) {
        this.allowedTextColors = colors;
        fields.add(TeamSettingsField.ALLOWED_TEXT_COLORS);
        return this;
    }

    /**
     * Same as setAllowedTextColors: an empty formatting set still marks ALLOWED_TEXT_FORMATTING as
     * supplied.
     */
    public TeamSettingsUpdateMessage setAllowedTextFormatting(@NotNull Set<Formatting> formatting) {
        this.allowedTextFormatting = formatting;
        fields.add(TeamSettingsField.ALLOWED_TEXT_FORMATTING);
        return this;
    }

    public TeamSettingsUpdateMessage setAllowAllCodes(boolean value) {
        this.allowAllCodes = value;
        fields.add(TeamSettingsField.ALLOW_ALL_CODES);
        return this;
    }

    public TeamSettingsUpdateMessage setUseProfileColors(boolean value) {
        this.useProfileColors = value;
        fields.add(TeamSettingsField.USE_PROFILE_COLORS);
        return this;
    }

    public TeamSettingsUpdateMessage setAllowUniqueNameColors(boolean value) {
        this.allowUniqueNameColors = value;
        fields.add(TeamSettingsField.ALLOW_UNIQUE_NAME_COLORS);
        return this;
    }

    public TeamSettingsUpdateMessage setAllowUniqueNameFormatting(boolean value) {
        this.allowUniqueNameFormatting = value;
        fields.add(TeamSettingsField.ALLOW_UNIQUE_NAME_FORMATTING);
        return this;
    }

    public TeamSettingsUpdateMessage setAllowGuests(boolean value) {
        this.allowGuests = value;
        fields.add(TeamSettingsField.ALLOW_GUESTS);
        return this;
    }
}
