package binding;

/**
 * The binding-variable ids of com.galtetix.notelist.BR under the name binding.BR that binding
 * classes and pages import.
 */
public class BR extends com.galtetix.notelist.BR {
}
