package d7;

import androidx.lifecycle.ViewModel;

/**
 * KunMinX's DataBindingConfig (served: com.kunminx.architecture.ui.page.DataBindingConfig from
 * strict-databinding) under the name d7.a_2 that pages import: the layout, the variable id of
 * the state holder, the state holder, and further binding parameters.
 */
public class a_2 extends com.kunminx.architecture.ui.page.DataBindingConfig {

    public a_2(Integer layout, Integer vmVariableId, ViewModel stateViewModel) {
        super(layout, vmVariableId, stateViewModel);
    }

    @Override
    public a_2 addBindingParam(Integer variableId, Object object) {
        super.addBindingParam(variableId, object);
        return this;
    }

    /** The name some pages use for addBindingParam. */
    public a_2 a(Integer variableId, Object object) {
        return addBindingParam(variableId, object);
    }
}
