/*
 * Plain holder for one message's chat, action bar and title settings, filled through setters and
 * read back through getters with no checks or defaults applied.
 */
package dev.eldetro.lsc.ndev.objects;

import java.util.List;

/**
 * The Boolean fields start as null, not false, until set; unboxing an unset one into a boolean
 * throws a NullPointerException.
 */
public class MessageObject {
    // Variables
    private Boolean chatMessageEnabled, chatMessageCentered, actionbarEnabled, titleEnabled;
    private String actionbarContent, titleContent, subtitleContent;
    private List<String> chatMessageContent;

    /**
     * Defaults to 0 when never set.
     */
    private int actionbarDuration;

    // Getters
    public Boolean getChatMessageEnabled() {
        return chatMessageEnabled;
    }

    public Boolean getChatMessageCentered() {
        return chatMessageCentered;
    }

    public Boolean getActionbarEnabled() {
        return actionbarEnabled;
    }

    public Boolean getTitleEnabled() {
        return titleEnabled;
    }

    public String getActionbarContent() {
        return actionbarContent;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public String getSubtitleContent() {
        return subtitleContent;
    }

    public List<String> getChatMessageContent() {
        return chatMessageContent;
    }

    public int getActionbarDuration() {
        return actionbarDuration;
    }

    // Setters
    public void setChatMessageEnabled(Boolean chatMessageEnabled) {
        this.chatMessageEnabled = chatMessageEnabled;
    }

    public void setChatMessageCentered(Boolean chatMessageCentered) {
        this.chatMessageCentered = chatMessageCentered;
    }

    public void setActionbarEnabled(Boolean actionbarEnabled) {
        this.actionbarEnabled = actionbarEnabled;
    }

    public void setTitleEnabled(Boolean titleEnabled) {
        this.titleEnabled = titleEnabled;
    }

    public void setActionbarContent(String actionbarContent) {
        this.actionbarContent = actionbarContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public void setSubtitleContent(String subtitleContent) {
        this.subtitleContent = subtitleContent;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getChatMessageContent.
     */
    public void setChatMessageContent(List<String> chatMessageContent) {
        this.chatMessageContent = chatMessageContent;
    }

    public void setActionbarDuration(int actionbarDuration) {
        this.actionbarDuration = actionbarDuration;
    }
}
