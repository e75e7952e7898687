package app.buffer;

/** The shared configuration that ShortBufferReader creates with flags 0 on first use. */
public final class ConfigHolder {
    public static ConfigHolder instance;
    public final int flags;

    public ConfigHolder(int flags) {
        this.flags = flags;
    }
}
