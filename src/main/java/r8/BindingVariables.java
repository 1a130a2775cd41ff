package r8;

/**
 * The binding-variable ids of com.galtetix.notelist.BR under the name r8.BindingVariables that binding
 * classes and pages import.
 */
public class BindingVariables extends com.galtetix.notelist.BR {
}
