package logging;

/**
 * Creates log channels for named domains.
 */
public interface LogChannelFactory
{
    /**
     * Creates a log channel for a given domain.
     *
     * @param channelDomain The logging channel key.
     *
     * @return The logging channel to use.
     */
    LogChannel newChannel(String channelDomain);
}
