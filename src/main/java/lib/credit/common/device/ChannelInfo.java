package lib.credit.common.device;

/** The distribution channel, read from the manifest's "channel" meta-data. */
public final class ChannelInfo {
    public static String channel;
}
