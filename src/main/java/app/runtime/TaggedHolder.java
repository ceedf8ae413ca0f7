package app.runtime;

/** A pair of values under a kind tag. */
public final class TaggedHolder {
    public final int kind;
    public final boolean flag;
    public Object first;
    public Object second;

    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
