package generated;

/**
 * The binding-variable ids of com.galtetix.notelist.BR under the name generated.BindingIds that binding
 * classes and pages import.
 */
public class BindingIds extends com.galtetix.notelist.BR {
}
