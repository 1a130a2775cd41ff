package binding;

import androidx.lifecycle.ViewModel;

/**
 * KunMinX's DataBindingConfig (served: com.kunminx.architecture.ui.page.DataBindingConfig from
 * strict-databinding) under the name binding.PageBindingConfig that pages import: the layout, the variable id of
 * the state holder, the state holder, and further binding parameters.
 */
public class PageBindingConfig extends com.kunminx.architecture.ui.page.DataBindingConfig {

    public PageBindingConfig(Integer layout, Integer vmVariableId, ViewModel stateViewModel) {
        super(layout, vmVariableId, stateViewModel);
    }

    @Override
    public PageBindingConfig addBindingParam(Integer variableId, Object object) {
        super.addBindingParam(variableId, object);
        return this;
    }

    /** The name some pages use for addBindingParam. */
    public PageBindingConfig addParam(Integer variableId, Object object) {
        return addBindingParam(variableId, object);
    }
}
