package qnet.note.app;

/**
 * Binding variable ids of program B's data-binding module, as the data-binding compiler writes
 * them; the ids 0-4 are those of DataBinderMapperImpl's InnerBrLookup.
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int click = 2;
    public static final int entryAdapter = 3;
    public static final int vm = 4;
    public static final int fragment = 5;
    public static final int viewModel = 6;
}
