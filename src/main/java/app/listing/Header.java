/*
 * List item that wraps a HeaderType and compares by it.
 */
package app.listing;

public final class Header extends ListItem {
    public final HeaderType type;

    public Header(HeaderType composableFactory) {
        this.type = composableFactory;
    }

    public HeaderType getHeaderType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Header)) {
            return false;
        }
        // Uses == on the type, so equality needs the same HeaderType instance; hashCode delegates
        // to the type, so a null type would make hashCode throw.
        return this.type == ((Header) obj).type;
    }

    public int hashCode() {
        return this.type.hashCode();
    }

    public String toString() {
        return "Header(type=" + this.type + ")";
    }
}
