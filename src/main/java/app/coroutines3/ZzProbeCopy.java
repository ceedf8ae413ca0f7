package app.coroutines3;

public final class ZzProbeCopy {
    public static HomeScreenState probe(HomeScreenState s) {
        return HomeScreenState.copy$default(s, false, false, true, false, false, false, 59, null);
    }
}
