package config;

import androidx.lifecycle.ViewModel;

/**
 * KunMinX's DataBindingConfig (served: com.kunminx.architecture.ui.page.DataBindingConfig from
 * strict-databinding) under the name config.BindingConfig that pages import: the layout, the variable id of
 * the state holder, the state holder, and further binding parameters.
 */
public class BindingConfig extends com.kunminx.architecture.ui.page.DataBindingConfig {

    public BindingConfig(Integer layout, Integer vmVariableId, ViewModel stateViewModel) {
        super(layout, vmVariableId, stateViewModel);
    }

    @Override
    public BindingConfig addBindingParam(Integer variableId, Object object) {
        super.addBindingParam(variableId, object);
        return this;
    }
}
