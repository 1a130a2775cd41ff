package com.galtetix.notelist;

/**
 * Binding-variable ids of this module. The data-binding compiler would write this class; no
 * compiler runs here (the generated *BindingImpl classes are in the tree), so it is written by hand.
 * Ids 0 to 13 are the ones DataBinderMapperImpl names (BrIdNameMap). Pages and binding classes name
 * the same variables in other ways; each such name below stands for the id of the variable it
 * binds: for a page's state holder that is vm, for its click handler click, and a field-change
 * check compares with _all, the id a State reports for every change.
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int adapter1 = 2;
    public static final int adapter2 = 3;
    public static final int adapterCB = 4;
    public static final int adapterFont = 5;
    public static final int click = 6;
    public static final int entryAdapter = 7;
    public static final int home_listener = 8;
    public static final int home_vm = 9;
    public static final int item = 10;
    public static final int noteWithSubItems = 11;
    public static final int vm = 12;
    public static final int vmSearch = 13;

    public static final int all = _all;
    public static final int __all = _all;
    public static final int ANY_FIELD = _all;
    public static final int tvDate = _all;
    public static final int currentTags = _all;
    public static final int category = _all;

    public static final int themesAdapter = adapter1;

    public static final int themesAdapter2 = adapter2;

    public static final int checkListAdapter = adapterCB;

    public static final int fontSizeAdapter = adapterFont;

    public static final int clickHandler = click;
    public static final int clickProxy = click;
    public static final int clickListener = click;
    public static final int handler = click;
    public static final int actionHandler = click;
    public static final int actions = click;

    public static final int listenerHandler = home_listener;
    public static final int listener = home_listener;

    public static final int note = item;

    public static final int homeStates = vm;
    public static final int state = vm;
    public static final int states = vm;
    public static final int STATE = vm;
    public static final int stateVariable = vm;
    public static final int viewModel = vm;
    public static final int stateHolder = vm;
    public static final int vmState = vm;
    public static final int editState = vm;
    public static final int editStates = vm;
    public static final int noteEditState = vm;
    public static final int drawerStates = vm;
}
