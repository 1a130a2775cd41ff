package bindingids;

/**
 * The binding-variable ids of com.galtetix.notelist.BR under the name bindingids.BindingVariables that binding
 * classes and pages import.
 */
public class BindingVariables extends com.galtetix.notelist.BR {
}
