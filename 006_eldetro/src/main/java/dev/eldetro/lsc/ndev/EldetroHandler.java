/*
 * Groups one instance each of the cache, config, message, sound, hook and update handlers, all
 * created when this object is built. Callers that reach the handlers through the same instance
 * share their state. With no setters, the handlers cannot be swapped out later.
 */
package dev.eldetro.lsc.ndev;

import dev.eldetro.lsc.ndev.handlers.CacheHandler;
import dev.eldetro.lsc.ndev.handlers.ConfigHandler;
import dev.eldetro.lsc.ndev.handlers.HooksHandler;
import dev.eldetro.lsc.ndev.handlers.MessageFeedbackHandler;
import dev.eldetro.lsc.ndev.handlers.SoundFeedbackHandler;
import dev.eldetro.lsc.ndev.handlers.UpdateHandler;

public class EldetroHandler {

    //CACHE HANDLER
    private CacheHandler cacheHandler = new CacheHandler();
    /**
     * Each call returns the same instance, so data loaded into it is seen by every caller.
     */
    public CacheHandler getCacheHandler() {
        return cacheHandler;
    }

    //CONFIGS HANDLER
    private ConfigHandler configurationHandler = new ConfigHandler();
    public ConfigHandler getConfigurationHandler() {
        return configurationHandler;
    }

    //MESSAGE FEEDBACK HANDLER
    private MessageFeedbackHandler messageFeedbackHandler = new MessageFeedbackHandler();
    public MessageFeedbackHandler getMessageFeedbackHandler() {
        return messageFeedbackHandler;
    }

    //SOUND FEEDBACK HANDLER

    private SoundFeedbackHandler soundFeedbackHandler = new SoundFeedbackHandler();
    public SoundFeedbackHandler getSoundFeedbackHandler() {
        return soundFeedbackHandler;
    }

    //HOOKS HANDLER
    private HooksHandler hooksHandler = new HooksHandler();
    public HooksHandler getHooksHandler() {
        return hooksHandler;
    }

    //UPDATE HANDLER
    private UpdateHandler updateHandler = new UpdateHandler();
    public UpdateHandler getUpdateHandler() {
        return updateHandler;
    }

}
