package app.passes;

// Switch table over lifecycle events; only ON_RESUME has a case.
public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] ordinals = new int[androidx.lifecycle.Lifecycle.Event.values().length];
        try {
            ordinals[androidx.lifecycle.Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = ordinals;
    }
}
