package binding;

/**
 * The binding-variable ids of com.galtetix.notelist.BR under the name binding.BindingVariables that binding
 * classes and pages import.
 */
public class BindingVariables extends com.galtetix.notelist.BR {
}
